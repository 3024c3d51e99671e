/*
 * Paints a rounded background over the whole view and a rounded selector one slot wide, treating
 * the width as equal slots with one per child. onFinishInflate makes every inflated child report
 * clicks here. onClick finds the child's index, animates the selector's x offset to that slot,
 * then tells the listener. The animator calls setSelectorTranslateX, which stores the offset and
 * redraws, and onDraw paints the selector shifted by it.
 */
package com.seldevan.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seldevan.app.common.R;

public class SlideView extends LinearLayout implements View.OnClickListener {
	private static final int DEFAULT_BACKGROUND_COLOR = 0xFF666666;
	private static final int DEFAULT_SELECTOR_COLOR = 0xFFFF3300;

	public interface OnViewClickedListenter {
		public void OnViewClicked(View v, int index);
	}

	private int mBackgroundColor;
	private int mSelectorColor;
	private int mRadiusX;
	private int mRadiusY;
	private int mGap;

	private RectF mBackgroundRect = null;
	private RectF mSelectorRect = null;
	private Paint mPaint = null;

	private int mCurTranslateX = 0;
	private ValueAnimator mValueAnimator;

	private OnViewClickedListenter mOnViewClickedListenter;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.SlideView);
		mBackgroundColor = typedArray.getColor(
				R.styleable.SlideView_backgroundColor, DEFAULT_BACKGROUND_COLOR);
		mSelectorColor = typedArray.getColor(
				R.styleable.SlideView_selectorColor, DEFAULT_SELECTOR_COLOR);
		mRadiusX = typedArray.getDimensionPixelSize(
				R.styleable.SlideView_radiusX, 0);
		mRadiusY = typedArray.getDimensionPixelSize(
				R.styleable.SlideView_radiusY, 0);
		mGap = typedArray.getDimensionPixelSize(R.styleable.SlideView_gap, 0);
		typedArray.recycle();
		// LinearLayout skips onDraw when it has no background; without this the strip is never
		// painted.
		setWillNotDraw(false);
	}

	public SlideView(Context context) {
		this(context, null);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Only children present after inflation get the listener, so children added later do not
		// move the selector.
		for (int i = 0; i < getChildCount(); ++i) {
			View view = getChildAt(i);
			view.setOnClickListener(this);
		}
	}

	public void setOnViewClickedListenter(OnViewClickedListenter listenter) {
		mOnViewClickedListenter = listenter;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rects and paint are made on the first draw, once the view has a size, and then reused,
		// so they keep that first width and height.
		initRect();

		mPaint.setColor(mBackgroundColor);
		canvas.drawRoundRect(mBackgroundRect, mRadiusX, mRadiusY, mPaint);

		mPaint.setColor(mSelectorColor);
		// Save and restore stop the translation from shifting what is drawn afterwards, such as
		// the children.
		canvas.save();
		canvas.translate(mCurTranslateX, 0);
		canvas.drawRoundRect(mSelectorRect, mRadiusX, mRadiusY, mPaint);
		canvas.restore();
	}

	private void initRect() {
		if (mBackgroundRect == null) {
			mBackgroundRect = new RectF(0, 0, getWidth(), getHeight());
		}

		if (mSelectorRect == null) {
			// The selector fills one slot, inset by the gap on every side: width 300, three
			// children and gap 6 give (6, 6, 94, height - 6).
			mSelectorRect = new RectF(mGap + 0, mGap + 0, getWidth()
					/ getChildCount() - mGap, getHeight() - mGap);
		}

		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	}

	private void switchSelector(int index) {
		// The target is the slot width times the index, using integer division: width 300 and
		// index 2 give 100 * 2 = 200.
		int endX = getWidth() / getChildCount() * index;
		// Cancelling the running animator and starting from mCurTranslateX lets a quick second tap
		// continue from where the selector is.
		if (mValueAnimator != null) {
			mValueAnimator.cancel();
		}
		// The property name makes the animator call setSelectorTranslateX on each frame.
		mValueAnimator = ObjectAnimator.ofInt(this, "selectorTranslateX",
				mCurTranslateX, endX);
		mValueAnimator.setDuration(250);
		mValueAnimator.start();
	}

	public void setSelectorTranslateX(int translatX) {
		mCurTranslateX = translatX;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		switchSelector(index);
		if (mOnViewClickedListenter != null) {
			mOnViewClickedListenter.OnViewClicked(v, index);
		}
	}
}
