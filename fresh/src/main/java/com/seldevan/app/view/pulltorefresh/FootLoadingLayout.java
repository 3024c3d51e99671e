/*
 * Footer for loading more items that tracks a status and switches between a swinging watermelon
 * animation and a tips text. onFinishInflate must run first, because it finds the child views,
 * builds the two looping animations and installs the inner click handler that the other methods
 * rely on. Callers move it to LOADING with setStatus(status, text), which shows the footer and
 * starts the animation. They then call loadCompleted, which stops the animation and picks READY,
 * COMPLETED or FAILED. Clicks reach the caller's listener only while FAILED, which gives a retry
 * tap.
 */
package com.seldevan.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.common.R;

/**
 * 上拉刷新通用Layout
 */
public class FootLoadingLayout extends LinearLayout {
	public enum Status {
		READY, FAILED, LOADING, COMPLETED
	}

	private TextView mTipsView;
	private View mRootView;
	protected ImageView mWatermelonView;
	protected ImageView mShadowView;
	private Animation mWatermelonRotateAnimation;
	private Animation mShadowRotateAnimation;
	private OnClickListener mOnClickListener;
	private Status mStatus = Status.READY;
	private OnClickListener mInnerOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnClickListener != null && isFailed()) {
				mOnClickListener.onClick(v);
			}
		}
	};

	public FootLoadingLayout(Context context) {
		super(context);
	}

	public FootLoadingLayout(Context context, AttributeSet atrs) {
		super(context, atrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mRootView = findViewById(R.id.root);
		mTipsView = (TextView) findViewById(R.id.tips);
		mWatermelonView = (ImageView) findViewById(R.id.watermelon);
		mShadowView = (ImageView) findViewById(R.id.watermelon_shadow);

		initAnimation();
		super.setOnClickListener(mInnerOnClickListener);
	}

	public void setTipsText(int stringId) {
		setTipsText(getResources().getString(stringId));
	}

	public void setTipsText(String text) {
		mTipsView.setText(text);
	}

	public void setStatus(Status status) {
		// Only records the status; text, visibility and animation are left as they are.
		mStatus = status;
	}

	public void setStatus(Status status, int stringId) {
		setStatus(status, getResources().getString(stringId));
	}

	public void setStatus(Status status, String text) {
		mStatus = status;
		setTipsText(text);
		// Only LOADING changes the views here; other statuses just set the status and the text.
		if (status == Status.LOADING) {
			setVisibility(View.VISIBLE);
			mTipsView.setVisibility(View.GONE);
			startImageAnimation();
		}
	}

	public boolean isReady() {
		return mStatus == Status.READY;
	}

	public boolean isFailed() {
		return mStatus == Status.FAILED;
	}

	public boolean isCompleted() {
		return mStatus == Status.COMPLETED;
	}

	public void setFailedOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	public void loadCompleted(boolean isLoadedSuccess, boolean isHasmoreData,
			boolean isMoreFootLoadingVisible, String errorMsg) {
		stopImageAnimation();
		if (isLoadedSuccess) {
			if (isHasmoreData) {
				setStatus(Status.READY);
			} else {
				setStatus(Status.COMPLETED,
						R.string.pull_to_refresh_view_loading_nomore);
				// With no more data, the no-more text is shown only if the caller asks for it;
				// otherwise the footer is hidden.
				if (!isMoreFootLoadingVisible) {
					setVisibility(View.GONE);
				} else {
					setVisibility(View.VISIBLE);
				}
			}
		} else {
			// On failure the caller's message is shown, and taps then go to the failed listener.
			setTipsText(errorMsg);
			setStatus(Status.FAILED);
		}
		// Every outcome shows the tips text again, undoing the hiding done when loading began;
		// READY keeps whatever text was set last.
		mTipsView.setVisibility(View.VISIBLE);
	}

	private void startImageAnimation() {
		mWatermelonView.setVisibility(VISIBLE);
		mShadowView.setVisibility(VISIBLE);
		mWatermelonView.startAnimation(mWatermelonRotateAnimation);
		mShadowView.startAnimation(mShadowRotateAnimation);
	}

	private void stopImageAnimation() {
		mWatermelonView.clearAnimation();
		mShadowView.clearAnimation();
		if (mWatermelonRotateAnimation != null) {
			mWatermelonRotateAnimation.cancel();
		}
		if (mShadowRotateAnimation != null) {
			mShadowRotateAnimation.cancel();
		}
		mShadowView.setVisibility(GONE);
		mWatermelonView.setVisibility(GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mRootView.setVisibility(visibility);
	}

	private void initAnimation() {
		mWatermelonRotateAnimation = new RotateAnimation(-15, 15,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// CycleInterpolator(0.5) maps t to sin(pi t), so over 690 ms the angle goes from -15 at
		// the start to 15 at the middle and back to -15.
		mWatermelonRotateAnimation.setInterpolator(new CycleInterpolator(0.5f));
		mWatermelonRotateAnimation.setDuration(690);
		mWatermelonRotateAnimation.setRepeatCount(Animation.INFINITE);
		// The shadow slides from -18 to 18 px and back with the same duration and curve, so it
		// stays in step with the swing.
		mShadowRotateAnimation = new TranslateAnimation(-18, 18, 0, 0);
		mShadowRotateAnimation.setInterpolator(new CycleInterpolator(0.5f));
		mShadowRotateAnimation.setDuration(690);
		mShadowRotateAnimation.setRepeatCount(Animation.INFINITE);
	}
}
