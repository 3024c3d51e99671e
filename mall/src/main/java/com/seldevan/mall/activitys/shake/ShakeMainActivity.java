/*
 * Runs a shake-to-win screen. On create it sets up the title bar, the views, a notification sound
 * and an accelerometer listener, then either starts beacon shake detection through
 * ProximityManager or only refreshes the shake count, and registers a receiver for Bluetooth state
 * changes. Server work goes through numbered commands: requestData passes a REQ_* id, onConnection
 * turns that id into a service call, and onProcessData forwards the Response to handler with the
 * matching RESP_* OK or ERR id. The sensor listener and Bluetooth receiver are dropped in onPause
 * and re-attached in onResume. shakeCountText holds the remaining count as text, and onShakeClick
 * reads it back to decide whether a shake may go ahead.
 */
package com.seldevan.mall.activitys.shake;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.shake.effects.Effectstype;
import com.seldevan.mall.activitys.shake.util.EffectDialogBuilder;
import com.seldevan.mall.activitys.shake.util.VibratorUtil;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ShakeResultBean;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.service.ShakeService;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.ShareUtil;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.caldenex.beacon.CampaignBase;
import com.caldenex.beacon.Notification;
import com.caldenex.beacon.NotificationListener;
import com.caldenex.beacon.ProximityManager;

/**
 * 摇一摇活动主界面
 */
public class ShakeMainActivity extends BaseActivity implements ShareUtil.ShareCallback, NotificationListener {

	LinearLayout bottomLayout;
	TextView titleText;
	private TextView ruleText;
	ImageView shakeAnimImage;
	TextView shakeHintText;
	ImageView shakeBottomImage;
	TextView shakeCountText, shakeTipText;
	SensorManager sensorManager;
	ShakeSensorListener shakeListener;
	private boolean isLoggedIn;
	private SoundPool soundPool;
	private int soundId;
	
	/**
	 * Request ids passed to requestData and switched on in onConnection and onProcessData; each
	 * REQ_* id has an OK and an ERR id that onProcessData hands to handler.
	 */
	private final int REQ_SHAKE_COUNT = 1;
	private final int RESP_SHAKE_COUNT_OK = 2;
	private final int RESP_SHAKE_COUNT_ERR = 3;
	private final int REQ_SHAKE_RESULT = 4;
	private final int RESP_SHAKE_RESULT_OK = 5;
	private final int RESP_SHAKE_RESULT_ERR = 6;
	private final int REQ_SHAKE_TIMES = 7;
	private final int RESP_SHAKE_TIMES_OK = 8;
	private final int RESP_SHAKE_TIMES_ERR = 9;
	
	/**
	 * The share-message request and its result ids, issued by share() while shareMessage is still
	 * null.
	 */
	private final int REQ_SHARE_MESSAGE = 101;
	private final int RESP_SHARE_MESSAGE_OK = 102;
	private final int RESP_SHARE_MESSAGE_ERR = 103;

	ShakeResultBean shakeResult;
	YShareMessageInfo.YShareMessageData shareMessage = null;

	/**
	 * shakeType selects the argument to getSharemessage in onConnection, activityId is sent with
	 * the shake-times and shake-result requests, and firstShake starts true until onShakeClick
	 * clears it.
	 */
	int shakeType = 0;
	String activityId = "";
	boolean firstShake = true;

	private ShareUtil shareUtil;
	
	CampaignBase campaign;

