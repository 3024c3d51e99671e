/*
 * Gives the same swipe-to-finish wrapping as the plain activity variant, built on
 * BaseFragmentActivity, and gives each wrapper a fixed view id. getContentLayoutId returns
 * android.R.id.content below API 14. From API 14 on it returns the wrapper's id, and creates an
 * empty wrapper first if setContentView has not run yet.
 */
package com.seldevan.app.base;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seldevan.app.view.SwipeDismissLayout;

public class BaseSwipeDismissFragmentActivity extends BaseFragmentActivity {
    private SwipeDismissLayout mSwipeDismissLayout = null;
    
    @Override
    public void setContentView(int layoutResID) {
    	if (Build.VERSION.SDK_INT > 13) {
    		addSwipeDismissLayoutContent(layoutResID);
    	} else {
        	super.setContentView(layoutResID);
        }
    }
    
    @Override
    public void setContentView(View view) {
    	if (Build.VERSION.SDK_INT > 13) {
    		addSwipeDismissLayoutContent(view);
    	} else {
    		super.setContentView(view);
    	}
    }

	private void addSwipeDismissLayoutContent(int layoutResID) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
    	View contentView = mLayoutInflater.inflate(layoutResID, null);
		addSwipeDismissLayoutContent(contentView);
	}

	private void addSwipeDismissLayoutContent(View contentView) {
		mSwipeDismissLayout = new SwipeDismissLayout(this);
		// Every wrapper gets this same id, which is the value getContentLayoutId returns on API 14
		// and later.
		mSwipeDismissLayout.setId(0x00FFFFFF);
    	mSwipeDismissLayout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
    	mSwipeDismissLayout.setOnDismissedListener(new SwipeDismissLayout.OnDismissedListener() {
			@Override
			public void onDismissed(SwipeDismissLayout layout) {
				finish();
			}
		});
    	super.setContentView(mSwipeDismissLayout);
	}
	
	/**
	 * Installs a wrapper with no child, used only by getContentLayoutId when no layout was set; a
	 * later setContentView builds a new wrapper holding the content and replaces this one.
	 */
	private void addSwipeDismissLayoutContent() {
		mSwipeDismissLayout = new SwipeDismissLayout(this);
		mSwipeDismissLayout.setId(0x00FFFFFF);
    	mSwipeDismissLayout.setOnDismissedListener(new SwipeDismissLayout.OnDismissedListener() {
			@Override
			public void onDismissed(SwipeDismissLayout layout) {
				finish();
			}
		});
    	super.setContentView(mSwipeDismissLayout);
	}
	
	/**
	 * 获取内容容器的id, 需要时先创建滑动关闭布局
	 */
	public int getContentLayoutId(){
		int resId = android.R.id.content;
		if (Build.VERSION.SDK_INT > 13) {
			if(mSwipeDismissLayout == null){
				addSwipeDismissLayoutContent();
			}
			// Reading the id through the field keeps the returned value tied to whichever wrapper
			// is currently installed.
			resId = mSwipeDismissLayout.getId();
		}
		return resId;
	}
}
