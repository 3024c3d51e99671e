/*
 * Shows a one-time full-screen ad image over MainActivity's home page, gated by values read from
 * SystemParamsManager. One instance and one static Dialog are shared, so each showDialog call
 * first dismisses any visible dialog. The dialog is built at once but shown only after Glide
 * finishes loading the image, and only if the home fragment is still current. The image URL is
 * then stored in preferences so that URL is not shown again. Tapping the image opens WebActivity
 * with the configured target, and every dismissal asks the home fragment to show its ads layer.
 */
package com.zalnovex.yhglobal.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnovex.yhglobal.MainActivity;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.utils.BBGLog;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public class AdsDoorBigImageDialog {

	private static final String TAG = "AdsDoorBigImageDialog";
	private static AdsDoorBigImageDialog instance = null;
	/**
	 * Static so the back button, the image click and the next showDialog call all reach the same
	 * dialog; hideDialog clears it.
	 */
	private static Dialog dialog = null;
	
	private AdsDoorBigImageDialog() {
	}

	public static AdsDoorBigImageDialog getInstance() {
		if (instance == null) {
			instance = new AdsDoorBigImageDialog();
		}
		return instance;
	}

	/**
	 * Returns the built but not yet visible dialog. Returns null when the activity is null, a
	 * switch is off, the URL is empty or already shown, or the home page is not current.
	 */
	public Dialog showDialog(final MainActivity activity) {
		Dialog currentDialog = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (!Utils.isNull(activity)) {
			final String imageUrl = SystemParamsManager.getInstance().getValue("URL_DOOR_BIGIMAGE_SUPER");
			// All three must hold: a non-empty image URL and both switches equal to the string
			// "1". Any other value, including null, skips the dialog.
			if (imageUrl != null && !"".equals(imageUrl)&& 
					SystemParamsManager.getInstance().getValue("URL_DOOR_SWITCH_SUPER") != null
					&& "1".equals(SystemParamsManager.getInstance().getValue("URL_DOOR_SWITCH_SUPER")) &&
					SystemParamsManager.getInstance().getValue("URL_DOOR_BIGIMAGE_SWITCH_SUPER") != null
					&& "1".equals(SystemParamsManager.getInstance().getValue("URL_DOOR_BIGIMAGE_SWITCH_SUPER"))){//开关控制
			if (!PreferencesUtils.getBoolean(activity, imageUrl, false)) {//URL只打开一次
			if (activity.checkStayHomeFragment()) {//在首页
				dialog = new Dialog(activity, R.style.CustomDialog);
				dialog.setCancelable(false);
				View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_ads_door_big_image, null);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
				ImageView back = (ImageView) view.findViewById(R.id.dialog_btn_back);
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						hideDialog();
					}
				});
				final ImageView imageView = (ImageView) view.findViewById(R.id.dialog_big_image);
				ViewTarget viewTarget = new ViewTarget<ImageView,GlideDrawable>(imageView) {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						try {
							// Re-checked because the image loads asynchronously and the user may
							// have left the home page. The URL is marked as shown only when the
							// dialog actually appears.
							if (activity.checkStayHomeFragment()) {
								dialog.show();
								PreferencesUtils.putBoolean(activity, imageUrl, true);
							}
						} catch (Exception e) {
							BBGLog.e(TAG, e.getMessage());
							e.printStackTrace();
						}
						//必须先setImageDrawable，才能更新当前控件的图片显示，会马上显示新图
						this.view.setImageDrawable(resource.getCurrent());
					}
				};
				Glide.with(activity).load(imageUrl).into(viewTarget);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, WebActivity.class);
						intent.putExtra("URL", SystemParamsManager.getInstance().getValue("URL_DOOR_SUPER"));
						intent.putExtra("WEBACTIVITY_TITLE", SystemParamsManager.getInstance().getValue("URL_DOOR_TITLE_SUPER"));
						activity.startActivity(intent);
						hideDialog();
					}
				});
				// Also fires for dismissals by hideDialog and by the next showDialog call, so the
				// ads layer returns however the dialog closes.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						activity.homePageFragment.showAdsLayerView();//广告弹窗消失令首页Ads数据浮层显示
					}
				});
				currentDialog = dialog;
			}
			}
			}
		}
		return currentDialog;
	}

	/**
	 * 隐藏dialog
	 */
	private void hideDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			BBGLog.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
}
