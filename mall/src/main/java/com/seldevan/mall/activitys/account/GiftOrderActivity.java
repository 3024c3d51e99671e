/*
 * Hosts a GiftOrderListView in a frame and keeps its order counts in step with the shared
 * GiftOrderCountManager. initViews adds the view, registers the count listener and applies any
 * cached counts at once. Each onResume asks the manager to refresh, and onDestroy unregisters the
 * listener. No requests go through onConnection, which returns null.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.GiftOrderCountListener;
import com.seldevan.mall.common.GiftOrderCountManager;
import com.seldevan.mall.manager.bean.GiftOrderCountInfo.GiftOrderCountData;
import com.seldevan.mall.view.GiftOrderListView;

public class GiftOrderActivity extends BaseActivity {
	GiftOrderListView giftView=null;
	private FrameLayout container=null;

	@Override
	public void onProcessData(int requestCode, Object data) {
	}

	@Override
	public Object onConnection(int type, Object... args) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_frame);
		initViews();
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		GiftOrderCountManager.getInstance(this).refreshCount(true);
	}
	private void initViews(){
		hideTitleBar();
		setTitleBarBackground(R.string.gift_orders);
		container=(FrameLayout) findViewById(R.id.content_frame);
		if(giftView==null)giftView=new GiftOrderListView(this,R.layout.view_order_list);
		container.addView(giftView);
		giftView.bindActivity(this);
		// The listener is registered here; onDestroy removes it, so the manager does not keep this activity.
		GiftOrderCountManager.getInstance(this).addListener(listener);
		GiftOrderCountData countData = GiftOrderCountManager.getInstance(this).getCountData();
		// When the manager has no cached counts yet, nothing is applied here.
		if(countData != null) {
			giftView.setOrderCount(countData);
		}
	}
	
	/**
	 * Because this is a field initializer, the listener exists before onCreate calls initViews,
	 * and the same instance is later removed in onDestroy.
	 */
	private GiftOrderCountListener listener = new GiftOrderActivityCountListener(this);

	@Override
	public void onDestroy(){
		super.onDestroy();
		GiftOrderCountManager.getInstance(this).removeListener(listener);
	}
}
