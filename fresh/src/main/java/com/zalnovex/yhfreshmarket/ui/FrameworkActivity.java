/*
 * Main tab container: a pager holds four pages (home, finding, a blank placeholder, personal), and
 * the radio-group tabs drive which page is shown. The cart button is not a tab; it opens the cart
 * directly or sends the user to login first. Login outcomes arrive through a LoginManager
 * listener, keyed by the requestCode passed to LoginActivity, and they decide which tab to restore
 * or which screen to open. Cart data arrives through a CartManager listener that updates the
 * badge. Both listeners are registered in initView and unregistered in onDestroy.
 */
package com.zalnovex.yhfreshmarket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragmentActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.UpdateManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.HomeFragment;
import com.zalnovex.yhfreshmarket.ui.fragment.PersonalFragment;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.FindingFragment;
import com.zalnovex.yhfreshmarket.ui.receiver.PushReceiver;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollViewPager;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.app.AndroidDevice;
import com.loveplusplus.update.UpdateChecker;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * app程序键口界面(父容器）
 */
public class FrameworkActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{
	
	/**viewpager适配器*/
	private SectionsPagerAdapter mSectionsPagerAdapter;
	/** 主界面  RadioGroup*/
	private RadioGroup mMainRadiogroup;
	/**首页 */
	private RadioButton mHomeRbutton;
	/**类目*/
	private RadioButton mCategoryRbutton;
	/** 购物车*/
	private Button mCartbutton;
	
	/**
	 * Badge over the cart button; hidden when the cart is empty or no cart data came back.
	 */
	private TextView mCartCountView;
	
	/** 我的 */
	private RadioButton mPersonalRbutton;
	/**主界面的ViewPager*/
	private NoScrollViewPager mViewPager;
	/** ViewPager 适配数据源 */
	private List<Fragment> mFragmentList;
	/** 位置索引*/
	private final int INDEX_HOME=0;
	private final int INDEX_CATEGORY=1;
	/**
	 * Index 2 is taken by the blank placeholder fragment, so personal sits at 3.
	 */
	private final int INDEX_PERSONAL=3;
	
	/**
	 * Index of the page currently shown; gotoHomeFragment skips work when this is already 0.
	 */
	private int mCurPosition=0;
	/** fragment对象*/
	private HomeFragment mHomeFragment=null;
	private FindingFragment mFindingFragment=null;
	private Fragment mFragmentCase;
	private PersonalFragment mPersonalFragment=null;
	/**
	 * Time of the last back press that showed the exit toast, in milliseconds since the epoch.
	 */
	private long mLastPressBackTime = 0;
	
	/** action 键，区分不同动作的值 */
	public static final String KEY_ACTION = "action";
	public static final int ACTION_GOHOME = 1;
	public static final int ACTION_SWITCHCITY = 2;
	
	/**
	 * Tab to return to if login for the personal tab fails; null while personal is shown, which
	 * makes a failed login fall back to home.
	 */
	private RadioButton mCurRadioButton;

	private final UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Forwards cart results to onSimplecartSuccess, which updates the badge.
	 */
	private CartManager.OnCatDataResultListener mOnCatDataResultListener=new CartManager.OnCatDataResultListener() {
		@Override
		public void onCatDataResult(SimplenessCart data) {
			onSimplecartSuccess(data);
		}
	};
	/**
	 * Maps each login requestCode to a follow-up. 105 (personal tab) and 101 both show personal on
	 * success; on failure, 105 restores mCurRadioButton or else home, and 101 goes home. 103 (cart
	 * button) opens the cart on success. A failed 104 restarts this activity with CLEAR_TOP to
	 * reset it.
	 */
	private LoginManager.OnLoginResultListener mOnLoginResultListener=new LoginManager.OnLoginResultListener() {
		@Override
		public void onLoginResult(int requestCode, boolean isSucc) {

			if(requestCode==105){
				if(isSucc){
					mPersonalRbutton.setChecked(true);
					onCheckedChanged(mMainRadiogroup, mPersonalRbutton.getId());
				}else{
					if(!Utils.isNull(mCurRadioButton)){
						mCurRadioButton.setChecked(true);
						onCheckedChanged(mMainRadiogroup, mCurRadioButton.getId());
					}else{
						mCurPosition = INDEX_HOME;
						mHomeRbutton.setChecked(true);
						onCheckedChanged(mMainRadiogroup, mHomeRbutton.getId());
						mViewPager.setCurrentItem(INDEX_HOME);
					}
				}
			}else if(requestCode==101){
				if(isSucc){
					mPersonalRbutton.setChecked(true);
					onCheckedChanged(mMainRadiogroup, mPersonalRbutton.getId());
				}else{
					mHomeRbutton.setChecked(true);
					onCheckedChanged(mMainRadiogroup, mHomeRbutton.getId());
				}
			}else if(requestCode == 103){
				if(isSucc){
					Intent intentCart = new Intent(FrameworkActivity.this, CartActivity.class);
					startActivity(intentCart);
				}
			}
			else if(requestCode==104){
				if(!isSucc){
					//重置页面
					Intent intent = new Intent(FrameworkActivity.this, FrameworkActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		}
	};
	private void startLocation() {
		CityManager.getInstance(this).startLocation();
	}
	/**
	 * Shows a dialog when this activity was launched from a push with isPush=true. The dialog's
	 * button passes the push type, title and data to PushReceiver.jump.
	 */
	private void pushMessage(){
		boolean isPush = getIntent().getBooleanExtra("isPush",false);
		if(isPush){
			// These are final so the anonymous click listener below can capture them.
			final String type = getIntent().getStringExtra("type");
			final String title = getIntent().getStringExtra("title");
			final String data = getIntent().getStringExtra("data");
			String content = getIntent().getStringExtra("content");
			BBGGlobalDialog.getInstance().showDialog(this, content, "查看详情", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PushReceiver.jump(FrameworkActivity.this,type,title,data);
				}
			});
		}
	}

	/**
	 * 初始化Fragment视图
	 */
	private void initContentView() {
		// Runs before setContentView, so the push dialog is requested as the first step of
		// creation.
		pushMessage();
		BBGLogUtil.setDebug(Config.DEBUG);
		BBGLogUtil.setTAG("bbgfresh");
		setContentView(R.layout.activity_framework);
		mFragmentList=new ArrayList<Fragment>();
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (NoScrollViewPager) findViewById(R.id.content_viewpage);
		// A limit of 4 covers all four pages, so none of them is destroyed while tabs are
		// switched.
		mViewPager.setOffscreenPageLimit(4);
		mHomeRbutton=(RadioButton)findViewById(R.id.rb_home);
		mCategoryRbutton=(RadioButton)findViewById(R.id.rb_category);
		mCartbutton=(Button)findViewById(R.id.rb_cart);
		mCartCountView=(TextView) findViewById(R.id.tv_cart_count);
		mCartbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(UserInfoManager.getInstance().isLogin()){
					Intent intentCart = new Intent(FrameworkActivity.this, CartActivity.class);
					startActivity(intentCart);
				}else{
					Intent intent = new Intent(FrameworkActivity.this, com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity.class);
					intent.putExtra("requestCode",103);
					startActivity(intent);
				}
			}
		});
		mPersonalRbutton=(RadioButton)findViewById(R.id.rb_personal);
		mHomeFragment=new HomeFragment();
		mFindingFragment=new FindingFragment();
		mPersonalFragment=new PersonalFragment();
		mFragmentCase=new Fragment();

		mFragmentList.add(mHomeFragment);
		mFragmentList.add(mFindingFragment);
		// Placeholder so the page indices line up with the tab row; nothing is shown in it.
		mFragmentList.add(mFragmentCase);
		mFragmentList.add(mPersonalFragment);
		//加入适配器
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		//第一个选项卡加载
		mHomeRbutton.setChecked(true);
		onCheckedChanged(mMainRadiogroup, mHomeRbutton.getId());
	}
	
	/**初始化视图 */
	private void initView(){
		mMainRadiogroup=(RadioGroup)findViewById(R.id.main_radiogroup);
		mMainRadiogroup.setOnCheckedChangeListener(this);
		// Registering before startRequestCart means the first cart result reaches the badge.
		CartManager.getInstance().registerCatDataResultListener(mOnCatDataResultListener);
		CartManager.getInstance().startRequestCart();
		LoginManager.getInstance().registerLoginResultListener(mOnLoginResultListener);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// UpdateManager runs its own check here. checkVerUpdate below shows a dialog only from
		// values already held by ConfigManager.
		new UpdateManager(this,true).checkUpdate(false);
    	initContentView();
    	initView();
    	checkVerUpdate();

        startLocation();
    }

	/**
	 * 检测版本更新
	 */
	void checkVerUpdate() {
		// Forced when the configured minimum version is at or above the installed versionCode. For
		// example, with min 12: installed 12 gives forced, installed 13 does not.
		if (ConfigManager.isUpdate) {
			String content = ConfigManager.getUpdateContent(this);
			if(Utils.isNull(content))content="";
			int minVersion = ConfigManager.getUpdateMinVersion(this);
			boolean isForcedUpdate = false;
			isForcedUpdate = minVersion >= AndroidDevice.getVersionCode(this);
			UpdateChecker.showDialog(this, content, ConfigManager.getUpdateUrl(this), isForcedUpdate);
		}
	}
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra yields -1, which matches neither action, so nothing happens.
            int action = intent.getIntExtra(KEY_ACTION, -1);
            if (action == FrameworkActivity.ACTION_GOHOME){
                this.gotoHomeFragment();
            }else if(action == FrameworkActivity.ACTION_SWITCHCITY){
                String newCity = intent.getStringExtra("switchcity");
                // An empty or missing city is ignored. Otherwise the home page is shown first,
                // then told about the new city.
                if(!TextUtils.isEmpty(newCity)){
                    gotoHomeFragment();
                    mHomeFragment.changeCity(newCity);
                }
            }
        }
    }

    private void gotoHomeFragment() {
        // No-op when home is already showing. That includes startup, since mCurPosition starts at
        // 0 and the pager already shows page 0.
        if (mHomeFragment != null && mCurPosition != 0) {
            mCurPosition = 0;
            mCurRadioButton = mHomeRbutton;
            mHomeRbutton.setChecked(true);
            mViewPager.setCurrentItem(mCurPosition);
        }
    }

    /**
	 * 点击选项卡
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_home:
            gotoHomeFragment();
			break;
		case R.id.rb_category:
			if(mFindingFragment!=null){
				mCurPosition = INDEX_CATEGORY;
				mCurRadioButton = mCategoryRbutton;
				mViewPager.setCurrentItem(mCurPosition);
			}
			break;
		case R.id.rb_personal:
			if(mPersonalFragment!=null){
				// Set before the login check, so while logged out mCurPosition reads 3 even though
				// the pager has not moved. The login listener then selects a tab and the pager
				// follows.
				mCurPosition = INDEX_PERSONAL;
				if(UserInfoManager.getInstance().isLogin()){
					// Clearing this makes a later failed 105 login fall back to home instead of to
					// personal.
					mCurRadioButton = null;
					mViewPager.setCurrentItem(mCurPosition);
					mPersonalFragment.showGuide();
				}else{
					// The pager stays where it was; the outcome returns through
					// mOnLoginResultListener with code 105.
					Intent intent = new Intent(FrameworkActivity.this, LoginActivity.class);
					intent.putExtra("requestCode",105);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		// Matches the registrations in initView, so the managers no longer call into this activity
		// after it is destroyed.
		LoginManager.getInstance().unRegisterLoginResultListener(mOnLoginResultListener);
		CartManager.getInstance().unRegisterCatDataResultListener(mOnCatDataResultListener);
		super.onDestroy();
	}

	 
	
	 public class SectionsPagerAdapter extends FragmentStatePagerAdapter{

			public SectionsPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position)
			{
				// Pages come straight from mFragmentList by index; getCount bounds position to
				// 0..size-1.
				return mFragmentList!=null?mFragmentList.get(position):null;
			}

			@Override
			public int getCount() {
				return mFragmentList!=null?mFragmentList.size():0;
			}

		
		}

	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 /**处理SSO授权回调 */
        UMSsoHandler ssoHandler = mShareController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		 
		 super.onActivityResult(requestCode, resultCode, data);
	}
	 
	 /**
	 * 连续2次点击返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getAction() == KeyEvent.ACTION_DOWN)
	    {
	        // The first press shows a toast and records the time; a second press within 2000 ms
	        // finishes. For example, presses at 10000 and 11500 differ by 1500, so the activity
	        // finishes. A press at 12500 would differ by 2500 and show the toast again.
	        if ((System.currentTimeMillis() - mLastPressBackTime) > 2000)
	        {
	            showShortToast("再按一次退出程序");
	            mLastPressBackTime = System.currentTimeMillis();
	        } else
	        {
	            finish();
	        }
	        // Consumes every back key-down, so the default back handling never runs here.
	        return  true;
	    }
	    return super.onKeyDown(keyCode, event);
	} 
	
	private void onSimplecartSuccess(SimplenessCart data) {

		try {
			if (data != null) {
				// Visibility depends on totalQuantity, but the number shown is totalType.
				if (data.data.totalQuantity > 0  ) {
					mCartCountView.setVisibility(View.VISIBLE);
					mCartCountView.setText(String.valueOf(data.data.totalType));
				} else {
					mCartCountView.setVisibility(View.GONE);
				}
			} else {
				mCartCountView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public String getNetworkTag() {
		// Uses the fully qualified class name as this activity's network tag.
		return FrameworkActivity.class.getName();
	}
}
