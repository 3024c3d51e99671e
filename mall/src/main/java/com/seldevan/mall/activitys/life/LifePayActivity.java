/*
 * Hosts four swipeable payment pages: a pay-method page followed by three pay-option pages built
 * from one layout and told apart by index 0, 1 and 2. Tab titles come from a string array paired
 * with the pages by position. Page changes pass from the tab indicator through the underline
 * indicator to a listener holding this activity. The most recently created instance is kept in a
 * static field that other code can reach through getInstance.
 */
package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.view.PayMethodView;
import com.seldevan.mall.view.PayOptionView;
import com.seldevan.mall.view.TabPage;
import com.seldevan.mall.view.TabPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.Arrays;

public class LifePayActivity extends BaseActivity{

	/**
	 * Set in every onCreate and not cleared anywhere in this class, so it holds the most recently
	 * created screen.
	 */
	private static BaseActivity instance;
	private ViewPager viewPager;
	private UnderlinePageIndicatorEx underlineIndicator;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter ;
	private ArrayList<TabPage> pages;
	private int currentPage = 0;
	
	
	/**
	 * Records the position in currentPage, then selects the page at that position and unselects
	 * the rest.
	 */
	void selectTab(int tabPosition){
        currentPage = tabPosition;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_pay);
		instance = this;
		initViews();
	}
	
	public static BaseActivity getInstance() {
		return instance;
	}
	
	@Override
	public Object onConnection(int action, Object... param) {
		return null;
	}


	@Override
	public void onProcessData(int action, Object data) {
		
	}
	

	
	private void initViews() {
		setTitleBarBackground(R.string.life_pay);
		hideTitleBar();
        String[] titleArr = getResources().getStringArray(R.array.paySettings);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tParameter);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.id_underline_indicator);
        
        PayMethodView payMethodView=new PayMethodView(this,R.layout.view_pay_method);
        
        PayOptionView tenInfoView=new PayOptionView(this, R.layout.view_tencen_pay, 0);
        PayOptionView alipayOptionView=new PayOptionView(this, R.layout.view_tencen_pay, 1);
        PayOptionView wechatInfoView=new PayOptionView(this, R.layout.view_tencen_pay, 2);
        pages = new ArrayList<TabPage>();
        pages.add(payMethodView);
        
        pages.add(tenInfoView);
        pages.add(alipayOptionView);
        pages.add(wechatInfoView);
        
        pagerAdapter = new TabPagerAdapter(pages, Arrays.asList(titleArr));
        
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        tabIndicator.setOnPageChangeListener(underlineIndicator);
        underlineIndicator.setOnPageChangeListener(new PayPageChangeListener(LifePayActivity.this));
	}
	
	/**
	 * Results are forwarded only to the first page, which must stay the PayMethodView for the cast
	 * to hold.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((PayMethodView)pages.get(0)).onActivityResult(requestCode, resultCode, data);
	}

}
