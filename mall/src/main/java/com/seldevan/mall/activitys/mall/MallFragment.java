/*
 * Builds the mall screen: a header with a scan action and a search box, above a two-tab pager that
 * holds a home page and a shop list. findViews looks up the views and then calls setupPager, which
 * fills the adapter and chains page-change events from the tab indicator to the underline
 * indicator and then to TabPageChangeListener, which calls selectPage. currentTab can be set
 * before or after the views exist: setupPager applies a stored value, and setCurrentTab applies it
 * at once when the indicator is ready. A successful scan moves to the shop tab, and every resume
 * reloads the home page's data.
 */
package com.seldevan.mall.activitys.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.activitys.mall.home.HomeFragment;
import com.seldevan.mall.activitys.mall.home.ShopListFragment;
import com.seldevan.mall.activitys.mall.product.SearchActivity;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.TabPagerAdapter;
import com.seldevan.mall.view.TabPage;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;

public class MallFragment extends BaseFragment implements
		View.OnClickListener, TextView.OnEditorActionListener {

	private ArrayList<TabPage> fragments;
	private ArrayList<String> titles;
	private TabPagerAdapter adapter;
	private EditText searchInput;
	private LinearLayout headerLayout, scanLayout;
	private HomeFragment homeFragment;
	private ShopListFragment shopFragment;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;
    /**
     * Keeps a reference to the fragment and forwards only page selection to selectPage; scroll and
     * scroll-state callbacks are ignored.
     */
    private static class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {
        private MallFragment fragment;

        public TabPageChangeListener(MallFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        public void onPageScrollStateChanged(int state)
        {}

        public void onPageSelected(int position)
        {
            this.fragment.selectPage(position);
        }
    }
	@Override
	public void findViews() {
		// The views must be found before setupPager runs, because it reads viewPager, tabIndicator
		// and underlineIndicator.
		scanLayout = (LinearLayout) findView(R.id.actionView);
		headerLayout = (LinearLayout) findView(R.id.header);
		searchInput = (EditText) findView(R.id.search_input);
        viewPager = (ViewPager) findView(R.id.pager);
        tabIndicator = (TabPageIndicator)findView(R.id.indicator);
        underlineIndicator = (UnderlinePageIndicatorEx)findView(R.id.underline_indicator);
		scanLayout.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		setupPager();
	}

	private void setupPager() {
		titles = new ArrayList<String>();
        titles.add(getString(com.seldevan.mall.R.string.title_hot));
        titles.add(getString(com.seldevan.mall.R.string.title_shop));
      fragments = new ArrayList<TabPage>();
        this.homeFragment = new HomeFragment(getActivity());
        this.shopFragment = new ShopListFragment(getActivity());
        fragments.add(homeFragment);
        fragments.add(shopFragment);
		adapter = new TabPagerAdapter(fragments, titles);
		viewPager.setAdapter(adapter);
        // Both indicators need the pager set before listeners are added; the tab indicator then
        // passes page changes to the underline indicator, which passes them on to
        // TabPageChangeListener.
        tabIndicator.setViewPager(viewPager);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        tabIndicator.setOnPageChangeListener( underlineIndicator);
        underlineIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
		// A tab chosen through setCurrentTab before the views existed is applied here; 0 is
		// already the pager's first page, so it needs no call.
		if (currentTab != 0) {
			tabIndicator.setCurrentItem(currentTab);
		}
	}

    private int currentTab = 0;
	/**
	 * Only 0 to 3 change currentTab; any other value keeps the previous tab and re-applies it.
	 * When tabIndicator is still null, the value is only stored for setupPager.
	 */
	public void setCurrentTab(int tab) {
		switch (tab) {
		case 0:
			currentTab = 0;
            break;
		case 1:
			currentTab = 1;
			break;
		case 2:
			currentTab = 2;
			break;
		case 3:
			currentTab = 3;
			break;
		default:
			break;
		}
		if (tabIndicator != null) {
			tabIndicator.setCurrentItem(currentTab);
		}
	}

    /**
     * Tells each page whether it is the shown one: for position 1 with two pages, page 0 gets
     * onUnselected and page 1 gets onSelected. Before setupPager the list is null and nothing
     * happens.
     */
    final void selectPage(int position)
    {
        if (this.fragments == null) {
            return;
        }
        int count = this.fragments.size();
        for (int i = 0;; i++)
        {
            if (i >= count) {
                return;
            }
            TabPage page = this.fragments.get(i);
            if ((page != null) && (i == position)) {
                page.onSelected();
            } else {
                page.onUnselected();
            }
        }
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mall;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.actionView:
			 i = new Intent(getActivity(), CaptureActivity.class);
			// 110 is the request code that onActivityResult checks to recognise the scanner's
			// reply.
			startActivityForResult(i, 110);
			break;
		case R.id.search_input:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110) {
			if (resultCode == getActivity().RESULT_OK) {
				// Index 1 is the shop list tab, the second page added in setupPager.
				tabIndicator.setCurrentItem(1);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true for every action so no default handling follows, but runs no search;
		// searching starts from the click that opens SearchActivity.
		return true;
	}

	@Override
	public Object onConnection(int requestId, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int requestId, Object result) {
	}

	 @Override
	 public void onException(int requestId, BaseException exception)
	    {
	        super.onException(requestId, exception);
	    }


	@Override
	public void onResume() {
		super.onResume();
		// homeFragment stays null until setupPager runs; after that its data is fetched again on
		// every resume.
		if(!Utils.isNull(homeFragment)){
			homeFragment.getData();
		}
	}
}
