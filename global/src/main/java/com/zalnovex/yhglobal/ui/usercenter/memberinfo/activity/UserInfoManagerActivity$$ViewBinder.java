/*
 * Connects UserInfoManagerActivity's view fields to the inflated layout and wires its click
 * handling. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. Eight of the views also get a listener that forwards
 * clicks to the target's single onClick(View). unbind only nulls the same fifteen fields; the
 * listeners set in bind stay on the views. bind needs the layout already set, because every lookup
 * is required.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.RoundImageView;

/**
 * Generic over T so one binder serves the activity or any subclass of it; the fields it writes are
 * package-visible on UserInfoManagerActivity, which is why it sits in the same package.
 */
public class UserInfoManagerActivity$$ViewBinder<T extends UserInfoManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. The string argument only names the field and method
   * for error messages, since findRequiredView throws rather than returning null when the id is
   * absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's type, here TextView, and reports the id and
    // field name if the view has a different class.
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
    // This id is both a field and a click target, so the listener goes on the view just found; the
    // head image, its arrow and its row all reach the same onClick.
    view = finder.findRequiredView(source, R.id.personal_user_head_img, "field 'personalUserHeadImg' and method 'onClick'");
    target.personalUserHeadImg = finder.castView(view, R.id.personal_user_head_img, "field 'personalUserHeadImg'");
    // The debouncing listener drops clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap does not open two pickers or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_more, "field 'iconMore' and method 'onClick'");
    target.iconMore = finder.castView(view, R.id.icon_more, "field 'iconMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_head_layout, "field 'personalUserHeadLayout' and method 'onClick'");
    target.personalUserHeadLayout = finder.castView(view, R.id.personal_user_head_layout, "field 'personalUserHeadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'onClick'");
    target.personalUserPhone = finder.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_nickname, "field 'personalUserNickname'");
    target.personalUserNickname = finder.castView(view, R.id.personal_user_nickname, "field 'personalUserNickname'");
    view = finder.findRequiredView(source, R.id.icon_phone_more, "field 'iconPhoneMore' and method 'onClick'");
    target.iconPhoneMore = finder.castView(view, R.id.icon_phone_more, "field 'iconPhoneMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_phone_layout, "field 'personalUserPhoneLayout' and method 'onClick'");
    target.personalUserPhoneLayout = finder.castView(view, R.id.personal_user_phone_layout, "field 'personalUserPhoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_nickname_layout, "field 'personalUserNicknameLayout' and method 'onClick'");
    target.personalUserNicknameLayout = finder.castView(view, R.id.personal_user_nickname_layout, "field 'personalUserNicknameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user_security_layout, "field 'personalUserSecurityLayout' and method 'onClick'");
    target.personalUserSecurityLayout = finder.castView(view, R.id.personal_user_security_layout, "field 'personalUserSecurityLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mainLayout gets no listener; the activity uses it as the anchor and system-UI target for its
    // picture chooser popup.
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
  }

  /**
   * Clears the references in the same order bind set them, so the activity no longer holds its
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.toolbar = null;
    target.personalUserHeadImg = null;
    target.iconMore = null;
    target.personalUserHeadLayout = null;
    target.personalUserPhone = null;
    target.personalUserNickname = null;
    target.iconPhoneMore = null;
    target.personalUserPhoneLayout = null;
    target.personalUserNicknameLayout = null;
    target.personalUserSecurityLayout = null;
    target.mainLayout = null;
  }
}
