/*
 * Binds the personal center fragment's views and click handlers to its fields. bind looks up each
 * view by id in the inflated layout through the Finder, casts it to the field's type and stores it
 * on the target. For the views that also route taps to the fragment, bind attaches a debouncing
 * listener that forwards the tapped view to target.onClick, which then switches on the view id.
 * unbind clears every field again. The fragment calls ButterKnife.bind from onCreateView and
 * ButterKnife.unbind from onDestroyView, so the fields are only usable between those two calls.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.fragment;

import android.support.v7.widget.RecyclerView;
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
 * The type parameter lets this binder write the package-private fields of PersonalMainFragment, or
 * of a subclass of it, directly.
 */
public class PersonalMainFragment$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.indexpage.fragment.PersonalMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind. One local view variable
   * is reused for every lookup, and each lookup is followed by a cast into the matching field. The
   * lookups run in a fixed order, so a missing id stops binding at that point and leaves every
   * later field unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error. Each castView call then checks that the view matches the declared
    // field type before the assignment.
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
    // This description mentions both the field and onClick because this view feeds both. The
    // listener below makes taps on the avatar reach the same onClick method as the order buttons.
    view = finder.findRequiredView(source, R.id.personal_user_head_img, "field 'personalUserHeadImg' and method 'onClick'");
    target.personalUserHeadImg = finder.castView(view, R.id.personal_user_head_img, "field 'personalUserHeadImg'");
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself on the
    // main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_user_nickname, "field 'personalUserNickname' and method 'onClick'");
    target.personalUserNickname = finder.castView(view, R.id.personal_user_nickname, "field 'personalUserNickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This forwarding listener stays only until getPersonalMainSuccess finds a non-empty level
    // name. That method then replaces it with a listener that opens the level's web page.
    view = finder.findRequiredView(source, R.id.personal_user_level_name, "field 'personalUserLevelName' and method 'onClick'");
    target.personalUserLevelName = finder.castView(view, R.id.personal_user_level_name, "field 'personalUserLevelName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member_level, "field 'memberLevel'");
    target.memberLevel = finder.castView(view, R.id.member_level, "field 'memberLevel'");
    // The listener is set on the RecyclerView itself, not on its grid items. Taps on items are
    // handled by PersonalMainAdapter, and taps that reach the list reach onClick with this view's
    // id.
    view = finder.findRequiredView(source, R.id.member_service_recyclerview, "field 'memberServiceRecyclerview' and method 'onClick'");
    target.memberServiceRecyclerview = finder.castView(view, R.id.member_service_recyclerview, "field 'memberServiceRecyclerview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member_interest_recyclerview, "field 'memberInterestRecyclerview' and method 'onClick'");
    target.memberInterestRecyclerview = finder.castView(view, R.id.member_interest_recyclerview, "field 'memberInterestRecyclerview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Each of these five order buttons forwards to onClick, which maps its id to an orderType from
    // 0 to 4 for the order list screen.
    view = finder.findRequiredView(source, R.id.payment_orders_btn, "field 'paymentOrdersBtn' and method 'onClick'");
    target.paymentOrdersBtn = finder.castView(view, R.id.payment_orders_btn, "field 'paymentOrdersBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.waiting_orders_btn, "field 'waitingOrdersBtn' and method 'onClick'");
    target.waitingOrdersBtn = finder.castView(view, R.id.waiting_orders_btn, "field 'waitingOrdersBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delivery_orders_btn, "field 'deliveryOrdersBtn' and method 'onClick'");
    target.deliveryOrdersBtn = finder.castView(view, R.id.delivery_orders_btn, "field 'deliveryOrdersBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.received_orders_btn, "field 'receivedOrdersBtn' and method 'onClick'");
    target.receivedOrdersBtn = finder.castView(view, R.id.received_orders_btn, "field 'receivedOrdersBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_orders_btn, "field 'allOrdersBtn' and method 'onClick'");
    target.allOrdersBtn = finder.castView(view, R.id.all_orders_btn, "field 'allOrdersBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The count badges get no listener. getMemberInfoStatisticsSuccess sets their text and
    // visibility after data loads.
    view = finder.findRequiredView(source, R.id.order_payment_count, "field 'orderPaymentCount'");
    target.orderPaymentCount = finder.castView(view, R.id.order_payment_count, "field 'orderPaymentCount'");
    view = finder.findRequiredView(source, R.id.waiting_orders_count, "field 'waitingOrdersCount'");
    target.waitingOrdersCount = finder.castView(view, R.id.waiting_orders_count, "field 'waitingOrdersCount'");
    view = finder.findRequiredView(source, R.id.delivery_orders_count, "field 'deliveryOrdersCount'");
    target.deliveryOrdersCount = finder.castView(view, R.id.delivery_orders_count, "field 'deliveryOrdersCount'");
    view = finder.findRequiredView(source, R.id.received_orders_count, "field 'receivedOrdersCount'");
    target.receivedOrdersCount = finder.castView(view, R.id.received_orders_count, "field 'receivedOrdersCount'");
    view = finder.findRequiredView(source, R.id.all_orders_count, "field 'allOrdersCount'");
    target.allOrdersCount = finder.castView(view, R.id.all_orders_count, "field 'allOrdersCount'");
    // A tap on the header layout reaches onClick, which opens the user info screen for a result.
    view = finder.findRequiredView(source, R.id.personal_user_head_layout, "field 'personalUserHeadLayout' and method 'onClick'");
    target.personalUserHeadLayout = finder.castView(view, R.id.personal_user_head_layout, "field 'personalUserHeadLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The scan-pay and purse buttons are only bound here. Their click handling is attached to the
    // surrounding layouts bound below.
    view = finder.findRequiredView(source, R.id.scan_pay_btn, "field 'scanPayBtn'");
    target.scanPayBtn = finder.castView(view, R.id.scan_pay_btn, "field 'scanPayBtn'");
    view = finder.findRequiredView(source, R.id.purse_btn, "field 'purseBtn'");
    target.purseBtn = finder.castView(view, R.id.purse_btn, "field 'purseBtn'");
    view = finder.findRequiredView(source, R.id.member_service_layout, "field 'memberServiceLayout'");
    target.memberServiceLayout = finder.castView(view, R.id.member_service_layout, "field 'memberServiceLayout'");
    view = finder.findRequiredView(source, R.id.member_interest_layout, "field 'memberInterestLayout'");
    target.memberInterestLayout = finder.castView(view, R.id.member_interest_layout, "field 'memberInterestLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // The points text also forwards taps to onClick.
    view = finder.findRequiredView(source, R.id.personal_user_integral, "field 'personalUserIntegral' and method 'onClick'");
    target.personalUserIntegral = finder.castView(view, R.id.personal_user_integral, "field 'personalUserIntegral'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // No listener is set on scanPayBtnLayout here. getPersonalMainSuccess attaches one only when
    // the response carries a saoMa entry, and purseBtnLayout is treated the same way for
    // moneyPackage.
    view = finder.findRequiredView(source, R.id.scan_pay_btn_layout, "field 'scanPayBtnLayout'");
    target.scanPayBtnLayout = finder.castView(view, R.id.scan_pay_btn_layout, "field 'scanPayBtnLayout'");
    view = finder.findRequiredView(source, R.id.purse_btn_layout, "field 'purseBtnLayout'");
    target.purseBtnLayout = finder.castView(view, R.id.purse_btn_layout, "field 'purseBtnLayout'");
    view = finder.findRequiredView(source, R.id.scan_pay_icon, "field 'scanPayIcon'");
    target.scanPayIcon = finder.castView(view, R.id.scan_pay_icon, "field 'scanPayIcon'");
    view = finder.findRequiredView(source, R.id.purse_icon, "field 'purseIcon'");
    target.purseIcon = finder.castView(view, R.id.purse_icon, "field 'purseIcon'");
  }

  /**
   * unbind resets every field that bind assigned to null, so the fragment keeps no references to
   * views from a destroyed layout. The listeners stay on the views themselves and are dropped
   * along with them.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.toolbar = null;
    target.personalUserHeadImg = null;
    target.personalUserNickname = null;
    target.personalUserLevelName = null;
    target.memberLevel = null;
    target.memberServiceRecyclerview = null;
    target.memberInterestRecyclerview = null;
    target.paymentOrdersBtn = null;
    target.waitingOrdersBtn = null;
    target.deliveryOrdersBtn = null;
    target.receivedOrdersBtn = null;
    target.allOrdersBtn = null;
    target.orderPaymentCount = null;
    target.waitingOrdersCount = null;
    target.deliveryOrdersCount = null;
    target.receivedOrdersCount = null;
    target.allOrdersCount = null;
    target.personalUserHeadLayout = null;
    target.scanPayBtn = null;
    target.purseBtn = null;
    target.memberServiceLayout = null;
    target.memberInterestLayout = null;
    target.mainLayout = null;
    target.personalUserIntegral = null;
    target.scanPayBtnLayout = null;
    target.purseBtnLayout = null;
    target.scanPayIcon = null;
    target.purseIcon = null;
  }
}
