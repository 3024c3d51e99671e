/*
 * Hosts two tab fragments, switched by the tabs_rg radio group through a TabManager that places
 * them in realtabcontent. An int "flag" extra picks the tab to check at start; with -1, which is
 * also the default when the extra is missing, no tab is checked here. The page issues no requests,
 * and its tab-change and data callbacks do nothing.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseFragmentActivity;
import com.seldevan.mall.activitys.shop.adapter.OnTabChangeListener;
import com.seldevan.mall.activitys.shop.adapter.TabManager;
import com.seldevan.mall.activitys.shop.fragment.FirstTabFragment;
import com.seldevan.mall.activitys.shop.fragment.SecondTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店
 */
public class LifeOpenShopActivity extends BaseFragmentActivity implements
		OnTabChangeListener {

	private TabManager tabManager;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private int flag = -1;// 初始选中的标签页 [标志]
	private RadioGroup tabGroup;
	private String idsValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_life_open_shop);

		readIntentExtras();
		initTabs();
	}

	private void readIntentExtras() {
		Intent i = getIntent();
		flag = i.getIntExtra("flag", -1);
		idsValue = i.getStringExtra("ids");
	}

	private void initTabs() {
		fragments.add(FirstTabFragment.newInstance());
		fragments.add(SecondTabFragment.newInstance());

		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		// TabManager receives the same flag, so the starting tab goes to it as well as being
		// checked through checkTab below.
		tabManager = new TabManager(this, fragments, R.id.realtabcontent,
				tabGroup, flag);
		tabManager.setOnTabChangeListener(this);
		FrameLayout root = (FrameLayout) getWindow().getDecorView()
				.getRootView();
		// A SurfaceView of zero width and height is added to the window's root view, so it takes
		// no visible space.
		root.addView(new SurfaceView(this), new FrameLayout.LayoutParams(0, 0));

		if (flag != -1) {
			checkTab(flag);
		}

	}

	/**
	 * Checks the radio button whose position in the group equals tab; e.g. 1 checks the second
	 * button, and a value outside 0 to childCount - 1 checks none. The cast expects the matching
	 * child to be a RadioButton.
	 */
	private void checkTab(int tab) {
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			if (tab == i) {
				RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
				rb.setChecked(true);
			}
		}
	}

	@Override
	public void onTabChanged(RadioGroup group, int cur, int next) {
	}

	@Override
	public void onProcessData(int id, Object response) {
	}

	@Override
	public Object onConnection(int id, Object... parameters) {
		return null;
	}
}
