/*
 * Container for empty and loading states that binds a message, a button and an icon from its
 * inflated children. startIconAnimation hides the message and spins the icon with one reused
 * endless rotation. stopIconAnimation hides the icon and cancels the rotation. mIsPlayAnimation
 * records the request, so the spin restarts on attach and stops on detach. While no click listener
 * is set, the view consumes every touch, so views beneath it get none.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.common.R;

/**
 * 空视图，实现了平台的风格（旋转图标加载）<br>
 * 使用者可以设置要显示的图标，他会从静止到连续旋转<br>
 * 当处于旋转状态，要通过 {@link #stopIconAnimation()} 才可停止旋转
 */
public class EmptyView extends LinearLayout {
    /**
     * These are found in onFinishInflate. The setters need it to have run over children with the
     * msg, btn and icon ids.
     */
    private TextView mContentView;
    private Button mButtonView;
    private ImageView mIconView;
    private Animation mRotateAnimation;

    /**
     * Changed only by start/stopIconAnimation and read on attach and detach, so a spinning icon
     * keeps spinning after the view leaves and rejoins a window.
     */
    private boolean mIsPlayAnimation = false;
    /**
     * True while no click listener is set; onTouchEvent then consumes every event.
     */
    private boolean mIsInterrupt = true;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mContentView = (TextView) findViewById(R.id.msg);
        mButtonView = (Button) findViewById(R.id.btn);
        mIconView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsPlayAnimation) {
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsPlayAnimation) {
            // Detach stops the animation but leaves mIsPlayAnimation true, so the next attach
            // restarts the spin.
            stopAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //必须消耗触屏事件，避免点到空页面的listview
        return mIsInterrupt ? true : super.onTouchEvent(event);
    }

    public void setMessage(String msg) {
        mContentView.setText(msg);
        mContentView.setVisibility(VISIBLE);
    }

    public void setMessage(int resId) {
        mContentView.setText(resId);
        mContentView.setVisibility(VISIBLE);
    }

    public void setButtonText(String text) {
        mButtonView.setText(text);
    }

    public void setButtonText(int resId) {
        mButtonView.setText(resId);
    }

    /**
     * Setting a listener also shows the button; setButtonText alone does not change its
     * visibility.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        mButtonView.setOnClickListener(listener);
        mButtonView.setVisibility(VISIBLE);
    }

    public void setButtonVisibility(int visibility) {
        mButtonView.setVisibility(visibility);
    }

    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(VISIBLE);
    }

    public void startIconAnimation() {
        mIsPlayAnimation = true;
        mIconView.setVisibility(VISIBLE);
        // The message stays hidden while the icon spins, until setMessage shows it again.
        mContentView.setVisibility(GONE);
        playAnimation();
    }

    private void playAnimation() {
        // getRotateAnimation builds the animation on the first call and returns that same instance
        // after that.
        mRotateAnimation = getRotateAnimation();
        mIconView.startAnimation(mRotateAnimation);
    }

    /**
     * 停止动画效果，Icon也将消失
     */
    public void stopIconAnimation() {
        mIsPlayAnimation = false;
        mIconView.setVisibility(GONE);
        stopAnimation();
    }

    private void stopAnimation() {
        mIconView.clearAnimation();
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
    }

    private Animation getRotateAnimation() {
        if (mRotateAnimation == null) {
            // Rotates from 360 to 0 degrees around the icon's centre, one turn every 1500 ms at
            // constant speed, repeating until cancelled.
            mRotateAnimation =  new RotateAnimation(360.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1500);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        return mRotateAnimation;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Passing null makes the view consume touches again; any listener lets touches reach the
        // normal handling.
        if (l != null) {
            mIsInterrupt = false;
        } else {
            mIsInterrupt = true;
        }
    }
}
