/*
 * Connects each view in the phone-number change screen's layout to the matching field of
 * ModifyPhoneNumberActivity, and wires four of those views to the activity's single onClick
 * handler. bind resolves every view ID against the source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it on the target. unbind later sets the same
 * fields back to null. Both methods work on the same set of fields, so a field added to or removed
 * from the activity must be changed in both. bind must run after the layout holding these IDs is
 * in place, or the first required lookup fails.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class ModifyPhoneNumberActivity$$ViewBinder<T extends ModifyPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs top to bottom with no recovery. The first ID that findRequiredView cannot find, or that
     * castView cannot convert to the field type, throws; fields above it are already set and the
     * rest stay null. The quoted description passed with each call is the text used in that error,
     * so it tells you which field, and which handler, to look for in the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar title and the three action images are bound first, so a layout without them
        // fails here before any step-specific view is bound.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
        target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
        target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
        target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.modify_check_user_img, "field 'modifyCheckUserImg'");
        target.modifyCheckUserImg = finder.castView(view, R.id.modify_check_user_img, "field 'modifyCheckUserImg'");
        view = finder.findRequiredView(source, R.id.modify_check_user_text, "field 'modifyCheckUserText'");
        target.modifyCheckUserText = finder.castView(view, R.id.modify_check_user_text, "field 'modifyCheckUserText'");
        view = finder.findRequiredView(source, R.id.modify_check_user_layout, "field 'modifyCheckUserLayout'");
        target.modifyCheckUserLayout = finder.castView(view, R.id.modify_check_user_layout, "field 'modifyCheckUserLayout'");
        view = finder.findRequiredView(source, R.id.modify_phone_line, "field 'modifyPhoneLine'");
        target.modifyPhoneLine = finder.castView(view, R.id.modify_phone_line, "field 'modifyPhoneLine'");
        view = finder.findRequiredView(source, R.id.modify_password_img, "field 'modifyPasswordImg'");
        target.modifyPasswordImg = finder.castView(view, R.id.modify_password_img, "field 'modifyPasswordImg'");
        view = finder.findRequiredView(source, R.id.modify_password_text, "field 'modifyPasswordText'");
        target.modifyPasswordText = finder.castView(view, R.id.modify_password_text, "field 'modifyPasswordText'");
        view = finder.findRequiredView(source, R.id.title_icon_layout, "field 'titleIconLayout'");
        target.titleIconLayout = finder.castView(view, R.id.title_icon_layout, "field 'titleIconLayout'");
        view = finder.findRequiredView(source, R.id.old_phone_input_view, "field 'oldPhoneInputView'");
        target.oldPhoneInputView = finder.castView(view, R.id.old_phone_input_view, "field 'oldPhoneInputView'");
        view = finder.findRequiredView(source, R.id.old_phone_input_layout, "field 'oldPhoneInputLayout'");
        target.oldPhoneInputLayout = finder.castView(view, R.id.old_phone_input_layout, "field 'oldPhoneInputLayout'");
        // The divider field is declared as a plain View, so it is stored without castView, and any
        // view type at this ID is accepted.
        view = finder.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
        target.cutLine = view;
        view = finder.findRequiredView(source, R.id.old_verifycode_label, "field 'oldVerifycodeLabel'");
        target.oldVerifycodeLabel = finder.castView(view, R.id.old_verifycode_label, "field 'oldVerifycodeLabel'");
        view = finder.findRequiredView(source, R.id.old_verifycode_input_view, "field 'oldVerifycodeInputView'");
        target.oldVerifycodeInputView = finder.castView(view, R.id.old_verifycode_input_view, "field 'oldVerifycodeInputView'");
        // This description also names the onClick method, so a missing button reports both the
        // field and the lost handler.
        view = finder.findRequiredView(source, R.id.get_old_verifycode_btn, "field 'getOldVerifycodeBtn' and method 'onClick'");
        target.getOldVerifycodeBtn = finder.castView(view, R.id.get_old_verifycode_btn, "field 'getOldVerifycodeBtn'");
        // A DebouncingOnClickListener ignores a further click that arrives before its reset has
        // run on the main thread. The flag is shared by all such listeners, so a fast double tap
        // on these buttons sends one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so onClick tells the four buttons apart by
                // view.getId(). An ID wired here must also have a case there; otherwise the click
                // falls into the default branch and does nothing.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.old_timer_verifycode, "field 'oldTimerVerifycode'");
        target.oldTimerVerifycode = finder.castView(view, R.id.old_timer_verifycode, "field 'oldTimerVerifycode'");
        view = finder.findRequiredView(source, R.id.old_verifycode_btn_layout, "field 'oldVerifycodeBtnLayout'");
        target.oldVerifycodeBtnLayout = finder.castView(view, R.id.old_verifycode_btn_layout, "field 'oldVerifycodeBtnLayout'");
        view = finder.findRequiredView(source, R.id.old_verifycode_layout, "field 'oldVerifycodeLayout'");
        target.oldVerifycodeLayout = finder.castView(view, R.id.old_verifycode_layout, "field 'oldVerifycodeLayout'");
        // The next-step button uses the same onClick, which checks the old-number code before the
        // screen leaves the first step.
        view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'onClick'");
        target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.old_layout, "field 'oldLayout'");
        target.oldLayout = finder.castView(view, R.id.old_layout, "field 'oldLayout'");
        view = finder.findRequiredView(source, R.id.new_phone_input_view, "field 'newPhoneInputView'");
        target.newPhoneInputView = finder.castView(view, R.id.new_phone_input_view, "field 'newPhoneInputView'");
        view = finder.findRequiredView(source, R.id.new_phone_input_layout, "field 'newPhoneInputLayout'");
        target.newPhoneInputLayout = finder.castView(view, R.id.new_phone_input_layout, "field 'newPhoneInputLayout'");
        view = finder.findRequiredView(source, R.id.new_cut_line, "field 'newCutLine'");
        target.newCutLine = view;
        view = finder.findRequiredView(source, R.id.new_verifycode_label, "field 'newVerifycodeLabel'");
        target.newVerifycodeLabel = finder.castView(view, R.id.new_verifycode_label, "field 'newVerifycodeLabel'");
        view = finder.findRequiredView(source, R.id.new_verifycode_input_view, "field 'newVerifycodeInputView'");
        target.newVerifycodeInputView = finder.castView(view, R.id.new_verifycode_input_view, "field 'newVerifycodeInputView'");
        // Same wiring as the old-number code button, here for the code sent to the new number.
        view = finder.findRequiredView(source, R.id.get_new_verifycode_btn, "field 'getNewVerifycodeBtn' and method 'onClick'");
        target.getNewVerifycodeBtn = finder.castView(view, R.id.get_new_verifycode_btn, "field 'getNewVerifycodeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.new_timer_verifycode, "field 'newTimerVerifycode'");
        target.newTimerVerifycode = finder.castView(view, R.id.new_timer_verifycode, "field 'newTimerVerifycode'");
        view = finder.findRequiredView(source, R.id.new_verifycode_btn_layout, "field 'newVerifycodeBtnLayout'");
        target.newVerifycodeBtnLayout = finder.castView(view, R.id.new_verifycode_btn_layout, "field 'newVerifycodeBtnLayout'");
        view = finder.findRequiredView(source, R.id.new_verifycode_layout, "field 'newVerifycodeLayout'");
        target.newVerifycodeLayout = finder.castView(view, R.id.new_verifycode_layout, "field 'newVerifycodeLayout'");
        // The commit button is the last of the four click-wired views.
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup, so if any earlier lookup threw, this field is never set.
        view = finder.findRequiredView(source, R.id.new_layout, "field 'newLayout'");
        target.newLayout = finder.castView(view, R.id.new_layout, "field 'newLayout'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds references to its views.
     * The click listeners attached in bind are not removed here; they stay on the views and keep
     * their reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.toolbarActionImgLeft = null;
        target.toolbarActionImgMiddle = null;
        target.toolbarActionImgRight = null;
        target.toolbar = null;
        target.modifyCheckUserImg = null;
        target.modifyCheckUserText = null;
        target.modifyCheckUserLayout = null;
        target.modifyPhoneLine = null;
        target.modifyPasswordImg = null;
        target.modifyPasswordText = null;
        target.titleIconLayout = null;
        target.oldPhoneInputView = null;
        target.oldPhoneInputLayout = null;
        target.cutLine = null;
        target.oldVerifycodeLabel = null;
        target.oldVerifycodeInputView = null;
        target.getOldVerifycodeBtn = null;
        target.oldTimerVerifycode = null;
        target.oldVerifycodeBtnLayout = null;
        target.oldVerifycodeLayout = null;
        target.nextStepBtn = null;
        target.oldLayout = null;
        target.newPhoneInputView = null;
        target.newPhoneInputLayout = null;
        target.newCutLine = null;
        target.newVerifycodeLabel = null;
        target.newVerifycodeInputView = null;
        target.getNewVerifycodeBtn = null;
        target.newTimerVerifycode = null;
        target.newVerifycodeBtnLayout = null;
        target.newVerifycodeLayout = null;
        target.commitBtn = null;
        target.newLayout = null;
    }
}
