/*
 * Shows a merchant coupon fetched by couponId: its name, validity period, stores, description and
 * image, plus a status line with days left and how many people took it. onCreate closes the screen
 * when no couponId is passed; otherwise it finds the views and requests the detail as action 1.
 * The response goes through LoginActivity with this activity's handler, and showDetail renders the
 * detail field. Action 2 asks the service to receive the coupon.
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
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo.MerchantCouponDetailData;
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo.MerchantCouponStore;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeService;
import com.seldevan.mall.utils.ImageUtils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

// 优惠券
public class LifeCouponDetailActivity2 extends BaseActivity {

	private ImageView image = null;
	private TextView titleText = null;
	private TextView nameText = null;
	TextView statusText = null;
	private TextView timeText = null;
	private TextView storesText = null;
	private TextView descText = null;
	boolean useCoupon = false;
	String voucherCode = null;
	private int type = -1;
	String couponId = null;
	MerchantCouponDetailData detail = null;

	private LifeService lifeService = new LifeService();
	private Handler handler = new DetailHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		couponId = getIntent().getStringExtra("couponId");
		useCoupon = getIntent().getBooleanExtra("use", false);
		voucherCode = getIntent().getStringExtra("CODE");
		type = getIntent().getIntExtra("type", -1);
		if (couponId == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_life_coupon_detail2);
		initViews();
		loadDetail();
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
		nameText = (TextView) findViewById(R.id.tvTitle);
		statusText = (TextView) findViewById(R.id.detailText06);
		timeText = (TextView) findViewById(R.id.timeTxt);
		storesText = (TextView) findViewById(R.id.detailText08);
		descText = (TextView) findViewById(R.id.detailText10);
		Button btnReceiveCoupon = (Button) findViewById(R.id.btnUse);
		if (useCoupon) {
			// The use flag only relabels the button as a get action; whether the button responds
			// to clicks depends on type below.
			btnReceiveCoupon.setText(R.string.life_coupon_get);
		}
		// Type 1, or a missing type (-1), wires the click listener; any other type hides the
		// button.
		if (type == 1 || type == -1) {
			findViewById(R.id.btnUse).setOnClickListener(new UseClickListener(this));
		} else {
			findViewById(R.id.btnUse).setVisibility(View.GONE);
		}

	}
	
	private void loadDetail(){
		requestData(1,
				couponId);
	}

	final void showDetail(){
		// A null detail shows the retry view instead of filling any fields.
		if(detail == null){
			showErrorRetry(getString(R.string.response_not_find));
		}else{
			nameText.setText(detail.name);
			timeText.setText(LifeServiceFragment.trimToDate(detail.begintime)+ getString(R.string.job_expired)
					+ LifeServiceFragment.trimToDate(detail.endtime));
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
			// Days left and the taken count are each formatted into a string, and the two strings
			// are joined by two spaces.
			statusText.setText(getString(R.string.coupon_count_replace, detail.dayLeft) + "  " + getString(R.string.coupon_person_count ,detail.gettedPerson));
			ImageUtils.displayImage(detail.image, image);
		}
	}
}
