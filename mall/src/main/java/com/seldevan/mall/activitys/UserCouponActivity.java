/*
 * Displays a coupon code as text and as a one-dimensional barcode. onCreate reads the "data" and
 * "CODE" extras, sets up the title bar, then draws the code. The activity runs no network tasks,
 * so its task callbacks do nothing.
 */
package com.seldevan.mall.activitys;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.ZxingManager;
import com.seldevan.report.CrashReporter;
import com.google.zxing.WriterException;

/**
 * @category 二维码条形码对券
 */
public class UserCouponActivity extends BaseActivity {

	private String couponData = null;
	private String couponCode = null;

	/*
	 * 功能 : 设置标题栏
	 */
	private void initTitle() {
		setTitleBarBackground(R.string.coupon_code_title);
		hideTitleBar();
	}

	/*
	 * 功能 : 显示券码及其条形码
	 */
	private void showCouponCode() {
		try {
			((TextView) findViewById(R.id.coupon_code))
					.setText(this.couponCode);
			// The bitmap is built from couponCode, the "CODE" extra, with its size taken in pixels
			// from two dimension resources.
			Bitmap bitmap = ZxingManager.createOneDCode(this.couponCode,
					getResources().getDimensionPixelOffset(
							R.dimen.flight_info_m70), getResources()
							.getDimensionPixelOffset(R.dimen.flight_info_m71));
			
			((ImageView) findViewById(R.id.coupon_image))
					.setImageBitmap(bitmap);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		} catch (WriterException e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.couponData = getIntent().getStringExtra("data");
		this.couponCode = getIntent().getStringExtra("CODE");
		// Extras are read before the layout is set, and showCouponCode needs both the layout and
		// couponCode in place first.
		setContentView(R.layout.activity_coupon);
		this.initTitle();
		this.showCouponCode();
	}

	@Override
	public Object onConnection(int taskId, Object... object) {
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object object) {

	}

	@Override
	public void onException(int taskId, BaseException exception) {

	}

}
