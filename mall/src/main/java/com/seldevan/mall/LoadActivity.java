/*
 * Runs the launch screen. It reads deep-link advert and mode parameters, checks the network,
 * requests start data, and uses it to set app switches, area versions and the start advert. The
 * area database is then copied from assets if missing, and the next step depends on login state.
 * When the area data is present and shouldShowMain is true, it opens FrameworkActivity with the
 * link extras and finishes. City tasks 10001 and 10002 report back through onSuccess and onFail,
 * and later steps travel as message codes on messageHandler.
 */
package com.seldevan.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.AppStartBean;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.CityTask;
import com.seldevan.mall.manager.user.OnCityListener;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.app.SystemUtils;
import com.seldevan.mall.view.LoadCallback;
import com.seldevan.mall.view.LoadView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.InputStream;

public class LoadActivity extends BaseActivity implements OnCityListener,
		LoadCallback {

	LoadActivity activityRef = null;

	public LoadView loadView;
	private AdvertResult advert;
	public String modeType;
	public String modeValue;

	/**
	 * Task type codes passed to StartDataTask: 3 for start data, 8 for area data.
	 */
	private final int taskTypeStart = 3;
	private final int taskTypeAddress = 8;
	private final int taskTypeCityRetry = 9;
	private final int msgStartFail = 13;
	/**
	 * Action id 0x30 (48) for the user address request served in onConnection.
	 */
	private final int requestUserAddress = 0x30;
	private final int msgEnterHome = 1;
	private final int msgCityReady = 9;
	private final int msgStartData = 21;
	private final int msgShowRetry = 10;
	private final int msgLoadFailed = 11;
	/**
	 * Server area version from start data; stays -1 if none arrived, and onSuccess 10002 saves it
	 * as text.
	 */
	public int areaVersion = -1;
	int addressVersionCode = 0;
	/**
	 * Gates the jump to FrameworkActivity in checkAreaDataAndOpenHome; onLoadFinished sets it to
	 * true.
	 */
	public boolean shouldShowMain = true;
	boolean cityUpdated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initApplication runs before super.onCreate and may already call finish, which the
		// isFinishing check below relies on.
		activityRef = this;

		initApplication();

		super.onCreate(savedInstanceState);
		// A brought-to-front launch, finished above, sets up and starts nothing more.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.activity_load);

		initLoadView();
		getDefaultEmptyLayoutParams();
		// 检测网络
		checkNetworkAndStart();
	}

	/**
	 * The action id (10001 or 10002) is what onSuccess and onFail later switch on.
	 */
	private void startCityTask(final int action) {
		new CityTask(this, action).start();
	}

	private void getDefaultEmptyLayoutParams() {

	}

	/**
	 * 检测网络
	 */
	private void checkNetworkAndStart() {
		// With no network a retry/settings dialog is shown; if that dialog throws, msgShowRetry is
		// sent instead, so the user still gets a retry path.
		startPushService();
		if (!SystemUtils.isNetworkAvailable(this)) {
			try {
				ConfirmDialog.show(this, R.string.mp_network_failure,
						R.string.retry_repeat, R.string.setting,
						new NetworkRetryListener(this), new NetworkSettingListener(this));

			} catch (Exception e) {
				CrashReporter.getInstance().reportException(e, null);
				e.printStackTrace();
				messageHandler.sendEmptyMessage(msgShowRetry);
			}
		} else {
			requestStartData();
		}
	}

	final void requestStartData() {
		new StartDataTask(this, taskTypeStart).execute();
	}

	/**
	 * Starts the 10001 task and, independently of its result, loads city data from the saved city
	 * name when one exists.
	 */
	private void loadSavedCity() {
		startCityTask(10001);
		String cityName = PreferencesUtils.getString(this, "SAVE_CITY");

		if (!Utils.isNull(cityName)) {
			Citys[] citys = CityUtil.getCity(this, cityName);
			if (!Utils.isNull(citys))
				BaseApplication.getInstance().initCityData(citys);
		}

	}

	final void requestAreaData() {
		new StartDataTask(this, taskTypeAddress).execute();
	}

	final void showRefreshDialog() {
		this.showEmptyViewWithAction(
				"您当前网络不稳定", "刷新",
				new RefreshListener(this));
	}

	final void startAreaDbCopy() {
		copyAreaDatabase();
	}

	public void initApplication() {
		BaseApplication.getInstance().initMonitor();

		// 获取Intent参数
		parseIntentParams();
	}

	/**
	 * A null response dismisses the loading dialog and shows the refresh view, so the user can
	 * retry.
	 */
	public void handleStartData(final Response response) {
		if (Utils.isNull(response)) {
			LoadingDialog.dismiss();
			showRefreshDialog();
		} else {
			removeEmptyView();
			MyLog.error(BaseApplication.class, "setStartData " + response);
			AppStartBean.AppStartData data = null;
			try {
				// Missing province and city data already counts as a city update before the
				// response is read.
				if (!CityUtil.isCitysYunhou(this)) {
					cityUpdated = true;
				}

				if (response.isSuccess) {
					AppStartBean bean = (AppStartBean) response.obj;
					if (!Utils.isNull(bean)) {

						data = bean.data;
						if (!Utils.isNull(data)) {
							PreferencesUtils.putString(activityRef,
									"idcard_example", data.idcard_example);

							addressVersionCode = PreferencesUtils.getInt(this,
									"ADDRESS_VERCODE");

							// 获取地址库本地版本号
							if (addressVersionCode <= 0
									|| addressVersionCode < data.sdk_area_version) {
								addressVersionCode = data.sdk_area_version;
							}

							MyLog.error(getClass(), "抽奖开关...");
							BaseApplication.getInstance().setLottery(data.lottery);
							BaseApplication.getInstance().setIntegral(data.unicom_integral);
							BaseApplication.getInstance().setUnionPay(data.unionpay_switch);

							areaVersion = data.areaversion;
							if (CityUtil.isAreaVersion(this, data.areaversion)) {
								// 地址改变
								cityUpdated = true;
							}
						} else {
							data = null;
						}
					}
				}

				// With start data the advert is loaded. Without it, msgStartData with obj true
				// goes to the front of the queue; sendMessageAtFrontOfQueue retargets the message,
				// so messageHandler handles it even though uiHandler obtained it.
				if (!Utils.isNull(data)) {
					loadView.loadAdvert(data.start_advert_version, new AdvertLoadListener(this));
				} else {
					Message msg = uiHandler.obtainMessage();
					msg.what = msgStartData;
					msg.obj = true;
					messageHandler.sendMessageAtFrontOfQueue(msg);
				}
			} catch (Exception e) {
				CrashReporter.getInstance().reportException(e, null);
				loadSavedCity();
				startCityTask(10002);
			}
		}
	}

	public void parseIntentParams() {
		Intent mintent = getIntent();
		// When an existing task was only brought to the front, this instance finishes and reads no
		// link parameters.
		if ((mintent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			String action = mintent.getAction();
			if (!Utils.isNull(action)) {
				// Only ACTION_VIEW intents with a data URI fill advert, modeType and modeValue;
				// otherwise they stay null and nothing is forwarded.
				if (Intent.ACTION_VIEW.equals(action)) {
					Uri uri = mintent.getData();
					if (!Utils.isNull(uri)) {
						// 链接参数中的广告信息
						String query = uri.getQuery();
						advert = Utils.getParamUrl(query);

						// 链接参数中的打开类型及其值
						modeType = uri.getQueryParameter("modeType");
						modeValue = uri.getQueryParameter("value");
					}

				}
			}
		}
	}

	public void initLoadView() {
		loadView = (LoadView) this.findViewById(R.id.load_view_eadvert);
		loadView.setCallToActivity(this);
	}

	/**
	 * 拷贝地址库文件
	 */
	void copyAreaDatabase() {

		// 老旧的地址文件删除
		File oldDbfile = new File(AppConfig.dbPath + "bbg_mall_area_db.db3");
		if (oldDbfile.exists()) {
			oldDbfile.delete();
		}

		final File dbFile = new File(AppConfig.dbPath + "bbg_mall_area_db2.db3");
		if (!dbFile.exists()) {
			InputStream fis = null;
			try {
				fis = getResources().getAssets().open("bbg_mall_area_db2.db3");
				if (fis != null) {

					new Thread(new AreaDbCopyTask(this, fis, dbFile)).start();
				} else {
					MyLog.error(LoadActivity.class, "地址库文件不存在");
					afterAreaDbCopy();
				}

			} catch (final Exception e) {
				afterAreaDbCopy();

				CrashReporter.getInstance().reportException(e, null);
				// 异常删除拷贝的文件
				if (dbFile != null && dbFile.exists()) {
					dbFile.delete();
				}
				e.printStackTrace();
			}
		} else {
			afterAreaDbCopy();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadView may be null if onCreate returned early after finish.
		if (loadView != null) {
			loadView.release();
		}
	}

	/**
	 * Posting to uiHandler, created on the main thread, runs the logged-in step on the main thread
	 * whichever thread calls this.
	 */
	void afterAreaDbCopy() {
		if (UserInfoManager.getInstance(this).isLogin()) {
			uiHandler.post(new LoggedInStartTask(this));
		} else {
			checkAreaDataAndOpenHome();
		}
	}

	void checkAreaDataAndOpenHome() {
		// 省市区地址数据未导入
		if (!CityUtil.isCitysYunhou(this)) {
			showEmptyViewWithAction("省市区数据异常", getString(R.string.retry),
					new AreaDataRetryListener(this));
		}
		// 直接显示首页
		else {
			
			MyLog.debug(getClass(), "isShow:" + shouldShowMain);
			if (shouldShowMain) {
				Intent intent = new Intent(LoadActivity.this,
						FrameworkActivity.class);
				if (!Utils.isNull(advert)) {
					intent.putExtra("MODE_ADVERT", advert);
				}
				if (!Utils.isNull(modeType)) {
					// Appending "" turns a missing modeValue into the text "null" in the extra.
					intent.putExtra("MODE_TYPE", modeType + "");
					intent.putExtra("MODE_VALUE", modeValue + "");
				}
				startActivity(intent);

				// The transition is set after finish so it applies to this screen's exit.
				finish();
				overridePendingTransition(R.anim.fade_out, R.anim.depth_fade_in);
			}
		}
	}

	@Override
	public void onLoadFinished() {
		shouldShowMain = true;
		messageHandler.sendEmptyMessage(msgEnterHome);
	}

	@Override
	public Object onConnection(int actionId, Object... args)
			throws VNullPointerException {
		Response response = null;
		// Only the address request is handled; any other id returns null.
		switch (actionId) {
		case requestUserAddress:
			// 获取用户地址
			UserService service = new UserService();
			response = service.getUserAddressList();
			break;
		}
		return response;
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFail(int actionId) {
		// A 10001 failure is only logged, while a 10002 failure sends msgStartFail.
		switch (actionId) {
		case 10001:
			MyLog.debug(getClass(), "商城地址获取异常...");
			break;
		case 10002:
			messageHandler.sendEmptyMessage(msgStartFail);
			break;
		}
	}

	@Override
	public void onException(int actionId, BaseException e) {
		// Any action's exception shows the same network error retry.
		showErrorRetry("网络异常");
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean isKeyDown = false;
		// Only the first back event (repeat count 0) finishes the screen and logs out.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			isKeyDown = true;
			BaseApplication.getInstance().logout();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	public void onProcessData(int actionId, Object data) {
		LoadingDialog.dismiss();
		Message msg = null;
		Response responseData = (Response) data;

		msg = messageHandler.obtainMessage();
		// Success sends message 45 with the result object; a null or failed response sends 46 with
		// an error string resource id.
		if (responseData != null && responseData.isSuccess) {
			msg.what = 45;
			msg.obj = responseData.obj;
		} else {
			msg.what = 46;
			msg.obj = R.string.error_business_userinfo;
		}

		messageHandler.sendMessage(msg);

	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int actionId, Response response) {
		switch (actionId) {
		// Stores the version chosen in handleStartData once the 10001 task succeeds.
		case 10001:
			try {
				PreferencesUtils.putInt(this, "ADDRESS_VERCODE",
						addressVersionCode);
			} catch (Exception e) {
				CrashReporter.getInstance().reportException(e, null);
				e.printStackTrace();
			}
			break;
		case 10002:
			MyLog.error(getClass(), "保存成功");
			// Saves the city response as text and the area version, then loads data for the
			// located city before entering home.
			CityUtil.saveCity(this, response.obj.toString());
			PreferencesUtils.putString(this, "areaversion",
					areaVersion + "");

			String areacode = CityUtil.getLocationCity(this);
			Citys[] citys = CityUtil
					.getCity(this, areacode);
			if (!Utils.isNull(citys)) {
				BaseApplication.getInstance().initCityData(citys);
			}
			messageHandler.sendEmptyMessage(msgEnterHome);
			break;
		}
	}

	Handler messageHandler = new LoadHandler(this);

	Handler uiHandler = new Handler();
}
