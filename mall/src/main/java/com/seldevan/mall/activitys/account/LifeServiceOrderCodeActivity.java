/*
 * Shows a life-service order code full screen, both as text and as a QR image, using the "code"
 * intent extra that the detail screen's openCodeActivity sets. After rendering, it raises the
 * window brightness to full, and it makes no network requests.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ZxingManager;
import com.google.zxing.WriterException;

public class LifeServiceOrderCodeActivity extends BaseActivity {
	private ImageView qrImageView;
	private String code;

	/**
	 * 设置屏幕亮度值<br/> activity，window为当前activity获取的window
	 * 
	 * @param brightness
	 *            0-255之间的int数值
	 * 
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Scales the 0–255 input to the window's 0.0–1.0 range, so 255 becomes 1.0 and 51 becomes
		// 0.2.
		lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
	}
	
	@Override
	public Object onConnection(int type, Object... args){
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before showCode, which renders this value.
		code = this.getIntent().getStringExtra("code");
		setContentView(R.layout.activity_order_code);
		showCode();
		setScreenBrightness(this,255);
	}
	
	private void showCode(){
		hideTitleBar();
		setTitleBarBackground(R.string.life_service_orders);
		TextView codeText = (TextView)findViewById(R.id.code_text);
		codeText.setText(code);
		Bitmap qrBitmap = null;
		qrImageView = (ImageView)findViewById(R.id.code_qr_image);
		try {
			// If QR encoding throws, the bitmap stays null and the image view is left empty, while
			// the text code is still shown.
			qrBitmap = ZxingManager.createQRCode(code,getResources().getDimensionPixelSize(R.dimen.qr_code_size));
		} catch (WriterException e) {	
			e.printStackTrace();
		}
		if(!Utils.isNull(qrBitmap)){
			qrImageView.setImageBitmap(qrBitmap);
		}
	}
}
