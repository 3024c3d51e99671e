/*
 * Shows one merchant's name, address, contact and image banner, fetched by id when the activity
 * opens. onCreate reads the intent extras, builds the views, attaches the contact listener and
 * issues requestCode. onConnection calls UserService.getMerchantsDetail, and onProcessData sends
 * the reply to handler with successCode or errorCode. showMerchant fills the views from the
 * merchant field and hides the details entry when there is no detail text.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ads.ImageBanner;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

public class MerchantsDetailActivity extends BaseActivity {

	private ImageBanner imageBanner;
	/**
	 * These are constant variables, which lets onConnection and onProcessData use them as switch
	 * case labels.
	 */
	private final int requestCode = 5;
	private final int successCode = 6;
	private final int errorCode = 7;
	private RelativeLayout bannerContainer;

	private TextView nameView;
	private TextView addressView;
	TextView contactView;
	private String title = null;
	
	private View infoView;
	String details = null;
	private String merchantId = null;
	
	MerchantsItem merchant = null;

	/**
	 * The handler receives the successCode or errorCode chosen in onProcessData.
	 */
	private Handler handler = new MerchantsDetailHandler(this);
	
	private void initViews() {
		hideTitleBar();// 隐藏基类标题条
		setTitleBarRightText(title);// 设置右侧标题
		
		// 显示对象
		nameView = (TextView) findViewById(R.id.merchant_name);
		addressView = (TextView) findViewById(R.id.merchant_address);
		contactView = (TextView) findViewById(R.id.merchant_contact);
		infoView = (View) findViewById(R.id.merchant_info);
		bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
		
		// 响应事件
		findViewById(R.id.merchant_location).setOnClickListener(new MerchantsDetailMapListener(this));
		findViewById(R.id.merchants_details_about_info).setOnClickListener(new MerchantsDetailDetailsListener(this));
	}

	/**
	 * 显示商家详细信息
	 */
	final void showMerchant() {
		if (!Utils.isNull(merchant)) {
			// 显示商家名字、地址
			nameView.setText(merchant.name);
			addressView.setText(merchant.address);
			contactView.setText(merchant.contact);

			// A banner is added only for a non-empty image list. Each call adds a new banner view
			// to bannerContainer.
			if (!Utils.isNull(merchant.images) && !merchant.images.isEmpty()) {
				imageBanner = new ImageBanner(this, merchant.images);
				bannerContainer.addView(imageBanner.getView());
			}
			
			// details is updated on each call, and the details entry is shown or hidden to match
			// it.
			details = merchant.details;// 更新商家详情
			// 无商家详情，隐藏按钮
			if (Utils.isNull(details)) {
				findViewById(R.id.merchants_details_about_info).setVisibility(View.GONE);
			} else {
				findViewById(R.id.merchants_details_about_info).setVisibility(View.VISIBLE);
			}
		}
	}

	final void initTitleBar() {
	}
	
	/**
	 * Must run after initViews, because contactView is assigned there.
	 */
	public void bindListeners() {
		contactView.setOnClickListener(new MerchantsDetailContactListener(this));
	}
	
	@Override
	public Object onConnection(int actionCode, Object... args) throws VNullPointerException {
		Response result = null;
		switch(actionCode){
			case requestCode:
				result = new UserService().getMerchantsDetail(merchantId);
				break;
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		merchantId = getIntent().getStringExtra("");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_merchants_detail);
		initViews();
		bindListeners();
		// The request is sent last, after views and listeners are in place, because showMerchant
		// writes to those views.
		requestWithoutArgs(requestCode);
	}

	@Override
	public void onProcessData(int actionCode, Object data) {
		// The dialog is closed first, so it also closes for replies that the switch does not
		// match.
		LoadingDialog.dismiss();
		switch (actionCode) {
			case requestCode: {
				this.dispatchResponse(this, handler, (Response) data, 
						successCode, errorCode, R.string.get_share_info_failed);
			} break;
		}
	}
	
}
