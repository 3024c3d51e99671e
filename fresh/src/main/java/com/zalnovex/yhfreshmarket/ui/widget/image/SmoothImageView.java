/*
 * Animates between the thumbnail's box, given by setOriginalInfo, and the view's own box, using
 * scale and translation about the view centre. Both directions post their work, so it runs after
 * layout when the view size is known. The in direction starts from the thumbnail state and goes to
 * no transform; the out direction goes from the current state to the thumbnail. setOriginalInfo
 * must be called before the posted code runs, because that is when its values are read.
 */
package com.zalnovex.yhfreshmarket.ui.widget.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that grows from its thumbnail's place and size to the full view (transformIn) and shrinks
 * back (transformOut); the listeners hear when each ends (mode 1 = in, 2 = out).
 */
public class SmoothImageView extends ImageView {
    public static final int STATE_TRANSFORM_IN = 1, STATE_TRANSFORM_OUT = 2;

    public interface TransformListener { void onTransformComplete(int mode); }

    public interface OnCompleteListener { void onComplete(); }

    private int mOrigWidth, mOrigHeight, mOrigX, mOrigY;
    private TransformListener mTransformListener;
    private OnCompleteListener mCompleteListener;

    public SmoothImageView(Context context) { super(context); }

    public SmoothImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOrigWidth = width;
        mOrigHeight = height;
        mOrigX = locationX;
        mOrigY = locationY;
    }

    public void setOnTransformListener(TransformListener l) { mTransformListener = l; }

    public void setOnCompleteListener(OnCompleteListener l) { mCompleteListener = l; }

    public void transformIn() { run(STATE_TRANSFORM_IN); }

    public void transformOut() { run(STATE_TRANSFORM_OUT); }

    private void run(final int mode) {
        post(() -> {
            // A size of 0 falls back to scale 1 instead of dividing by zero. For example, a
            // 100x100 thumbnail over a 1000x2000 view gives sx 0.1 and sy 0.05.
            float sx = getWidth() == 0 ? 1 : mOrigWidth / (float) getWidth(), sy = getHeight() == 0 ? 1 : mOrigHeight / (float) getHeight();
            // This moves the view centre onto the thumbnail centre: with the thumbnail at (50,
            // 200) in that example, tx = 50 + 50 - 500 = -400 and ty = 200 + 50 - 1000 = -750.
            float tx = mOrigX + mOrigWidth / 2f - getWidth() / 2f, ty = mOrigY + mOrigHeight / 2f - getHeight() / 2f;
            boolean in = mode == STATE_TRANSFORM_IN;
            // The pivot is at the centre, so scaling leaves the centre in place and only the
            // translation moves it.
            setPivotX(getWidth() / 2f);
            setPivotY(getHeight() / 2f);
            if (in) {
                // Only the in direction jumps to the thumbnail state first; out starts from
                // wherever the view is.
                setScaleX(sx); setScaleY(sy); setTranslationX(tx); setTranslationY(ty);
            }
            animate().scaleX(in ? 1 : sx).scaleY(in ? 1 : sy).translationX(in ? 0 : tx).translationY(in ? 0 : ty).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator a) {
                            if (mTransformListener != null) mTransformListener.onTransformComplete(mode);
                            // The complete listener hears only the in direction, while the
                            // transform listener hears both.
                            if (in && mCompleteListener != null) mCompleteListener.onComplete();
                        }
                    }).start();
        });
    }
}
