/*
 * Builds the bind dialog on each tap and stores its input field and the dialog on the activity,
 * where InviteDialogClickListener and InviteFriendHandler later reach them.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.seldevan.mall.R;

/** "Bind an invitation code": a dialog asks for the inviter's code. */
public class InviteBindClickListener implements View.OnClickListener {
	private final InviteFriendActivity activity;

	public InviteBindClickListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View root = View.inflate(activity, R.layout.reminder_dialog_layout, null);
		activity.inviteCodeInput = (EditText) root.findViewById(R.id.reminder_dialog_edit);
		activity.inviteCodeInput.setHint(R.string.invite_code_hint);
		// Both buttons share the activity's inviteDialogListener, which tells them apart by view
		// id.
		root.findViewById(R.id.reminder_dialog_ok).setOnClickListener(activity.inviteDialogListener);
		root.findViewById(R.id.reminder_dialog_cancel).setOnClickListener(activity.inviteDialogListener);
		// Each tap replaces this reference, so only the newest dialog can be dismissed through
		// activity.dialog.
		activity.dialog = new Dialog(activity, R.style.bbg_dialog);
		activity.dialog.setContentView(root);
		activity.dialog.show();
	}
}
