/*
 * Puts a white overlay below a title area of given height on the Activity decor view. It also
 * slides a drawable's bitmap from a given window position to the top of that overlay, centred
 * across the screen. setAnimationTier must run first: it builds the overlay, a spinning progress
 * image, the outbound slide and the image. startAnimation plays the slide, which on finishing adds
 * the spinner and calls onComplete. endAnimation reverses the slide, while stopAnimation and close
 * dismiss the overlay by fading or at once.
 */
package com.zalnovex.yhfreshmarket.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;

public class MagnifySkipAnimation2 {
	private ImageView mImage, progressBar;
	private Context mContext;
	private RelativeLayout mRelativeLayout;
	private static final int DURATION = 400;
	/**
	 * Offset from the start position to the target, reused in reverse by endAnimation.
	 */
	private int mToX, mToY;
	private AnimationSet mAnimationSet;
	private int mStartX, mStartY;
	private OnCompleteListener mListener;
	private Animation operatingAnim;

	public void setOnCompleteListener(OnCompleteListener listener) {
		mListener = listener;
	}

	public MagnifySkipAnimation2(Context context) {
		mContext = context;
	}

	ImageView initImage(Drawable drawable, int titleHight,
			AnimationSet animationSet) {
		mImage = new ImageView(mContext);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImage.setImageBitmap(drawableToBitmap(drawable));
		// The overlay's top padding already adds titleHight, so subtracting it here draws the
		// bitmap at startY in window terms.
		mImage.setPadding(mStartX, mStartY - titleHight, 0, 0);
		// Only attaches the set; it runs when startAnimation calls start.
		mImage.setAnimation(mAnimationSet);
		return mImage;
	}

	RelativeLayout initBackGroup(int WindowWidth, int titleHight) {
		mRelativeLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mRelativeLayout.setLayoutParams(lp0);
		mRelativeLayout.setBackgroundResource(R.color.transparent);
		// Reserves the title area so the white background and the image start below it.
		mRelativeLayout.setPadding(0, titleHight, 0, 0);
		ImageView bg = new ImageView(mContext);
		bg.setLayoutParams(lp0);
		bg.setBackgroundResource(R.color.white);
		mRelativeLayout.addView(bg);
		return mRelativeLayout;
	}

	ImageView initProgess() {
		progressBar = new ImageView(mContext);
		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(lpProgress);
		operatingAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.progress_round_plan);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		progressBar.startAnimation(operatingAnim);
		return progressBar;
	}

	AnimationSet initmAnimationSet(int width, int viewWidth, int titleHight) {
		// Example: screen 1080 wide, drawable 200 wide at (700, 900), titleHight 150: to_X 440
		// gives mToX -260, and mToY -750. That brings the image's top to window y 150, just under
		// the title area.
		int to_X = (width / 2 - viewWidth / 2);
		int to_Y = titleHight;
		mToY = to_Y - mStartY;
		mToX = to_X - mStartX;
		mAnimationSet = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(0, mToX, 0, mToY);
		mAnimationSet.addAnimation(translate);
		mAnimationSet.setDuration(DURATION);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The spinner appears only once the image has arrived, so it shows below a settled
				// image.
				mRelativeLayout.addView(progressBar);
				if (mListener != null) {
					mListener.onComplete();
				}
			}
		});
		return mAnimationSet;
	}

	public void setAnimationTier(Drawable drawable, int startX, int startY,
			int titleHight, int WindowWidth, int vWidth) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The image is centred using the drawable's own width rather than the width of any view.
		int viewWidth = drawable.getIntrinsicWidth();
		mStartX = startX;
		mStartY = startY;
		// The context must be an Activity, or this cast fails.
		ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow()
				.getDecorView();
		// Removes the previous overlay so a repeat call does not leave two on screen.
		if (mRelativeLayout != null) {
			decorView.removeView(mRelativeLayout);
		}
		// Order matters: the overlay and spinner must exist before the slide, whose end handler
		// adds the spinner to the overlay. The slide must exist before the image that holds it.
		mRelativeLayout = initBackGroup(viewWidth, titleHight);
		progressBar = initProgess();
		mAnimationSet = initmAnimationSet(width, viewWidth, titleHight);
		mImage = initImage(drawable, titleHight, mAnimationSet);
		mRelativeLayout.addView(mImage);
		decorView.addView(mRelativeLayout);
	}

	public void endAnimation() {
		// Stops and hides the spinner first so it does not linger during the return slide.
		progressBar.clearAnimation();
		progressBar.setVisibility(ImageView.GONE);
		mRelativeLayout.setVisibility(View.VISIBLE);
		AnimationSet mAnimationSet1 = new AnimationSet(true);
		// Slides the image from its target back to the start, the reverse of the outbound slide.
		TranslateAnimation translate = new TranslateAnimation(mToX, 0, mToY, 0);
		mAnimationSet1.addAnimation(translate);
		mAnimationSet1.setDuration(DURATION);
		mAnimationSet1.setFillAfter(true);
		mAnimationSet1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The overlay disappears only after the image is back in its starting place.
				mRelativeLayout.setVisibility(View.GONE);
			}
		});
		mImage.startAnimation(mAnimationSet1);
	}

	public void close() {
		mRelativeLayout.setVisibility(View.GONE);
	}

	public void startAnimation() {
		mAnimationSet.start();
	}

	public void stopAnimation() {
		// Does nothing unless the overlay is showing, so hiding it twice does not replay the fade.
		if (mRelativeLayout.getVisibility() == View.VISIBLE) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(300);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mRelativeLayout.setVisibility(View.GONE);
					// Resets alpha to full after hiding, so the overlay is opaque if it is shown
					// again.
					mRelativeLayout.setAlpha(1.0f);
				}
			});
			mRelativeLayout.startAnimation(alphaAnimation);
		}
	}

	private Bitmap drawableToBitmap(Drawable drawable)

	{

		// A drawable without an intrinsic size reports -1 here, and Bitmap.createBitmap then
		// throws.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public interface OnCompleteListener {
		public void onComplete();
	}
}
