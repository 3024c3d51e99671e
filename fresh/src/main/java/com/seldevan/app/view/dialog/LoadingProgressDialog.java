/*
 * Shows a progress dialog with its own layout over a lightly dimmed backdrop. On show it spins the
 * loading image counterclockwise, one full turn per second, without end.
 */
package com.seldevan.app.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.seldevan.app.common.R;

public class LoadingProgressDialog extends ProgressDialog{

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingProgressDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_loading);
        setScreenBrightness();
        // The show listener is set in onCreate, so it replaces any show listener given before the
        // first show.
        setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				ImageView mLoadingImg = (ImageView)findViewById(R.id.loading_img);
				RotateAnimation anima = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anima.setRepeatCount(Animation.INFINITE);
				anima.setDuration(1000);
				anima.setInterpolator(new LinearInterpolator());
				mLoadingImg.startAnimation(anima);
			}
		});
	}
	
	private void setScreenBrightness(){
		// dimAmount runs from 0, no dimming, to 1, fully dark, so 0.1 keeps the screen behind
		// mostly visible.
		getWindow().getAttributes().dimAmount = 0.1f;
	}

}
