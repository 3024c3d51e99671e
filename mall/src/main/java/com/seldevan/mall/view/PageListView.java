/*
 * Wraps a pull-to-refresh list so that pulling down reloads the first page and pulling up asks for
 * the next page, both through a PageListListener that the owner sets. The owner also supplies the
 * total item count. After each load the owner calls updateMode, directly or through
 * refreshLoadedCount or notifyLoadFinished, which ends the refresh animation and picks the pull
 * directions that stay enabled by comparing the loaded count with the total. Until a listener is
 * set, pulls do nothing and updateMode leaves the mode unchanged.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 封装了下拉刷新和分页加载的列表控件
 */
public class PageListView extends PullToRefreshListView implements
		OnRefreshListener2 {
	/** 列表加载回调 接口。*/
	private PageListListener pageListener = null;
	
	/** 列表中数据的总数。*/
	private int totalCount = 0;
	
	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public PageListView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
		init();
	}


	public PageListView(Context context, Mode mode) {
		super(context, mode);
		init();
	}


	public PageListView(Context context) {
		super(context);
		init();
	}

	/** 根据列表中已加载的项数和每页项数，计算下一页的页码。*/
	private int calculatePageCount(int loadedCount, int pageSize) {
		// Pages are 1-based: with 40 items loaded and 20 per page the result is 40/20+1 = 3, and
		// with 45 loaded it is still 3 because integer division drops the partial page; zero or
		// negative inputs fall back to page 1.
		int result = 1;
		if(loadedCount > 0 && pageSize > 0) {
			result = loadedCount / pageSize + 1;
		}
		
		return result;
	}

	/** 初始化。*/
	private void init() {
		// Both pull directions start off; updateMode turns them on once the owner reports loaded
		// data.
		setMode(Mode.DISABLED);
		setOnRefreshListener(this);
	}
	
	/** 根据当前列表中的项数和能加载项的总数，更新列表的刷新模式。*/
	public void updateMode() {
		if(pageListener != null) {
			onRefreshComplete();
			// Once everything is loaded only pull-down remains, so no further page is requested; a
			// totalCount of 0 with 5 items loaded also counts as complete.
			if(pageListener.getLoadedCount() >= totalCount) {
				setMode(Mode.PULL_FROM_START);
			} else {
				setMode(Mode.BOTH);
			}
			
			// Checked last so it overrides the choice above: an empty list allows no pulling at
			// all, not even a refresh.
			if(pageListener.getLoadedCount() == 0) {
				setMode(Mode.DISABLED);
			}
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(pageListener != null) {
			pageListener.loadFirstPage();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(pageListener != null) {
			// The page size is fixed at 20 here, so the listener's pages must hold 20 items for
			// the page number to line up.
			pageListener.loadPage(calculatePageCount(pageListener.getLoadedCount(), 20));
		}
	}

	public void setPageListListener(PageListListener pageListener) {
		this.pageListener = pageListener;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/** Shows the new loaded count: ends the refresh and sets the pull modes again. */
	public void refreshLoadedCount() {
		updateMode();
	}

	/** A page arrived: as refreshLoadedCount. */
	public void notifyLoadFinished() {
		updateMode();
	}
}
