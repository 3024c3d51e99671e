/*
 * Builds and shows the shake result dialog through a fluent chain around one Dialog. The calls
 * must come in order. withCustomView inflates the layout and records the noCount flag. initViews
 * then finds the title, goods text and two buttons and labels the buttons by that flag. Only after
 * that may withGoodsName and the click setters run, because they use those views. show displays
 * the dialog and plays the chosen effect's animation on the content view.
 */
package com.seldevan.mall.activitys.shake.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.shake.effects.Effectstype;

/** The shake result dialog: a custom middle view with the prize (or the "no shakes left" text) and two buttons. */
public class EffectDialogBuilder {
	private final Dialog dialog;
	/**
	 * Newspager is used when withEffect is never called.
	 */
	private Effectstype effect = Effectstype.Newspager;
	private View view;
	private TextView title, goods;
	private Button left, right;
	/**
	 * Decides both the button labels and the dialog text, so withCustomView must set it before
	 * initViews reads it.
	 */
	private boolean noCount;

	/**
	 * Private, so instances come only from newInstance.
	 */
	private EffectDialogBuilder(Context context) {
		dialog = new Dialog(context);
	}

	public static EffectDialogBuilder newInstance(Context context) {
		return new EffectDialogBuilder(context);
	}

	public EffectDialogBuilder withCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public EffectDialogBuilder withDuration(int millis) {
		return this;
	}

	public EffectDialogBuilder withEffect(Effectstype effect) {
		this.effect = effect;
		return this;
	}

	public EffectDialogBuilder withCustomView(int layout, Context context, int what, boolean isShowNoCount) {
		// Inflated without a parent and then made the dialog's entire content.
		view = View.inflate(context, layout, null);
		noCount = isShowNoCount;
		dialog.setContentView(view);
		return this;
	}

	public EffectDialogBuilder initViews() {
		title = (TextView) view.findViewById(R.id.shake_dialog_title);
		goods = (TextView) view.findViewById(R.id.shake_dialog_goods);
		left = (Button) view.findViewById(R.id.shake_dialog_left);
		right = (Button) view.findViewById(R.id.shake_dialog_right);
		left.setText(noCount ? "取消" : "再摇一次");
		right.setText(noCount ? "去登录" : "分享");
		return this;
	}

	public EffectDialogBuilder withGoodsName(String name, int what) {
		// The noCount text wins even when a goods name is given.
		if (noCount) {
			title.setText("摇一摇次数已用完");
			goods.setText("登录后可获得更多摇一摇机会");
		} else if (name == null || name.isEmpty()) {
			title.setText("很遗憾");
			goods.setText("这次什么也没摇到");
		} else {
			title.setText("恭喜您摇中");
			goods.setText(name);
		}
		return this;
	}

	public EffectDialogBuilder withLeftClick(View.OnClickListener l) {
		left.setOnClickListener(l);
		return this;
	}

	public EffectDialogBuilder withRightClick(View.OnClickListener l) {
		right.setOnClickListener(l);
		return this;
	}

	public EffectDialogBuilder withDismissListener(DialogInterface.OnDismissListener l) {
		dialog.setOnDismissListener(l);
		return this;
	}

	public void show() {
		dialog.show();
		// The animation is loaded from the view's own context on each show call and starts after
		// the dialog is displayed.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), effect.animation));
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
