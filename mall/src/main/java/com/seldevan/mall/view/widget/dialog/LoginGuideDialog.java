/*
 * A single shared instance shows the invite-code prompt and reports to whichever listener was set
 * last, because the two setListener forms replace each other. show closes any earlier prompt and
 * builds a non-cancelable dialog with a code field. 跳过 closes it and reports the skip, while 提交
 * only reports the trimmed code.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/** After a new member's first login: asks for an invite code ("提交") or lets them skip it ("跳过"). */
public class LoginGuideDialog {
    private static final LoginGuideDialog INSTANCE = new LoginGuideDialog();
    private AlertDialog dialog;
    private InviteCodeListener inviteListener;
    private LoginGuideListener guideListener;

    public static LoginGuideDialog getInstance() { return INSTANCE; }

    public void setListener(InviteCodeListener l) {
        inviteListener = l;
        // Only one listener kind is ever active, so each form clears the other.
        guideListener = null;
    }

    public void setListener(LoginGuideListener l) {
        guideListener = l;
        inviteListener = null;
    }

    public void show(Context c) {
        // Closes an earlier prompt first, so repeated calls never stack two prompts.
        dismiss();
        final EditText code = new EditText(c);
        code.setHint("请输入邀请码（选填）");
        code.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog = new AlertDialog.Builder(c).setTitle("欢迎加入").setMessage("填写好友的邀请码，双方都可获得奖励")
                .setView(code).setCancelable(false)
                .setPositiveButton("提交", null)
                .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // The dialog closes itself after this click, so only the field is cleared.
                        dialog = null;
                        if (inviteListener != null) inviteListener.onInviteFinish();
                        if (guideListener != null) guideListener.onGuideClosed();
                    }
                }).create();
        dialog.show();
        // the dialog stays open until the listener dismisses it (e.g. after an empty code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // The trimmed text is sent even when it is empty, and the listener decides what an
                // empty code means.
                String text = code.getText().toString().trim();
                if (inviteListener != null) inviteListener.onInviteCodeCommit(text);
                if (guideListener != null) guideListener.onInviteCodeSubmit(text);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared even when the dialog wasn't showing, so a stale reference is dropped.
        dialog = null;
    }
}
