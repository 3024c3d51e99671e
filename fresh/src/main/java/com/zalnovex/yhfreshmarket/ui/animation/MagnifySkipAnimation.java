/*
 * Flies a snapshot of a tapped list item to the top of its list, centred across the screen, then
 * flies it back. startAnimation records the context, the list and the item, and init builds a
 * full-window overlay on the Activity decor view holding a bitmap of the item. The same bitmap is
 * drawn at the item's window position, and setStartAnimation slides it to the target and calls
 * startIntent. stopAnimation must come after startAnimation; it slides the copy back, restores the
 * item, removes the overlay from view and calls endIntent.
 */
package com.zalnovex.yhfreshmarket.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevan.mall.R;

public class MagnifySkipAnimation {
	private View mView;
	private ImageView mImage1;
	private Context mContext;
	private int mParentStartX, mParentStartY;
	private LinearLayout mLinearLayout;
	/**
	 * Length in milliseconds of the outbound slide; the return slide in stopAnimation uses its own
	 * 1000 ms.
	 */
	private long DURATION = 400;
	private float mScalePivotX, mScalePivotY;
	/**
	 * Offset from the item's start position to its target, reused in reverse by stopAnimation.
	 */
	private int mToX, mToY;
	private AnimationSet mAnimationSet;
	private AdapterView<?> mParentView;
	private int mStartX, mStartY;
	private SetIntentListener mListener;

	/*********************************
	 * startAnimation 播放动画 ：parentView 父view，view 被点击的item
	 */
	public void startAnimation(Context context, AdapterView<?> parentView,
			View view) {
		this.mContext = context;
		this.mView = view;
		this.mParentView = parentView;
		init();
	}

	public void setIntentListener(SetIntentListener listener) {
		mListener = listener;
	}

	/*********************************
	 * stopAnimation 结束动画
	 */
	public void stopAnimation() {
		// A null set means startAnimation never ran, so there is no overlay or offset to return
		// from and the call does nothing.
		if (mAnimationSet != null) {
			mAnimationSet.cancel();
			long mDURATION = 1000;
			mLinearLayout.setVisibility(View.VISIBLE);
			mAnimationSet = new AnimationSet(true);
			// Moves the copy from the target offset, where the fill-after of the outbound set left
			// it, back to its original place.
			TranslateAnimation translateAnimationt = new TranslateAnimation(
					mToX, 0, mToY, 0);
			translateAnimationt.setDuration(mDURATION);
			Rotate3D rotate = new Rotate3D(0, 360, mScalePivotX, mScalePivotY,
					50f, false);
			rotate.setDuration(mDURATION);
			mAnimationSet.addAnimation(translateAnimationt);
			mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Hides the real item while its copy is still travelling back.
					mView.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mView.setVisibility(View.VISIBLE);
					mLinearLayout.setVisibility(View.GONE);
					if (mListener != null) {
						mListener.endIntent();
					}
				}
			});
			mImage1.startAnimation(mAnimationSet);
		}
	}

	/*********************************
	 * init 初始化
	 */
	private void init() {
		int[] start_location = new int[2];
		// Window coordinates are used because the overlay fills the decor view, so padding by them
		// places the copy exactly over the item.
		mView.getLocationInWindow(start_location);
		mStartX = start_location[0];
		mStartY = start_location[1];
		int[] parent_start_location = new int[2];
		mParentView.getLocationInWindow(parent_start_location);
		mParentStartX = parent_start_location[0];
		mParentStartY = parent_start_location[1];
		// The context must be an Activity, or this cast fails.
		ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow()
				.getDecorView();
		// Detaches the overlay left by an earlier run so repeated taps do not stack overlays.
		if (mLinearLayout != null && mLinearLayout.getParent() != null) {
			((ViewGroup) mLinearLayout.getParent()).removeView(mLinearLayout);
		}
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mImage1 = new ImageView(mContext);
		mImage1.setImageBitmap(createViewBitmap(mView));
		// Padding, not layout position, offsets the bitmap to the item's on-screen corner.
		mImage1.setPadding(mStartX, mStartY, 0, 0);
		mLinearLayout.addView(mImage1);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setBackgroundResource(R.color.transparent);
		decorView.addView(mLinearLayout);
		Rect frame = new Rect();
		Window window = ((Activity) mContext).getWindow();
		mView.getWindowVisibleDisplayFrame(frame);
		window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int moveWidth = dm.widthPixels;
		int moveHeight = dm.heightPixels;

		int width = mView.getWidth();
		int height = mView.getHeight();
		// Example: screen 1080 wide, item 300 wide at (600, 800), list top at 200 gives to_X 390,
		// then mToX -210 and mToY -600.
		int to_X = (moveWidth / 2 - width / 2);
		int to_Y = mParentStartY;

		mToX = to_X - start_location[0];
		mToY = to_Y - start_location[1];

		// The pivot depends on which half of the screen the item starts in: centre at x 0 or
		// exactly mid-screen, top-left when right of centre, bottom-right when left of it. These
		// pivots feed only the Rotate3D built in stopAnimation.
		if (mStartX == 0) {
			mScalePivotX = width / 2;
			mScalePivotY = height / 2;
		} else if (mStartX > moveWidth / 2) {
			mScalePivotX = 0;
			mScalePivotY = 0;
		} else if (mStartX < moveWidth / 2) {
			mScalePivotX = width;
			mScalePivotY = height;
		} else {
			mScalePivotX = width / 2;
			mScalePivotY = height / 2;
		}

		setStartAnimation();
	}

	/*********************************
	 * View转Bitmap
	 */
	public Bitmap createViewBitmap(View v) {
		// The view must already be laid out; a zero width or height makes Bitmap.createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/*********************************
	 * startAnimation 开始动画
	 */
	private void setStartAnimation() {

		TranslateAnimation translateAnimation = new TranslateAnimation(0, mToX,
				0, mToY);
		translateAnimation.setDuration(DURATION);

		mAnimationSet = new AnimationSet(true);
		mAnimationSet.addAnimation(translateAnimation);
		// Keeps the copy at its target after the slide ends instead of snapping it back.
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// The overlay appears and the real item is hidden together, so only one of them is
				// ever seen.
				mLinearLayout.setVisibility(View.VISIBLE);
				mView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (mListener != null) {
					// Called once the copy has arrived.
					mListener.startIntent();
				}
			}
		});
		mImage1.startAnimation(mAnimationSet);
	}

	/*********************************
	 * SetIntentListener 动画监听器
	 */
	public interface SetIntentListener {
		public void startIntent();

		public void endIntent();
	}
}
