/*
 * A RelativeLayout that gives press feedback by animating itself: on each drawable state change it
 * plays a 100 ms scale animation to 95% while pressed and back to 100% otherwise. The scale field
 * remembers the last target, so each animation starts where the previous one ended.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * 按下时自动缩小、松开时恢复原大小的 RelativeLayout。
 */
public class ScaleLayout extends RelativeLayout {
	/** 当前的缩放比例。*/
	private float scale = 1.0f;
	
	public ScaleLayout(Context context) {
		this(context, null);	
	}
	
	public ScaleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScaleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);			
	}

	/** 缩放布局中的内容到 scale 的大小。
	 * @param v 当前View，一般为缩放按钮本身。
	 * @param scale 目标缩放比例。
	 */
	protected void animateScale(View v, float scale) {
		if(v != null) {
			// 从上一次的比例缩放到新的比例。
			float scaleX = this.scale;
			float scaleY = this.scale;
			
			this.scale = scale;
			ScaleAnimation animation = new ScaleAnimation(scaleX, scale, scaleY, 
					scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(100);
			animation.setFillAfter(true);
			
			v.startAnimation(animation);			
		}
	}
	
	/** 视图状态变化时触发此方法。 */
	@Override
	public void drawableStateChanged() {
		if(isPressed()) {
			// 如果被按下，则缩放到 0.95f， 从正常大小缩放到 95%的大小，一般松手后为从95%放大到正常。            
			animateScale(this, 0.95f);
		} else {
			animateScale(this, 1.0f);
		}
		
		super.drawableStateChanged();
	}
}
