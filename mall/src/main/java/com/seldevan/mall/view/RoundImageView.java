/*
 * An ImageView that loads a picture by URL: setImageUrl asks the shared ImageLoader to fetch it
 * with the application's default options and passes this view to an ImageLoadCallback, which
 * receives the result.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldevan.mall.common.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RoundImageView extends ImageView {
	
	private Context context;

	public RoundImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setImageUrl(String url) {
		// loadImage only delivers the loaded image to its listener and does not set it on a view,
		// so the callback is what must apply it to this view.
		ImageLoader.getInstance().loadImage(url, BaseApplication.getInstance().getDefaultOptions(), 
				new ImageLoadCallback(this));
	}
}
