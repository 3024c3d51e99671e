/*
 * Builds the AlertDialog once in the constructor, so show() can be called again on the same
 * instance.
 */
package com.seldevan.mall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A dialog offering a list of actions (e.g. the event dates); the picked index goes to the listener. */
public class ActionDialog {
	public interface OnActionListener {
		void onAction(int which);
	}

	private final AlertDialog dialog;

	public ActionDialog(Context c, String title, String[] items, final OnActionListener l) {
		dialog = new AlertDialog.Builder(c).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// The dialog closes before the listener runs, so the listener may open another
				// dialog; the cancel button only closes.
				d.dismiss();
				l.onAction(which);
			}
		}).setNegativeButton("取消", null).create();
	}

	public void show() {
		dialog.show();
	}
}
