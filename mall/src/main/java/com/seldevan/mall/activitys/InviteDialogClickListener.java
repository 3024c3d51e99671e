/*
 * One listener serves both dialog buttons, told apart by view id; any id other than OK is handled
 * as cancel.
 */
package com.seldevan.mall.activitys;

import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The bind dialog's buttons: OK binds the typed code (none typed: a hint), cancel closes it. */
public class InviteDialogClickListener implements View.OnClickListener {
	private final InviteFriendActivity activity;

	public InviteDialogClickListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reminder_dialog_ok) {
			// Input that is only whitespace counts as empty, and the dialog stays open so the user
			// can try again.
			if (activity.inviteCodeInput.getText().toString().trim().isEmpty()) {
				ToastUtil.show(activity, R.string.invite_code_hint);
				return;
			}
			// Request 100 does the binding. The dialog stays up until InviteFriendHandler receives
			// code 1.
			activity.requestWithoutArgs(100);
		} else if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
