/*
 * A vertical LinearLayout that adds pull-down refresh and pull-up load-more around one AdapterView
 * or ScrollView declared in XML. init inflates a header with a negative top margin equal to its
 * height, so it sits hidden above the content; onFinishInflate appends a footer and finds the
 * content view. Every drag, up or down, only changes the header's top margin, which shifts header,
 * content and footer together. onInterceptTouchEvent claims a move once canPull finds the content
 * at its top or bottom and records pullDirection; onTouchEvent then moves the margin and, on
 * release, either starts a refresh through a listener or snaps back. The owner ends a header
 * refresh with completeRefresh and resets the footer with resetHeader.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.mall.R;

public class PullToRefreshView extends LinearLayout {
	
	/** 页头刷新监听。*/
	private HeaderRefreshListener headerRefreshListener;
	
	/** 页尾刷新监听。*/
	private FooterRefreshListener footerRefreshListener;
	
	/** 页头布局文件View。*/
	private View headerView;
	
	/** 页尾布局文件View。*/ 
	private View footerView;
	
	/** 普通列表控件ListView.*/
	private AdapterView<?> adapterView;
	
	/** 滚动布局控件ScrollView.*/
	private ScrollView scrollView;
	
	/** LayoutInflater对象。*/
	private LayoutInflater inflater;
	
	/** 页头翻转箭头ImageView。*/
	private ImageView headerArrow;
	
	/** 页尾箭头  ImageView。*/
	private ImageView footerArrow;	
	
	/** 刷新加载动作多种状态的图标动画。（载入时图标动画）*/
	AnimationDrawable headerAnimation;
	
	/** 页头Tip文字。 */
	private TextView headerTipText;
	
	/** 页尾Tip文字。*/
	private TextView footerTipText;	
	
	/** 页头上次更新时间。*/
	private TextView lastUpdatedText;
	
	/** 页尾进度条。*/
	private ProgressBar footerProgress;	
	
	/** 上一次触摸事件的Y坐标。*/
	private int lastY;
	
	/** 是否允许页尾上拉加载更多（默认允许）。*/
	private boolean pullUpEnabled = true;
	
	/** 是否允许页头下拉刷新（默认允许）。*/
	private boolean pullDownEnabled = true;
	
	/** 下拉方向，0 -》 上拉 ，1 -》 下拉。*/
	private int pullDirection;
	
	/** 顶部状态, 0 -》 无操作，2 -》 下拉刷新，3 -》 释放刷新，4 -》 载入中。*/
	int headerState;
	
	/** 页尾加载状态, 0 -》 无操作，2 -》 上拉刷新，3 -》 释放刷新，4 -》 载入中。*/
	private int footerState;
	
	/** 页头View的高度。*/
	int headerHeight;	
	
	/** 页尾View的高度。*/
	private int footerHeight;	
	/**
	 * Half-turn rotations about the view's centre, built in init; moveFooter plays flipUp on the
	 * footer arrow.
	 */
	private RotateAnimation flipUp;
	private RotateAnimation flipDown;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	/**
	 * Measures a view before it is attached so its height is known: the width spec comes from a
	 * zero, unspecified parent spec, a positive fixed height is measured exactly, and wrap or
	 * match heights are measured with no limit.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		
		if(params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);			
		}
		
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		
		int childHeightSpec;
		int heightSpec = params.height;
		if(heightSpec > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/** 是否可以上拉或下拉。
	 * @return 布尔值，true 表示可以拉动。
	*/
	private boolean canPull(int deltaY) {
		// No new pull starts while either end is loading; HeaderHideTask clears the header's state
		// 4, and resetHeader clears the footer's.
		if(headerState == 4 || footerState == 4) {
			//刷新（加载状态时）不能进行刷新操作。
			return false;
		}
		
		if(adapterView != null) {
			if(deltaY > 0) {
				View child = adapterView.getChildAt(0);
				// An empty list cannot be pulled.
				if(child == null) {
					return false;
				}
				// The top counts as reached when the first item is visible and either flush with
				// the top or, in the test below, within 8 px of the list's top padding.
				if(adapterView.getFirstVisiblePosition() == 0 
						&& child.getTop() == 0) {
					pullDirection = 1;
					return true;
				}
				
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				if(adapterView.getFirstVisiblePosition() == 0 
						&& Math.abs(top - padding) <= 8) {
					pullDirection = 1;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = adapterView.getChildAt( 
						adapterView.getChildCount() - 1);
				if(lastChild == null) {
					return false;
				}
				// The bottom counts as reached when the last item is visible and its bottom edge
				// fits inside this layout's height.
				if(lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullDirection = 0;
					return true;
				}
			}		
		}
		
		if(scrollView != null) {
			View child = scrollView.getChildAt(0);
			
			// For a ScrollView, pull-down needs a scroll offset of 0, and pull-up needs the
			// content height to be no more than the visible height plus the scroll offset.
			if(deltaY > 0 && scrollView.getScrollY() == 0) {
				pullDirection = 1;
				return true;
			} else if(deltaY < 0 
					&& child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullDirection = 0;
				return true;
			}
		}

		return false;
	}
		
	
	
	/** 处理页头的移动。
	 * @param deltaY 两次事件时间中的Y坐标之差。
	 */
	private void moveHeader(int deltaY) {
		// The tip switches to release-to-refresh once the margin reaches 0, meaning the header is
		// fully shown; below that the arrow grows with the visible share of the header, so a
		// height of 100 and a margin of -40 give a scale of 0.6.
		int topMargin = applyHeaderMargin(deltaY);
		
		if(topMargin >= 0 && headerState != 3) {
			headerTipText.setText(R.string.header_state_release_refresh_tip);			
			lastUpdatedText.setVisibility(View.VISIBLE);			
			
			headerArrow.setScaleX(1f);
			headerArrow.setScaleY(1f);		
			
			// State 3 is entered once per crossing, so the text is not set again on every move
			// past it.
			headerState = 3;
		} else if(topMargin < 0 && topMargin > -headerHeight){
			headerArrow.setScaleX(((float)headerHeight + topMargin) / headerHeight);
			headerArrow.setScaleY(((float)topMargin + headerHeight) / headerHeight);
			headerTipText.setText(R.string.header_state_pull_release_tip);
            
			headerState = 2;
		}
	}
	
	/** 进行移动的基本动画。 */
	private void init() {
		// The header is added here, before the XML children are added, so it becomes child 0 and
		// sits above the content.
		setOrientation(VERTICAL);
		flipUp = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());	//线性的插入
		flipUp.setDuration(250);
		flipUp.setFillAfter(true);
		
		flipDown = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(250);
		flipDown.setFillAfter(true);		
		
		inflater = LayoutInflater.from(getContext());	//初始化
		addHeaderView();
	}
	
	private void moveFooter(int deltaY) {
		// Pull-up also drives the header margin, now toward more negative values; the footer
		// counts as fully revealed once the margin is at or below -(headerHeight + footerHeight),
		// so a header of 100 and a footer of 60 need a margin of -160.
		int bottomMargin = applyHeaderMargin(deltaY);
		
		if(Math.abs(bottomMargin) >= headerHeight + this.footerHeight && footerState != 3) {
			footerTipText.setText(R.string.footer_state_release_refresh_tip);
			
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUp);
			
			footerState = 3;
		} else if(Math.abs(bottomMargin) < headerHeight + this.footerHeight) {
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUp);
			footerTipText.setText(R.string.footer_state_pull_load_more_tip);
			
			footerState = 2;
		}
	}
	
	/**
	 * Only 30% of the finger movement is applied, which gives resistance: a 50 px move changes the
	 * margin by 15.
	 */
	private int applyHeaderMargin(int deltaY) {
		LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		float topMargin = params.topMargin + deltaY * 0.3f;
		
		// These two guards stop a drag from reversing past the resting margin of -headerHeight:
		// the header does not reappear during a pull-up and is not pushed further up during a
		// pull-down.
		if(deltaY > 0 && pullDirection == 0 && Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		if(deltaY < 0 && pullDirection == 1 && Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		
		//移动 TopMargin，防止越界。
		params.topMargin = (int) topMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}
	
	private void addHeaderView() {
		headerView = inflater.inflate(R.layout.refresh_head, this, false);	//快速获取布局文件对象。
		
		headerArrow = (ImageView)headerView.findViewById(R.id.image_loading);	//使用动画
		headerArrow.setImageResource(R.anim.load_loading);
		headerAnimation = (AnimationDrawable) headerArrow.getDrawable();  
		headerTipText = (TextView)headerView.findViewById(R.id.tv_header_state);
		lastUpdatedText = (TextView)headerView.findViewById(R.id.tv_last_updated);
		
		measureView(headerView);
		// Measured before attachment so the hiding margin can use the real height.
		headerHeight = headerView.getMeasuredHeight();
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);	//设置margin
		// A negative margin equal to the height hides the header above the content; every
		// snap-back returns to this value.
		params.topMargin = -headerHeight;
				
		addView(headerView, params);
	}
	
	private void addFooterView() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		
		footerArrow = (ImageView)footerView.findViewById(R.id.iv_arrow);
		footerTipText = (TextView)footerView.findViewById(R.id.tv_footer_state);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.loading_icon);
		
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		addView(footerView, params);
	}

	/**
	 * The child count includes the header from init and the footer added just before this call, so
	 * the XML must supply at least one child, and the loop skips the last child, the footer; if
	 * several candidates exist, the last AdapterView and the last ScrollView found are kept.
	 */
	private void findContentView() {
		int count = getChildCount();
		
		if(count < 3) {
			throw new IllegalArgumentException("This layout must contain 3 child views,"
					+ "and AdapterView or ScrollView must in the second position!");
		}
		
		View view;
		for(int i = 0; i < count - 1; i ++) {
			view = getChildAt(i);
			if(view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>)view;
			}
			
			if(view instanceof ScrollView) {
				scrollView = (ScrollView)view;
			}
		}
		
		if(adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}
	
	private void refreshHeader() {
		// Margin 0 pins the fully shown header while loading, and state 4 blocks new pulls until
		// HeaderHideTask resets it.
		headerState = 4;
		setHeaderTopMargin(0);
		headerAnimation.start();
		headerTipText.setText(R.string.header_state_refreshing_tip);
		
		if(headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}
	
	private int getHeaderTopMargin() {
		return ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
	}
	
	private void refreshFooter() {
		footerState = 4;
		// Holds the layout shifted up by the header and footer heights, so the footer stays in
		// view while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		// The arrow image is cleared here, and resetHeader puts it back.
		footerArrow.setImageDrawable(null);
		
		footerProgress.setVisibility(View.VISIBLE);
		footerTipText.setText(R.string.footer_state_loading_more_tip);
		
		if(footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}
	
	final void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}
	
	/**
	 * Each step moves the header a third of the remaining way to its hidden margin every 15 ms, so
	 * it eases out: from 0 with height 90 it goes 0, -30, -50, -63 and so on, until the step
	 * rounds to 0; it then snaps to -headerHeight and returns to idle.
	 */
	private class HeaderHideTask implements Runnable {

		@Override
		public void run() {
			int topMargin = getHeaderTopMargin();
			int distance = topMargin + headerHeight;

			if(topMargin > -headerHeight && distance / 3 > 0) {	//距离大于0，向上移动。
				topMargin -= distance / 3;	//减速缓慢移动动画。
				setHeaderTopMargin(topMargin);
				// new Handler() binds to the calling thread's looper, so these steps run on the
				// thread that posted the first one.
				new Handler().postDelayed(this, 15L);
			}else {
				setHeaderTopMargin(-headerHeight);
				lastUpdatedText.setVisibility(View.GONE);
				headerAnimation.stop();
				headerState = 0;
			}
		}	
	}
	
	public void hideHeaderDelayed() {
		// Waits one second so the completed state stays visible before hiding starts.
		new Handler().postDelayed(new HeaderHideTask(), 1000L); //延时后收起页头。
	}

	/** 刷新完成。*/
	public void completeRefresh(CharSequence text) {
		setLastUpdated(text);		
		hideHeaderDelayed();
	}
	
	/**
	 * 重置header 和 footer
	 */
	public void resetHeader() {
		// Touches the footer views, so onFinishInflate must have run first; footer state 2 ends
		// the loading state 4 set by refreshFooter.
		setHeaderTopMargin(-headerHeight);
		
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.icon_pull);
		footerTipText.setText(R.string.footer_state_pull_load_more_tip);
		footerProgress.setVisibility(View.GONE);
		footerState = 2;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added before findContentView so that the count check and the
		// skip-last-child loop both see it.
		addFooterView();
		findContentView();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw screen coordinates are used because moving the margin shifts this view's children,
		// and that shift must not feed back into the deltas.
		int y = (int) ev.getRawY();
		
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
			
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			// Returning true hands the rest of the gesture to onTouchEvent, and canPull has
			// already recorded pullDirection for it.
			if(canPull(deltaY)) {
				return true;
			}
			break;
		}
		
		return false;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		int deltaY;
		
		switch(event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();	
			
			// A pull is committed only if it went far enough: a margin of at least 0 for the
			// header, or at or beyond -(headerHeight + footerHeight) for the footer; a disabled
			// direction never moved the margin, so nothing needs restoring.
			if(pullDirection == 1) {
				if(topMargin >= 0) {
					if(pullDownEnabled) {
						refreshHeader();
					}
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if(pullDirection == 0) {
				if(Math.abs(topMargin) >= headerHeight + this.footerHeight) {
					if(pullUpEnabled) {
						refreshFooter();
					}
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}//pullDirection
				
			break;
			
		case MotionEvent.ACTION_MOVE:
			deltaY = y - lastY;
			
			if(pullDirection == 1) {
				if(pullDownEnabled) {
					moveHeader(deltaY);
				}
			} else if(pullDirection == 0) {
				if(pullUpEnabled) {
					moveFooter(deltaY);
				}
			}
			
			// Updated on every move, so deltaY is the step since the previous event, not since
			// touch down.
			lastY = y;
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	/** 设置最后更新时间。*/
	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value hides the last-updated line.
		if(lastUpdated != null){
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		}else{
			lastUpdatedText.setVisibility(View.GONE);
		}
	}


	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		footerRefreshListener = listener;		
	}
	
	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerRefreshListener = listener;		
	}
	
	/** 默认允许。*/
	public void setPullDownMode(boolean enabled){
		pullDownEnabled = enabled;
	}

	/** 默认允许。*/
	public void setPullUpMode(boolean enabled){
		// Checked only in onTouchEvent, so a disabled direction blocks the drag and the refresh,
		// but canPull still intercepts the gesture.
		pullUpEnabled = enabled;
	}
}
