/*
 * Shows one cinema as two swipeable tabs, an info page and a schedule page, for the store id and
 * title passed in the launching intent. onCreate reads the extras, inflates the layout, finds the
 * pager and its two indicators, and then builds and wires the pages. That order matters because
 * the page step uses the views found in the first step. Page changes flow from the tab indicator
 * to the underline indicator and on to a listener that holds this activity, and selectTab tells
 * every page whether it is now the one shown.
 */
package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.view.CinemaInfoView;
import com.seldevan.mall.view.CinemaScheduleView;
import com.seldevan.mall.view.TabPage;
import com.seldevan.mall.view.TabPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.Arrays;

public class CinemaDetailActivity extends BaseActivity{
	
	public int storeId;
	public String title;
	private UnderlinePageIndicatorEx underlineIndicator;
	private TabPageIndicator tabIndicator;
	private ArrayList<TabPage> pages;
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=this.getIntent();
		// A missing storeId extra gives 0 and a missing title stays null; both are kept in public
		// fields and exposed through the getters below.
		storeId=intent.getIntExtra("storeId", 0);
		title=intent.getStringExtra("title");
		setContentView(R.layout.activity_cinema_detail);
		initViews();
		initPages();
		
	}
	
	private void initPages(){
		String[] titleArr = getResources().getStringArray(R.array.cinemaInfoPageTitle);
        CinemaInfoView infoView=new CinemaInfoView(this);
        CinemaScheduleView scheduleView=new CinemaScheduleView(this,R.layout.view_cinema_schedule);
        pages = new ArrayList<TabPage>();
        pages.add(infoView);
        pages.add(scheduleView);
        
        // Titles come from a string array and are paired with pages by position, so the array's
        // order must follow the info-then-schedule order used here.
        pagerAdapter = new TabPagerAdapter(pages, Arrays.asList(titleArr));
        
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        // The tab indicator is the pager's listener and forwards events to the underline
        // indicator, which in turn forwards them to the cinema listener, so one chain sees every
        // page change.
        tabIndicator.setOnPageChangeListener(underlineIndicator);
        underlineIndicator.setOnPageChangeListener(new CinemaPageChangeListener(this));
        
	}
	
	/**
	 * Walks all pages, calling onTabSelected on the one at tabPosition and onTabUnselected on the
	 * others; a position outside the list leaves every page unselected, e.g. position 5 with two
	 * pages.
	 */
	void selectTab(int tabPosition){
        if(pages != null){
        	int size=pages.size();
            for(int loop=0;loop < size;loop++){
                TabPage page = pages.get(loop);
                if(page != null && loop == tabPosition){
                    page.onTabSelected();
                }else{
                    page.onTabUnselected();
                }
            }
        }
    }

	

	@Override
	public Object onConnection(int action, Object... param) {
		return null;
	}

	@Override
	public void onException(int action, BaseException ex) {
		super.onException(action, ex);
	}

	@Override
	public void onProcessData(int action, Object data) {
		
	}

	public int getStoreId() {
		return storeId;
	}

	/**
	 * Must run before initPages, which uses viewPager and both indicators found here.
	 */
	private void initViews() {
		hideTitleBar();
		setTitleBarRightText(title);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tParameter);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.id_underline_indicator);
	}

	public String getCinemaTitle() {
		return title;
	}

}
