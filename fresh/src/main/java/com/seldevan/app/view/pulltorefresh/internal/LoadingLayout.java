/*
 * Base for the header shown by a pull-to-refresh view. It inflates an image and two labels, and
 * each state call sets the main label, then hands over to the subclass's matching hook. The
 * constructor calls getDefaultDrawableResId, onLoadingDrawableSet and resetImpl before the
 * subclass's own constructor body runs, so these hooks must not rely on the subclass's fields
 * being set.
 */
package com.seldevan.app.view.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.common.R;
import com.seldevan.app.view.pulltorefresh.ILoadingLayout;
import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;

/** The header/footer of a pull-to-refresh view: an image and labels, with hooks per state. */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Stored for subclasses to read; this class itself does not use mMode or mScrollDirection.
     */
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    protected final ImageView mHeaderImage;
    private final TextView mHeaderText, mSubHeaderText;
    /**
     * The label setters only store the text; it appears at the next pullToRefresh, refreshing,
     * releaseToRefresh or reset call.
     */
    private CharSequence mPullLabel, mRefreshingLabel, mReleaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        // The inflated layout must provide the image id and both text ids looked up below.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_view_loading);
        mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        // Starts in the reset state, showing the pull label.
        reset();
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    /**
     * No label changes here; the scale goes straight to the subclass.
     */
    public final void onPull(float scaleOfLayout) { onPullImpl(scaleOfLayout); }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null or empty label hides the sub text, so it takes no space.
        mSubHeaderText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        // The subclass is told after the image is set, so its hook sees the new drawable already
        // in place.
        onLoadingDrawableSet(imageDrawable);
    }

    public void setPullLabel(CharSequence pullLabel) { mPullLabel = pullLabel; }

    public void setRefreshingLabel(CharSequence refreshingLabel) { mRefreshingLabel = refreshingLabel; }

    public void setReleaseLabel(CharSequence releaseLabel) { mReleaseLabel = releaseLabel; }

    public void setTextTypeface(Typeface tf) { mHeaderText.setTypeface(tf); }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
