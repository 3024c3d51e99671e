/*
 * Shows a ticket code full screen, both as text and as a QR image, using the "code" intent extra.
 * onCreate reads the extra before showCode renders it, then raises the window brightness to full
 * so the QR image is easier to scan. The onConnection and onProcessData overrides do nothing, so
 * this screen makes no network requests.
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

public class ConcertticketDetailCodeActivity extends BaseActivity
{
	private String code;
	private ImageView qrImageView;

	/**        
	 * 设置屏幕亮度值<br/>            
	 *         activity，window为当前activity获取的window            
	 * @param brightness 0-255之间的int数值  
	 *         
	 */
	public static void setScreenBrightness(Activity activity, int brightness)
	{
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps the 0–255 input onto the window's 0.0–1.0 brightness range, so 255 gives 1.0 and
		// 128 gives about 0.502.
		lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void onProcessData(int requestCode, Object data)
	{
	}

	@Override
	public Object onConnection(int type, Object... args)
	{
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		code = this.getIntent().getStringExtra("code");
		setContentView(R.layout.activity_order_code);
		showCode();
		setScreenBrightness(this, 255);
	}

	private void showCode()
	{
		hideTitleBar();
		setTitleBarBackground(R.string.ticket_code);
		TextView codeText = (TextView) findViewById(R.id.code_text);
		codeText.setText(code);
		TextView noTextView = (TextView) findViewById(R.id.code_hint_text);
		noTextView.setText(R.string.show_code_at_entry);
		Bitmap qrBitmap = null;
		qrImageView = (ImageView) findViewById(R.id.code_qr_image);
		try
		{
			// The QR bitmap is drawn at the qr_code_size dimension. If encoding throws, qrBitmap
			// stays null, the image view stays empty and only the text code is shown.
			qrBitmap = ZxingManager.createQRCode(code, getResources().getDimensionPixelSize(R.dimen.qr_code_size));
		}
		catch (WriterException e)
		{
			e.printStackTrace();
		}
		if (!Utils.isNull(qrBitmap))
		{
			qrImageView.setImageBitmap(qrBitmap);
		}
	}
}
