/*
 * Wraps the screen's content in a SwipeDismissLayout on API 14 and later, so that swiping the
 * layout away finishes the activity; below 14, setContentView behaves as in BaseActivity. Both
 * setContentView overloads lead to the View-based helper, which installs the wrapper through
 * super.setContentView.
 */
package com.seldevan.app.base;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seldevan.app.view.SwipeDismissLayout;

public class BaseSwipeDismissActivity extends BaseActivity {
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
    	// Inflated with a null parent, so the XML root's layout attributes are dropped; the
    	// wrapper gives the view MATCH_PARENT in both directions instead.
    	View contentView = mLayoutInflater.inflate(layoutResID, null);
		addSwipeDismissLayoutContent(contentView);
	}

	private void addSwipeDismissLayoutContent(View contentView) {
		mSwipeDismissLayout = new SwipeDismissLayout(this);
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
}
