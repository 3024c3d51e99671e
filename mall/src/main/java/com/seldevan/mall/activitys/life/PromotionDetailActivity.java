/*
 * Loads and shows one promotion's detail. onCreate reads activityId, binds the views and sends the
 * detailRequestCode request. onConnection turns that code into a
 * PromotionService.getPromotionDetail call. onProcessData hands the Response to
 * LoginActivity.handleResponse along with the handler and the successCode and loginResultCode
 * values. showDetail fills the name, date range, store list and image, and shows or hides the
 * details button.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.promotion.PromontionDetailData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.PromotionService;
import com.seldevan.mall.utils.ImageUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 促销活动详情
 */
public class PromotionDetailActivity extends BaseActivity {
	public int activityId;
	private TextView nameView, dateView, storesView;
	private View detailLayout;
	private RelativeLayout container;
	private ImageView imageView;
	/**
	 * detailRequestCode selects the service call in onConnection and the branch in onProcessData.
	 * successCode and loginResultCode are only passed on to handleResponse.
	 */
	private final int detailRequestCode = 11, successCode = 234,
			loginResultCode = 23;
	String _details = null;

	/**
	 * Binds views and hides the detail block until a valid response arrives.
	 */
	private void initViews() {
		showTitleBarResId(R.string.promotion_detail);
		nameView = (TextView) findViewById(R.id.tv_title);
		dateView = (TextView) findViewById(R.id.ht_date);
		storesView = (TextView) findViewById(R.id.stores);
		container = (RelativeLayout) findViewById(R.id.rel_main);
		imageView = (ImageView) findViewById(R.id.iv);
		detailLayout = findViewById(R.id.item_detailinfo);
		// The block becomes visible only in showDetail's success branch, so after a response with
		// no data it stays hidden behind the empty view.
		detailLayout.setVisibility(View.GONE);
		findViewById(R.id.base_money_enter_found_topup).setOnClickListener(
				new PromotionDetailsButtonListener(this));
	}

	private void loadDetail() {
		requestWithoutArgs(detailRequestCode);
	}

	private Handler handler = new PromotionDetailHandler(this);

	/**
	 * Shows "无数据" when obj is null, is not a PromontionDetailData, or carries no data.
	 */
	public void showDetail(Object obj) {
		LoadingDialog.dismiss();
		if (!Utils.isNull(obj)
				&& obj instanceof PromontionDetailData) {
			PromontionDetailData promodata = (PromontionDetailData) obj;
			if (!Utils.isNull(promodata.data)) {
				detailLayout.setVisibility(View.VISIBLE);
				PromontionDetailData.PromontionDetail promoconfigdata = promodata.data;
				nameView.setText(promoconfigdata.name);
				// trimToDate keeps the first 10 characters of each time. If beginTime or endTime
				// is null, or shorter than 10 characters, it throws before any later field is set.
				dateView.setText(LifeServiceFragment
						.trimToDate(promoconfigdata.beginTime) + " 至 "
						+ LifeServiceFragment.trimToDate(promoconfigdata.endTime));

				ArrayList<PromontionDetailData.Stores> list = promoconfigdata.stores;
				// When stores is null, the stores text keeps its previous value.
				if (!Utils.isNull(list)) {
					// Each store adds a bullet line with its name, an indented address line and a
					// blank line. An empty list sets the text to an empty string.
					StringBuffer sb = new StringBuffer();
					for (PromontionDetailData.Stores store : list) {
						sb.append("● " + store.name + "\n\t地址：" + store.address
								+ "\n\n");
					}
					storesView.setText(sb.toString());
				}

				// The image is set on every successful response, even when stores is null.
				ImageUtils.displayImage(promoconfigdata.image, imageView);
				_details = promoconfigdata.details;
				// The details button is shown only when details text exists.
				if (Utils.isNull(_details)) {// 无详情的情况
					findViewById(R.id.base_money_enter_found_topup)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.base_money_enter_found_topup)
							.setVisibility(View.VISIBLE);
				}

			} else {
				showEmptyViewWithAction("无数据", null, null);
			}
		} else {
			showEmptyViewWithAction("无数据", null, null);
		}
	}

	@Override
	public Object onConnection(int arg1, Object... arg2)
			throws VNullPointerException {
		Object obj = null;
		switch (arg1) {
		case detailRequestCode:
			// activityId is set in onCreate before this request is sent. Any other code returns
			// null.
			obj = new PromotionService().getPromotionDetail(activityId);
			break;
		}
		return obj;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// A missing extra sends activityId 0 to the service.
		activityId = getIntent().getIntExtra("activityId", 0);
		setContentView(R.layout.activity_promotion_detail);
		initViews();
		loadDetail();
	}

	@Override
	public void onException(int arg1, BaseException e) {
		super.onException(arg1, e);
	}

	@Override
	public void onProcessData(int arg1, Object arg2) {
		// Only detailRequestCode is handled. The dialog is dismissed later, in showDetail.
		switch (arg1) {
		case detailRequestCode:
			// The response is passed as-is. A response that is not a Response fails this cast
			// before handleResponse runs.
			LoginActivity.handleResponse(this, handler, (Response) arg2,
					successCode, loginResultCode, R.string.get_share_info_failed);
			break;
		}
	}
}
