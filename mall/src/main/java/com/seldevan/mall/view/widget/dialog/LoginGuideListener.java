/*
 * The second listener kind that LoginGuideDialog accepts: the trimmed code on submit, or the skip.
 */
package com.seldevan.mall.view.widget.dialog;

/** The invite-code step after a member-card login: a code was entered, or the step was closed. */
public interface LoginGuideListener {
    void onInviteCodeSubmit(String inviteCode);

    void onGuideClosed();
}
