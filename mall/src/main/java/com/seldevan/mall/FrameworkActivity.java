/*
 * Runs the app's main screen: a bottom tab bar with five tabs, each showing a fragment that is
 * created on its first visit and then kept. Tab changes hide the current fragment and add or show
 * the next one in a single container. Tabs 2 to 4 need a logged-in user; without one the bar goes
 * back to tab 0 and the login screen opens. onCreate runs a fixed startup order (update check,
 * event and receiver setup, config, views, city check, cart badge, launch-intent routing),
 * onNewIntent routes later intents, and onDestroy undoes the receiver setup.
 */
package com.seldevan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.activitys.account.AccountFragment;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.mall.MallFragment;
import com.seldevan.mall.activitys.mall.cart.BagFragment;
import com.seldevan.mall.activitys.mall.vip.VipFragment;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.AppEventListener;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.fragments.account.PurseFragment;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.cartcount.CartCountManager.CartCountListener;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.time.TimeChangeManger;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.OpenWithManager;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.UpdateManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.BottomTabBar;
import com.seldevan.mall.view.OnTabSelectedListener;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class FrameworkActivity extends FragmentActivity implements OnClickListener, AppEventListener,
		CartCountListener, OnTabSelectedListener {
	// 购物车数量
	public TextView cartCountView;
	private BottomTabBar tabBar;
	/**
	 * Message code posted to handler when a started activity returns result code 12.
	 */
	private final int resultRefreshCode = 6;

	/**
	 * Last requested tab index; it is set even when the login check then sends the bar back to tab
	 * 0.
	 */
	private int currentIndex = 0;
	/**
	 * The tab fragments stay null until their tab is first shown and are then reused, so each tab
	 * keeps its state across switches.
	 */
	VipFragment vipFragment = null;
	private MallFragment mallFragment = null;
	private PurseFragment purseFragment = null;
	private BagFragment bagFragment = null;
	private AccountFragment accountFragment = null;

	/**
	 * Fragment now on screen; while null, switchFragment only adds and has nothing to hide.
	 */
	private Fragment currentFragment = null;
	/**
	 * Time of the back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackPressTime = 0;
	public UpdateManager updateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyLog.error(getClass(), "onCreate....");

		initComponents();
	}

	/**
	 * initViews must run before loadCartCount and openFromIntent, because both use the badge view
	 * or tabBar that it sets up.
	 */
	private void initComponents() {
		startUpdateCheck();
		registerReceivers();
		AppConfig.init();
		initViews();
		checkCityChange();
		loadCartCount();
		openFromIntent(getIntent());
	}

	/**
	 * Only runs when a located city name exists and CityUtil.isCitysYunhou passes. A null lookup
	 * result shows the location-failed dialog. A switch is offered only when a saved city exists,
	 * differs from the located one, and the lookup gives exactly two entries; for example, saved
	 * "A", located "B" and two entries gives the prompt.
	 */
	private void checkCityChange() {
		String hisCity = PreferencesUtils.getString(this, "SAVE_CITY");// 本地存储的城市
		String userCity = BaseApplication.getInstance().userName;// 定位到的城市
		if (!Utils.isNull(userCity) && CityUtil.isCitysYunhou(this)) {
			Citys[] citys = CityUtil.getCity(this, userCity);
			if (!Utils.isNull(citys) && citys.length >= 0) {
				if (!Utils.isNull(hisCity) && !hisCity.equals(userCity)
						&& !Utils.isNull(citys) && citys.length == 2) {
					promptCitySwitch(citys);
				}
			} else {
				showLocationFailDialog();
			}
		}
	}

	// 提示切换到定位城市
	private void promptCitySwitch(Citys[] citys) {
		// A failure to show the dialog is reported and swallowed, so startup goes on without the
		// prompt.
		try {
			ConfirmDialog.show(this,
					"系统定位到您在  " + BaseApplication.getInstance().userName
							+ "\n需要切换到" + BaseApplication.getInstance().userName + "吗？",
					getString(R.string.cancel),
					getString(R.string.confirm_dialog_ok), new CitySwitchListener(this, citys),
					new CitySwitchCancelListener(this));
		} catch (Exception e) {
			CrashReporter.getInstance().reportException(e, null);
			e.printStackTrace();
		}
	}

	// 定位失败
	private void showLocationFailDialog() {
		try {
			ConfirmDialog.show(this, getString(R.string.mp_location_failed),
					getString(R.string.cancel),
					getString(R.string.confirm_dialog_ok), new LocationDialogListener(this),
					new LocationDialogCancelListener(this));
		} catch (Exception e) {
			CrashReporter.getInstance().reportException(e, null);
			e.printStackTrace();
		}
	}

	/**
	 * 启动更新检测
	 */
	private void startUpdateCheck() {
		// Created at most once per activity; releaseResources clears it and sets it back to null.
		if (Utils.isNull(updateManager)) {
			updateManager = new UpdateManager(this, false);
			updateManager.checkUpdate();
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		cartCountView = (TextView) this.findViewById(R.id.bottom_car_count);
		cartCountView.setVisibility(View.GONE);
		// This activity is the bar's tab listener; tab changes in this class go through
		// tabBar.selectTab rather than a direct showTab call.
		tabBar = new BottomTabBar(this, this);
		tabBar.selectTab(0);
	}

	/**
	 * 注册广播
	 */
	private void registerReceivers() {
		BaseApplication app = BaseApplication.getInstance();
		// Passes this activity to the application with codes 1003, 1002 and 1004; onEvent handles
		// only 1003 and 1002.
		app.dispatchEvent(1003, this);
		app.dispatchEvent(1002, this);
		app.dispatchEvent(1004, this);

		// Both receivers registered here are unregistered by unregisterReceivers when the activity
		// is destroyed.
		NetworkManager.getInstance(FrameworkActivity.this)
				.registerNetworkReceiver();
		TimeChangeManger.getInstance(this).registerTimeChangeReceiver();
	}

	private void unregisterReceivers() {
		NetworkManager.getInstance(FrameworkActivity.this)
				.unRegisterNetworkReceiver();
		TimeChangeManger.getInstance(this).unRegisterTimeChangeReceiver();
	}

	private void releaseResources() {
		if (!Utils.isNull(updateManager)) {
			updateManager.clear();
			updateManager = null;
		}
		unregisterReceivers();
		// A configuration change re-creates this screen at once, so the session goes on: only this screen stops listening.
		if (isChangingConfigurations()) {
			BaseApplication.getInstance().removeListener(this);
		} else {
			BaseApplication.getInstance().logout();
		}
	}

	@Override
	protected void onDestroy() {
		MyLog.error(getClass(), "FrameworkActivity onDestroy...");
		releaseResources();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A logged-in user with no cached profile gets it fetched again each time the screen
		// resumes.
		if (UserInfoManager.getInstance(this).isLogin()
				&& Utils.isNull(UserInfoManager.getInstance(this)
						.getUserInfoData())) {
			new LoginManager(this).getUserInfo();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onEvent(int event, Object data) {
		// Any other event code, 1004 included, is ignored.
		switch (event) {
		case 1003:
			// purseFragment is only created once tab 3 has been shown, and then loads the balances
			// itself when it resumes; before that there is nothing to refresh.
			if (!Utils.isNull(purseFragment)) {
				purseFragment.loadAccountInfo();
			}
			break;
		case 1002:
			logoutUser();
			break;
		}
	}

	/**
	 * Opens the login screen, then clears user data, the shared string and the saved search
	 * history. It finally returns to tab 0 so that no login-only tab stays on screen.
	 */
	private void logoutUser() {
		IntentHelper.startActivity(this, LoginActivity.class);
		UserInfoManager.getInstance(this).clearUserData();
		if (BaseApplication.sharedString != null) {
			BaseApplication.sharedString = null;
		}
		// 清除历史搜索
		PreferencesUtils.putString(FrameworkActivity.this,
				"history_key_words",
				"{'keywords':[]}");
		tabBar.selectTab(0);
	}

	@Override
	public void onTabSelected(int index) {
		showTab(index);
	}

	/**
	 * 底部导航栏切换
	 */
	public void showTab(int index) {
		currentIndex = index;
		// Tabs 2, 3 and 4 need a login. For example, index 3 while logged out resets the bar to 0,
		// opens LoginActivity, and switches no fragment.
		if (currentIndex >= 2) {
			if (!UserInfoManager.getInstance(this).isLogin()) {
				tabBar.selectTab(0);
				startActivity(new Intent(this,
						LoginActivity.class));
				return;
			}
		}

		// Indices outside 0 to 4 change nothing.
		switch (currentIndex) {
		case 0:
			if (vipFragment == null) {
				vipFragment = new VipFragment();
			}
			switchToFragment(vipFragment);
			break;
		case 1:
			if (mallFragment == null) {
				mallFragment = new MallFragment();
			}
			switchToFragment(mallFragment);
			break;
		case 2:
			if (bagFragment == null) {
				bagFragment = new BagFragment();
			}
			switchToFragment(bagFragment);
			break;
		case 3:
			if (purseFragment == null) {
				purseFragment = new PurseFragment();
			}
			switchToFragment(purseFragment);
			break;
		case 4:
			if (accountFragment == null) {
				accountFragment = new AccountFragment();
			}
			switchToFragment(accountFragment);
			break;
		}
	}

	/** Selects a tab as a tap on the bar would (called by the tabs, e.g. PurseFragment). */
	public void switchTab(int index) {
		tabBar.selectTab(index);
	}

	private void switchToFragment(Fragment toSwitch) {
		switchFragment(currentFragment, toSwitch);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Back must be pressed twice within 2000 ms to leave. With a first press at 10000 ms, a second
	 * at 11500 (1500 apart) finishes, but one at 12500 (2500 apart) only shows the toast again.
	 * Back returns true without calling super, so only finish() closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				ToastUtil.show(this, R.string.main_double_click_exit);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				if (!Utils.isNull(BaseApplication.sharedString)) {
					BaseApplication.sharedString = null;
				}
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Does nothing when the target is already current. Hide and show do not run fragment lifecycle
	 * callbacks, so the outgoing fragment gets a manual onPause before a new one is added, and an
	 * already added one gets a manual onResume after it is shown.
	 */
	private void switchFragment(Fragment from, Fragment to) {
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		if (currentFragment != to) {
			currentFragment = to;
			if (from == null) {
				if (!to.isAdded()) {
					fm.add(R.id.tabcontent, to).commit();
				}
			} else {
				if (!to.isAdded()) {
					from.onPause();
					fm.hide(from).add(R.id.tabcontent, to).commit();
				} else {
					fm.hide(from).show(to).commit();
					currentFragment.onResume();
				}
			}
		}
	}

	// 底部导航栏购物车角标数量
	public void loadCartCount() {
		// Asks for a fresh count and subscribes to results, then shows the cached count at once so
		// the badge is filled before the reply.
		CartCountManager.getInstance(this).requestCartNumber();
		CartCountManager.getInstance(this).addListener(this);
		updateCartBadge(CartCountManager.getInstance(this).getCartCount());
	}

	// 更新购物车角标数量
	private void updateCartBadge(int cartCount) {
		// A positive count shows the number with an animation. Zero or negative hides the badge
		// and resets its text to "0".
		if (cartCount > 0) {
			cartCountView.setText(String.valueOf(cartCount));
			cartCountView.setVisibility(View.VISIBLE);
			Animation mod_shopcart = AnimationUtils.loadAnimation(this,
					R.anim.modle_shopcart);
			cartCountView.setAnimation(mod_shopcart);
		} else {
			cartCountView.setVisibility(View.GONE);
			cartCountView.setText("0");
		}
	}

	// 设置 购物车角标数量
	@Override
	public void onCartCountResult(int cartCount) {
		updateCartBadge(cartCount);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 wins for any request code, 101 and 1111 included. Otherwise requests 101
		// and 1111 are passed to accountFragment, but only if that tab has been created.
		if (resultCode == 12) {
			handler.sendEmptyMessage(resultRefreshCode);
		} else if (requestCode == 101 || requestCode == 1111) {
			if (!Utils.isNull(accountFragment)) {
				accountFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Built as a field initializer, so it exists before onCreate and before any result can arrive.
	 */
	Handler handler = new FrameworkHandler(this);

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Both extras default to -1, which handleAction treats as no action and no inner index.
		int action = intent.getIntExtra("action", -1);
		int index = intent.getIntExtra("index", -1);
		MyLog.error(getClass(), "onNewIntent...");
		handleAction(action, index);
		openFromIntent(intent);
	}

	/**
	 * 处理Action
	 * 
	 * @param action
	 * @param index
	 */
	private void handleAction(int action, int index) {
		// Maps action codes to tabs: 330 to 0, 331 to 1, 332 to 3, 333 to 2, 334 to 4. For 331, a
		// negative index opens inner mall tab 1.
		switch (action) {
		case 330:
			tabBar.selectTab(0);// 尊享
			break;
		case 331:
			tabBar.selectTab(1);// 商城
			if (index < 0) {
				mallFragment.setCurrentTab(1);
			} else {
				mallFragment.setCurrentTab(index);
			}
			break;
		case 332:
			tabBar.selectTab(3);
			break;
		case 333:
			tabBar.selectTab(2);
			break;
		case 334:
			tabBar.selectTab(4);
			break;
		}
	}

	/***
	 * 捕获外部url跳转
	 */
	private void openFromIntent(Intent intent) {
		// The reset to tab 0 is skipped when an action extra is present, so handleAction's tab
		// choice is not overwritten. The tabBar check covers calls made before initViews.
		if (!Utils.isNull(tabBar) && intent.getIntExtra("action", -1) == -1) {
			tabBar.selectTab(0);
		}

		// A mode type takes precedence; the advert extra is read only when no MODE_TYPE is given.
		if (!Utils.isNull(intent.getStringExtra("MODE_TYPE"))) {
			// 打开类型
			String modeType = intent.getStringExtra("MODE_TYPE");
			// 打开类型的值
			String value = intent.getStringExtra("MODE_VALUE");

			// 打开指定界面
			new OpenWithManager(modeType, value).startActivity(this);
		} else if (!Utils.isNull(intent.getSerializableExtra("MODE_ADVERT"))) {
			// 用于启动页外部跳转
			AdvertResult advert = (AdvertResult) intent
					.getSerializableExtra("MODE_ADVERT");
			if (!Utils.isNull(advert))
				IntentHelper.openAdvert(this, advert);
		}
	}

	public void onShow(View v) {
		// Stores the GB_KEY marker before showing the guide dialog.
		PreferencesUtils.putString(this, "GB_KEY", "GB_KEY");
		ConfirmDialog.showGuide(this);
	}

}
