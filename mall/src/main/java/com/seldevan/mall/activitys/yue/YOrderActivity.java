/*
 * Shows the user's appointments on two tabs, pending and finished, each a TabPage in a ViewPager
 * with tab and underline indicators. Page changes reach OrderPageChangeListener through the
 * underline indicator, and selectPage loads the chosen page and tells the others they are
 * unselected. A result with request code 100 resets both pages and reloads the visible one.
 */
package com.seldevan.mall.activitys.yue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.view.FinishedOrderPage;
import com.seldevan.mall.view.PendingOrderPage;
import com.seldevan.mall.view.TabPage;
import com.seldevan.mall.view.TabPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.Arrays;

public class YOrderActivity extends BaseActivity {

	private ViewPager pager;

	private TabPageIndicator tabIndicator;

	private UnderlinePageIndicatorEx underlineIndicator;

	private TabPagerAdapter pagerAdapter;

	private ArrayList<TabPage> pages;

	private PendingOrderPage pendingPage = null;

	private FinishedOrderPage finishedPage = null;

	/**
	 * index is the pager position. Entries 0 and 1 are the pending and finished pages, in the
	 * order initViews adds them.
	 */
	void selectPage(int index) {
		if (pages != null) {
			int count = pages.size();
			for (int i = 0; i < count; i++) {
				TabPage tabPage = pages.get(i);
				if (tabPage != null && i == index) {
					tabPage.load();
				} else {
					tabPage.onUnselected();
				}
			}
		}
	}

	private void initViews() {
		setTitleBarBackground(R.string.my_appointments);
		setupTitleBar();

		// Tab titles come from yue_order_tabs and are matched to pages by position, so the array
		// order must follow pendingPage and then finishedPage.
		String[] tabTexts = getResources().getStringArray(R.array.yue_order_tabs);
		pager = (ViewPager) findViewById(R.id.view_pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_tab);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.indicator_underline);

		pendingPage = new PendingOrderPage(this, R.layout.view_yue_order_page);
		finishedPage = new FinishedOrderPage(this, R.layout.view_yue_order_page);

		pages = new ArrayList<TabPage>();
		pages.add(pendingPage);
		pages.add(finishedPage);
		pagerAdapter = new TabPagerAdapter(pages, Arrays.asList(tabTexts));
		pager.setAdapter(pagerAdapter);

		tabIndicator.setViewPager(pager);
		underlineIndicator.setViewPager(pager);
		underlineIndicator.setFades(false);
		// The tab indicator passes page changes on to the underline indicator, which in turn
		// passes them to OrderPageChangeListener.
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		underlineIndicator.setOnPageChangeListener(new OrderPageChangeListener(this));

		// Page 0 is shown first, so the pending page is loaded here rather than waiting for a page
		// change.
		pendingPage.load();
	}

	private void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					// Both pages are reset, but only the one at the pager's current item is loaded
					// now.
					pendingPage.reset();
					finishedPage.reset();
					if (pager.getCurrentItem() == 0) {
						pendingPage.load();
					} else {
						finishedPage.load();
					}
					break;
			}
		}
	}

	@Override
	public Object onConnection(int requestId, Object... args) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_order);
		initViews();
		initData();
	}

	@Override
	public void onProcessData(int requestId, Object data) {

	}

}