	/**
	 * Receives the RESP_* messages that onProcessData dispatches.
	 */
	private Handler handler = new ShakeHandler(this);

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_main_activity_layout);

		initTitle();
		initViews();
		initShakeDetection();
		startDetection();
		loadShakeCount();
	}

	/**
	 * refreshShakeCount re-reads the login state, so a login made on the other screen switches the
	 * count to the server source.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		startSensor();
		refreshShakeCount();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 发起请求
	 */
	private void requestData(int what) {
		requestSilently(what);
	}
	
	private void initTitle() {
		setTitleBarRightText(getString(R.string.share));
		setTitle(getString(R.string.activit_shake));

		setTitleResId(R.color.nc);
		setTitleBarRightIcon(R.color.white);
		setTitleBarRightButtonResId(R.color.white);
		setTitleBarStyle(R.color.white);

		setTitleBarRightListener(new ShareClickListener(this));
		findViewById(R.id.tb_right_button).setVisibility(View.GONE);
	}
	
	private void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.shake_bottom_layout);
		titleText = (TextView) findViewById(R.id.hint);
		ruleText = (TextView) findViewById(R.id.shake_rule_text);

		shakeAnimImage = (ImageView) findViewById(R.id.shake_animation_image);
		shakeHintText = (TextView) findViewById(R.id.shake_hint_text);
		shakeBottomImage = (ImageView) findViewById(R.id.shake_low_layer);

		shakeCountText = (TextView) findViewById(R.id.shake_count_text);
		shakeTipText = (TextView) findViewById(R.id.textView3);
		
		ruleText.setOnClickListener(new RuleClickListener(this));
	}
	
	private void initShakeDetection() {
		// A single-stream pool; soundId is the handle that onShakeClick later plays.
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		soundId = soundPool.load(this, R.raw.shake_match, 1);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		shakeListener = new ShakeSensorListener(this);
	}

	/** 根据蓝牙状态开始侦测，并监听蓝牙状态变化 */
	private void startDetection() {
		// getDefaultAdapter returns null on devices without Bluetooth, and that case is treated
		// like Bluetooth being on, so shake detection still starts.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {  // 手机不支持蓝牙或已经打开
			// 开始侦测摇一摇
			startShake();
		} else {
			// 刷新摇的次数
			refreshShakeCount();
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Unregistered in onPause and then set to null; onResume creates and registers a new one.
		registerReceiver(bluetoothReceiver, filter);
	}

	/**
	 * Field initializers run before onCreate, so the receiver already exists when startDetection
	 * registers it.
	 */
	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

	/**
	 * 加载摇的次数
	 */
	private void loadShakeCount() {
		// Unlike refreshShakeCount, this does not request REQ_SHAKE_TIMES. For guests the count
		// comes from the "isshake" preference, which defaults to true: a fresh install shows 1,
		// and a stored false shows 0.
		isLoggedIn = UserInfoManager.getInstance(this).isLogin();
		requestData(REQ_SHAKE_COUNT);
		if (!isLoggedIn) {
			SharedPreferences pref = getSharedPreferences("isshake", Context.MODE_PRIVATE);
			boolean isshake = pref.getBoolean("isshake", true);
			if (isshake) {
				shakeCountText.setText("1");
			} else {
				shakeCountText.setText("0");
			}
		}
	}
	
	/** 开始侦测 */
	final void startShake() {
		ProximityManager.sharedInstance().shake(new ShakeCallback(this));
	}
	
	/** 获取Campaign消息 */
	final void fetchCampaignMessage() {
		// campaign is dereferenced here, so it must be assigned before this runs; its mid selects
		// the message to fetch.
		ProximityManager.sharedInstance().getCampaignMessage(campaign.mid, new CampaignCallback(this));
	}

	/**
	 * 重复摇一摇
	 */
	final void onShakeClick() {
		// A count text of exactly "0" blocks the shake: logged-in users get a toast, and guests
		// get the dialog with isShowNoCount true. Any other text vibrates for 500 ms, plays the
		// sound, runs the frame animation and posts ShakeDelayTask 1500 ms later.
		firstShake = false;
		if ("0".equals(shakeCountText.getText().toString())) {
			if (UserInfoManager.getInstance(this).isLogin()) {
				ToastUtil.showMessage(this, getString(R.string.shake_main_nocount));
			} else {
				showShakeDialog(REQ_SHAKE_RESULT, false, true);
			}
		} else {
			VibratorUtil.vibrate(this, 500L);
			soundPool.stop(soundId);
			soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
			shakeAnimImage.setImageResource(R.anim.shake_main_bg_animation);
			// The cast holds because the resource set just above is an animation list.
			AnimationDrawable animation = (AnimationDrawable) shakeAnimImage.getDrawable();
			animation.start();

			new Handler().postDelayed(new ShakeDelayTask(this), 1500L);
		}
	}

	/**
	 * Called from showShakeDialog only when isRealShaked is true; it hides the hint and starts the
	 * blink frames.
	 */
	private void playShakeAnim() {
		shakeHintText.setVisibility(View.GONE);
		shakeAnimImage.setImageResource(R.anim.shake_blink);
		AnimationDrawable animation = (AnimationDrawable) shakeAnimImage.getDrawable();
		animation.start();
	}
	
	/**
	 * 开启传感器
	 */
	final void startSensor() {
		// Resets both image layers to their static drawables before listening again.
		shakeAnimImage.setImageResource(R.drawable.shake_main_bg_up_layer);
		shakeBottomImage.setImageResource(R.drawable.shake_main_bg_low_layer);
		shakeHintText.setVisibility(View.GONE);
		
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
	}
	
	/**
	 * 重新加载摇的次数
	 */
	final void refreshShakeCount() {
		// Same as loadShakeCount, except logged-in users also get a REQ_SHAKE_TIMES request.
		isLoggedIn = UserInfoManager.getInstance(this).isLogin();
		requestData(REQ_SHAKE_COUNT);
		if (isLoggedIn) {
			requestData(REQ_SHAKE_TIMES);
		} else {
			SharedPreferences pref = getSharedPreferences("isshake", Context.MODE_PRIVATE);
			boolean isshake = pref.getBoolean("isshake", true);
			if (isshake) {
				shakeCountText.setText("1");
			} else {
				shakeCountText.setText("0");
			}
		}
	}
	
	/**
	 * 摇一摇的对话框
	 *
	 */
	void showShakeDialog(int what, boolean isRealShaked, boolean isShowNoCount) {
		// what is the request id passed to the dialog's custom view and to withGoodsName.
		if (isRealShaked) {
			playShakeAnim();
		}

		EffectDialogBuilder builder = EffectDialogBuilder.newInstance(this);
		Effectstype effect = Effectstype.Newspager;

		String shakeGoodsName;
		// Any null along shakeResult.data.goods gives an empty goods name instead of a crash.
		if (shakeResult == null || shakeResult.data == null || shakeResult.data.goods == null) {
			shakeGoodsName = "";
		} else {
			shakeGoodsName = shakeResult.data.goods.name;
		}

		// Builds a non-cancelable dialog with a 700 ms Newspager effect; the same builder goes to
		// each listener so they can act on this dialog.
		builder.withCancelable(false).withDuration(700).withEffect(effect).withCustomView(R.layout.shake_dialog_middle_layout, this, what, isShowNoCount).initViews()
				.withGoodsName(shakeGoodsName, what).withLeftClick(new ShakeDialogLeftListener(this, builder))
				.withRightClick(new ShakeDialogRightListener(this, builder, isShowNoCount)).withDismissListener(new ShakeDialogDismissListener(this, builder)).show();
	}

	@Override
	protected void onPause() {
		bottomLayout.setVisibility(View.GONE);
		sensorManager.unregisterListener(shakeListener);

		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered. Nulling the field prevents a second unregister and signals onResume to
		// register a fresh receiver.
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// After onCreate the receiver from startDetection is still set, so the first onResume
		// skips registration; later resumes after onPause register a new one.
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		if (bluetoothReceiver == null) {
			bluetoothReceiver = new BluetoothStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			registerReceiver(bluetoothReceiver, filter);
		}
		super.onResume();
	}

	@Override
	public Object onConnection(int commandId, Object... params) throws VNullPointerException {
		// An id not listed below returns null.
		Response response = null;
		switch (commandId) {
		case REQ_SHAKE_COUNT:
			response = new ShakeService().getShakeCount();
			break;
		case REQ_SHAKE_TIMES:
			response = new ShakeService().getShakeTimes(activityId);
			break;
		case REQ_SHAKE_RESULT:
			response = new ShakeService().getShakeResult(activityId, new BaseParam().areaId);
			break;
		case REQ_SHARE_MESSAGE:
			// shakeType 1 requests share message 5, 2 requests 6, and any other value, including
			// the default 0, requests 4.
			if (shakeType == 1) {
				response = new YInventoryService().getSharemessage(5);
			} else if (shakeType == 2) {
				response = new YInventoryService().getSharemessage(6);
			} else {
				response = new YInventoryService().getSharemessage(4);
			}
			break;
		}
		return response;
	}

	@Override
	public void onProcessData(int commandId, Object object) {
		switch (commandId) {
		// Only the share-message result goes through LoginActivity.dispatchResponse with an error
		// string; the shake results use dispatchObjectResponse.
		case REQ_SHARE_MESSAGE:
			LoginActivity.dispatchResponse(this, handler, (Response) object, RESP_SHARE_MESSAGE_OK, RESP_SHARE_MESSAGE_ERR, R.string.get_data_err);
			break;

		case REQ_SHAKE_COUNT:
			dispatchObjectResponse(this, handler, object, RESP_SHAKE_COUNT_OK, RESP_SHAKE_COUNT_ERR);
			break;
		case REQ_SHAKE_TIMES:
			dispatchObjectResponse(this, handler, object, RESP_SHAKE_TIMES_OK, RESP_SHAKE_TIMES_ERR);
			break;

		case REQ_SHAKE_RESULT:
			dispatchObjectResponse(this, handler, object, RESP_SHAKE_RESULT_OK, RESP_SHAKE_RESULT_ERR);
			break;

		}
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		super.onException(requestCode, exception);
	}

	/**
	 * 分享
	 */
	final void share() {
		// When shareMessage is null this only issues the request and shows nothing. ShareUtil is
		// created on the first call that has a message and is reused afterwards.
		if (shareMessage == null) {
			requestSilently(REQ_SHARE_MESSAGE);
		} else {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this, this, shareMessage);
			}
			shareUtil.showShare();
		}
	}

	@Override
	public void onShareStart() {
		
	}

	@Override
	public void onSuccess() {
		ToastUtil.showMessage(this, getString(R.string.share_successful));
	}
	
	@Override
	public void onGetNotifications(Notification[] notifications, Throwable error) {
	}

	@Override
	public void onError() {
	}

}
