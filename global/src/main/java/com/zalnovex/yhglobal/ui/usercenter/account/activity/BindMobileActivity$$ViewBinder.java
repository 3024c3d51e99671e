/*
 * Connects BindMobileActivity's @Bind fields and its onClick method to the inflated layout. bind
 * looks up each of the eight views by id, casts it into the matching target field and attaches a
 * click listener that calls target.onClick; unbind clears the same fields. bind must run after the
 * layout exists and before the activity touches any of these fields, and after unbind they are
 * null again.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

/**
 * Typed on T, so the same binder serves BindMobileActivity and any subclass of it.
 */
public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each block finds the view, casts it into the
        // field, then sets the listener on that same view.
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in the error. A layout missing any of these eight ids therefore fails at
        // binding time instead of later with a null field.
        view = finder.findRequiredView(source, R.id.bind_phonenumber_edit, "field 'bindPhonenumberEdit' and method 'onClick'");
        target.bindPhonenumberEdit = finder.castView(view, R.id.bind_phonenumber_edit, "field 'bindPhonenumberEdit'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a view
        // such as bindBtn does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the one onClick, which switches on the view's id; target is
                // final so the anonymous listener can capture it.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bind_password_edit, "field 'bindPasswordEdit' and method 'onClick'");
        target.bindPasswordEdit = finder.castView(view, R.id.bind_password_edit, "field 'bindPasswordEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pwd_eye, "field 'pwdEye' and method 'onClick'");
        target.pwdEye = finder.castView(view, R.id.pwd_eye, "field 'pwdEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.verification_code_countdown, "field 'verificationCodeCountdown' and method 'onClick'");
        target.verificationCodeCountdown = finder.castView(view, R.id.verification_code_countdown, "field 'verificationCodeCountdown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.get_sms_text, "field 'getSmsText' and method 'onClick'");
        target.getSmsText = finder.castView(view, R.id.get_sms_text, "field 'getSmsText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onClick'");
        target.bindBtn = finder.castView(view, R.id.bind_btn, "field 'bindBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_agreement_text, "field 'userAgreementText' and method 'onClick'");
        target.userAgreementText = finder.castView(view, R.id.user_agreement_text, "field 'userAgreementText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_first_page, "field 'loginFirstPage' and method 'onClick'");
        target.loginFirstPage = finder.castView(view, R.id.login_first_page, "field 'loginFirstPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same eight fields that bind set, so the activity no longer references the views;
     * the listeners already set on the views stay in place.
     */
    @Override
    public void unbind(T target) {
        target.bindPhonenumberEdit = null;
        target.bindPasswordEdit = null;
        target.pwdEye = null;
        target.verificationCodeCountdown = null;
        target.getSmsText = null;
        target.bindBtn = null;
        target.userAgreementText = null;
        target.loginFirstPage = null;
    }
}
