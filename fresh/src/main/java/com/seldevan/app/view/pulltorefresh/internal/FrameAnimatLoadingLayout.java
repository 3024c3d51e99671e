/*
 * Loading layout that shows a frame-by-frame drawable and hides its text block. Pulling from the
 * start uses an animated drawable, which runs while pulling and restarts on refresh. Pulling from
 * the end shows a static slogan image.
 */
package com.seldevan.app.view.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.seldevan.app.common.R;
import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;

/**
 * 使用AnimationDrawable实现的帧动画下拉刷新视图
 */
public class FrameAnimatLoadingLayout extends LoadingLayout {

	private AnimationDrawable mAnimationDrawable;

	private ImageView mBottomView;
	
	public FrameAnimatLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Only the end mode puts the slogan in the lower image view.
		if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
			mBottomView = (ImageView) findViewById(R.id.pull_to_refresh_upimg);
			mBottomView.setImageResource(R.drawable.home_bottom_slogan);
		}
		findViewById(R.id.pull_to_refresh_text_layout).setVisibility(View.GONE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		switch (mMode) {
		case PULL_FROM_START:
			return R.drawable.pull_to_refresh_animation_refresh;
		case PULL_FROM_END:
		default:
			return R.drawable.home_bottom_slogan;
		}
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		// A drawable that is not frame-based leaves mAnimationDrawable unchanged.
		if (imageDrawable instanceof AnimationDrawable) {
			mAnimationDrawable = (AnimationDrawable) imageDrawable;
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {

	}

	@Override
	protected void pullToRefreshImpl() {
		switch (mMode) {
		case PULL_FROM_START:
			if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
				mAnimationDrawable.start();
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void refreshingImpl() {
		if (null != mAnimationDrawable) {
			// start does nothing while the drawable is running, so stopping it first makes refresh
			// replay it from the first frame.
			if (mAnimationDrawable.isRunning()) {
				mAnimationDrawable.stop();
			}
			mAnimationDrawable.start();
		}
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		if (null != mAnimationDrawable) {
			// Clears any view animation on the header image, and only once a frame drawable has
			// been cached.
			mHeaderImage.clearAnimation();
		}
	}

}
