/*
 * Shows one coupon's validity period, stores, description and image, with a button to use or
 * receive it. The detailType extra picks one of two modes. Mode 1 takes the coupon from a
 * serialized member-coupon object in the intent and needs no request. Any other value fetches the
 * detail by couponId (action 1), and showDetail renders it once the handler has stored it in
 * detail. Action 2 asks the service to receive the coupon, and both responses go through
 * LoginActivity with this activity's handler.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MemberCouponRusult.MemberCouponListData;
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo.MerchantCouponDetailData;
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo.MerchantCouponStore;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeService;
import com.seldevan.mall.utils.ImageUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

public class LifeCouponDetailActivity extends BaseActivity {

	private ImageView image = null;
	private TextView headerText = null;
	TextView timeText = null;
	private TextView storesText = null;
	private TextView descText = null;
	private Button actionButton;
	boolean useCoupon = false;
	String voucherCode = null;
	private int type = -1;
	private int status;
	String couponId = null;
	MerchantCouponDetailData detail = null;

	int detailType = 0;
	private LifeService lifeService = new LifeService();
	public boolean merchantMode = false;

	private View.OnClickListener buttonListener = new DetailClickListener(this);

	private Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		couponId = getIntent().getStringExtra("couponId");
		useCoupon = getIntent().getBooleanExtra("use", false);
		voucherCode = getIntent().getStringExtra("CODE");
		type = getIntent().getIntExtra("type", -1);
		detailType = getIntent().getIntExtra("detailType", 0);
		// Without a couponId only the intent-data mode can work, so the screen closes before any
		// layout is set.
		if (couponId == null && detailType == 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_life_coupon_detail);
		// Merchant mode is set from the md extra and matters only in the intent-data mode, where
		// it hides the use button and the title bar.
		if (!Utils.isNull(getIntent().getStringExtra("md"))) {
			merchantMode = true;
		}
		initViews();
		showOrLoadDetail();
	}

	@Override
	public Object onConnection(int action, Object... param)
			throws VNullPointerException {
		Response response = null;
		switch (action) {
		case 1:
			response = this.lifeService.getMerchantCouponsDetail((String) param[0]);
			break;
		case 2:
			response = this.lifeService.receiveCoupon((String) param[0]);
			break;
		}
		return response;
	}

	@Override
	public void onException(int action, BaseException ex) {
		super.onException(action, ex);
	}

	@Override
	public void onProcessData(int action, Object data) {
		LoadingDialog.dismiss();
		switch (action) {
		case 1:
			LoginActivity.handleResponse(this, handler, (Response) data, 3, 2,
					R.string.http_connect_error);
			break;
		case 2:
			LoginActivity.handleResponseWithFlag(this, handler, (Response) data, 4, 2,
					R.string.http_connect_error, false);
			break;
		}
	}

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.coupon_code_title);
		image = (ImageView) findViewById(R.id.badge);
		timeText = (TextView) findViewById(R.id.detailText06);
		storesText = (TextView) findViewById(R.id.detailText08);
		descText = (TextView) findViewById(R.id.detailText10);
		actionButton = (Button) findViewById(R.id.btnUse);
		if (useCoupon) {
			actionButton.setText(R.string.life_coupon_use);
			setTitle(getString(R.string.life_coupon_use));
			setTitleBarRightListener(buttonListener);
		} else {
			hideTitleBar();
		}
		// A type of 1, or no type extra at all (-1), keeps the button clickable; any other type
		// hides it.
		if (type == 1 || type == -1) {

			findViewById(R.id.btnUse).setOnClickListener(buttonListener);
		} else {
			findViewById(R.id.btnUse).setVisibility(View.GONE);
		}

	}

	/**
	 * Runs after initViews because it relabels actionButton and writes to the text views found
	 * there.
	 */
	private void showOrLoadDetail() {
		if (detailType == 1) {

			findViewById(R.id.infoLayout3).setVisibility(View.GONE);
			status = getIntent().getIntExtra("status", 0);
			// In this mode the data extra must be present, since its fields are read without a
			// check.
			MemberCouponListData data = (MemberCouponListData) getIntent()
					.getSerializableExtra("data");
			useCoupon = false;
			// Status 0 means the coupon is usable: the button offers use, and the voucher number
			// comes from the data. Any other status picks its label from the myCoinsStatus array
			// by index, e.g. status 2 shows the array's third entry.
			if (status == 0) {
				actionButton.setText(R.string.life_coupon_use);
				useCoupon = true;
				setTitle(getString(R.string.life_coupon_use));
				setTitleBarRightListener(buttonListener);
				voucherCode = data.voucherNo;
			} else {
				String[] array = getResources().getStringArray(
						R.array.myCoinsStatus);
				actionButton.setText(array[status]);
			}
			if (merchantMode) {
				findViewById(R.id.btnUse).setVisibility(View.GONE);
				hideTitleBar();
			}
			descText.setText(data.vendorDesc);
			image.setVisibility(View.GONE);
			timeText.setText(LifeServiceFragment.trimToDate(data.startDt)
					+ getString(R.string.job_expired)
					+ LifeServiceFragment.trimToDate(data.endDt));
		} else {
			requestData(1, couponId);
		}
	}

	final void showDetail() {
		if (detail == null) {
			showErrorRetry(getString(R.string.response_not_find));
		} else {
			timeText.setText(LifeServiceFragment.trimToDate(detail.begintime)
					+ getString(R.string.job_expired)
					+ LifeServiceFragment.trimToDate(detail.endtime));
			// Store names are joined with newlines, e.g. stores A and B give "A\nB"; with no
			// stores, the text is set to null.
			String storeNames = null;
			if (detail.stores != null && detail.stores.size() > 0) {
				for (MerchantCouponStore item : detail.stores) {
					if (storeNames == null) {
						storeNames = item.name;
					} else {
						storeNames = storeNames + "\n" + item.name;
					}
				}
			}
			storesText.setText(storeNames);
			descText.setText(detail.instruction);
			ImageUtils.displayImage(detail.image, image);
		}
	}
}
