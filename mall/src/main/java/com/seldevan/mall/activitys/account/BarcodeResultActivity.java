/*
 * Shows a one-dimensional barcode and its value from the extras sent by BarcodeActivity, and runs
 * a once-a-second countdown when a valid time is present. onCreate reads the extras before
 * building the layout. showBarcode records the application timestamp, starts the countdown and
 * draws the code with ZxingManager at the barcode dimension sizes. onDestroy stops the timer.
 */
package com.seldevan.mall.activitys.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ZxingManager;
import com.google.zxing.WriterException;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 条形码页面
 * 
 *
 */
public class BarcodeResultActivity extends BaseActivity {
	
	/**
	 * 超时时间
	 */
	public TextView validTimeView;
	
	/**
	 * 条形码数字
	 */
	public TextView barcodeNumberView;
	
	/**
	 * 倒计时
	 */
	public TextView countdownView;
	
	private Timer timer = new Timer();
	
	String validTime = null;
	
	private String barcodeValue = null;
	
	public long serverTimeMillis;
	
	/**
	 * 初始化页面布局
	 */
	private void initViews(){
		setTitleBarBackground(R.string.member_barcode);
		// 隐藏标题栏
		hideTitleBar();

		
		validTimeView = (TextView) findViewById(R.id.barcode_valid_time);		
		barcodeNumberView = (TextView) findViewById(R.id.barcode_number);
		countdownView = (TextView) findViewById(R.id.barcode_countdown);
	}
	
	/**
	 * 初始化页面参数
	 */
	private void showBarcode(){
		// Recorded before startCountdown, so it is already set when the first tick fires a second
		// later.
		serverTimeMillis = BaseApplication.getInstance().getTimeStamp();
		startCountdown();
		try {
			if (!Utils.isNull(barcodeValue)) {
				TextView barcodeValueView = (TextView) findViewById(R.id.barcode_value);
				barcodeValueView.setText(barcodeValue);
				// If ZxingManager throws WriterException, the image stays empty but the value text
				// is already shown.
				Bitmap barcodeBitmap = ZxingManager.createOneDCode(barcodeValue,
						getResources().getDimensionPixelOffset(R.dimen.barcode_width), 
						getResources().getDimensionPixelOffset(R.dimen.barcode_height));
				ImageView iconView = (ImageView) findViewById(R.id.barcode_image);
				iconView.setImageBitmap(barcodeBitmap);
			}
		} catch (Resources.NotFoundException e) {
			CrashReporter.getInstance().report(e, null);
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化参数
	 */
	private void startCountdown(){
		// 倒计时效果
		if (!Utils.isNull(validTime)) {
			// The first run comes after one second and then every second after that. A TimerTask
			// can be scheduled only once, and Timer runs it on its own background thread, not the
			// UI thread.
			refreshTimer.schedule(refreshTask, 1000, 1000);
		}
	}
	
	
	/**
	 * 界面销毁时候处理，主要用于释放资源
	 */
	private void stopCountdown() {
		// Cancelling ends the timer thread. The field is then set to null, so a cancelled Timer,
		// which would throw IllegalStateException on scheduling, is never reused.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	
	/**
	 * 刷新定时器
	 */
	Timer refreshTimer = new Timer();
	
	private TimerTask refreshTask = new BarcodeCountdownTask(this);
	
	/**
	 * Created as a field initializer, like refreshTimer and refreshTask, so all three exist before
	 * onCreate runs.
	 */
	Handler refreshHandler = new BarcodeHandler(this);
	
	@Override
	public Object onConnection(int type, Object... objects) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		validTime = getIntent().getStringExtra("validTime");
		barcodeValue = getIntent().getStringExtra("barcode");
		
		setContentView(R.layout.activity_barcode_result);
		initViews();
		showBarcode();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopCountdown();
	}

	@Override
	public void onException(int type, BaseException exp) {
	}
	
	@Override
	public void onProcessData(int type, Object object) {

	}

}
