/*
 * Callbacks from LoginGuideDialog: the trimmed code on submit, or the skip.
 */
package com.seldevan.mall.view.widget.dialog;

/** The new member's invite-code step: a code was entered, or the step was skipped. */
public interface InviteCodeListener {
    void onInviteCodeCommit(String inviteCode);

    void onInviteFinish();
}
