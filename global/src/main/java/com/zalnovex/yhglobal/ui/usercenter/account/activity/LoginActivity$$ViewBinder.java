/*
 * Binds the login screen's views to LoginActivity's fields and routes their clicks to its one
 * onClick method. bind looks up each view in source by resource id, casts it to the field's type
 * and stores it on the target. Every view except the countdown text also gets a Butter Knife
 * DebouncingOnClickListener that forwards to target.onClick, and that method branches on the view
 * id. unbind is the reverse step: it nulls the fields so the activity stops holding the views.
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

public class LoginActivity$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder reused by every block below; each block overwrites it before use, so it always
    // refers to the view currently being wired.
    View view;
    // The description names both the field and the click method, so a missing view produces an
    // error that points at both bindings; castView fails naming the field if the view's type does
    // not match.
    view = finder.findRequiredView(source, R.id.login_phonenumber_edit, "field 'loginPhonenumberEdit' and method 'onClick'");
    target.loginPhonenumberEdit = finder.castView(view, R.id.login_phonenumber_edit, "field 'loginPhonenumberEdit'");
    // Each clickable view gets its own listener instance, but all forward to the same onClick, so
    // adding a clickable view means adding its id to the activity's switch as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_edit, "field 'loginPasswordEdit' and method 'onClick'");
    target.loginPasswordEdit = finder.castView(view, R.id.login_password_edit, "field 'loginPasswordEdit'");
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
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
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
    view = finder.findRequiredView(source, R.id.btn_login_sina, "field 'btnLoginSina' and method 'onClick'");
    target.btnLoginSina = finder.castView(view, R.id.btn_login_sina, "field 'btnLoginSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_weixin, "field 'btnLoginWeixin' and method 'onClick'");
    target.btnLoginWeixin = finder.castView(view, R.id.btn_login_weixin, "field 'btnLoginWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "field 'btnLoginQq' and method 'onClick'");
    target.btnLoginQq = finder.castView(view, R.id.btn_login_qq, "field 'btnLoginQq'");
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
    // Bound as a field only, with no click listener, matching its absence from the @OnClick id
    // list; TimerUtils drives this view.
    view = finder.findRequiredView(source, R.id.verification_code_countdown, "field 'verificationCodeCountdown'");
    target.verificationCodeCountdown = finder.castView(view, R.id.verification_code_countdown, "field 'verificationCodeCountdown'");
  }

  /**
   * Clears the same eleven fields bind set, in the same order; the click listeners attached in
   * bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.loginPhonenumberEdit = null;
    target.loginPasswordEdit = null;
    target.pwdEye = null;
    target.loginBtn = null;
    target.getSmsText = null;
    target.btnLoginSina = null;
    target.btnLoginWeixin = null;
    target.btnLoginQq = null;
    target.userAgreementText = null;
    target.loginFirstPage = null;
    target.verificationCodeCountdown = null;
  }
}
