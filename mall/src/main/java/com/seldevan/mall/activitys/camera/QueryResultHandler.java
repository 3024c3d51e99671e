package com.seldevan.mall.activitys.camera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.ZxingBean;

/** NotCaptureActivity's barcode lookup: 6 found (opens the product in the shop), 7 not found (shows the scanned code). */
public class QueryResultHandler extends Handler {
	private final NotCaptureActivity a;

	public QueryResultHandler(NotCaptureActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (a.isFinishing()) {
			return;
		}
		if (msg.what == 6 && msg.obj instanceof ZxingBean && ((ZxingBean) msg.obj).data != null) {
			Intent i = new Intent(a, ProductDetailActivity.class);
			i.putExtra("productId", ((ZxingBean) msg.obj).data.productId);
			i.putExtra("shopId", a.shopId);
			i.putExtra("isTg", false);
			a.startActivity(i);
			a.finish();
		} else {
			a.showResult();
		}
	}
}
