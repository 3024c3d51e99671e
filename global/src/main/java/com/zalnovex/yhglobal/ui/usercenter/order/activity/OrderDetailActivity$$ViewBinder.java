/*
 * Connects every view field of OrderDetailActivity to its view in the layout and sends the clicks
 * of most of those views to the activity's single onClick(View) method. bind looks up each id in
 * source through the Finder, casts the view to the field's declared type and stores it on the
 * target. For ids that are also listed in the activity's @OnClick annotation, it then attaches a
 * debouncing listener that forwards the clicked view. unbind sets the same fields back to null.
 * bind must run once the activity's layout is in place, and it stops at the first id that cannot
 * be found or cast, leaving the fields after it unset.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

/**
 * T is bounded by OrderDetailActivity, so any subclass of the activity can be passed in and gets
 * the same fields bound.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup and holds only the view just found. Each
   * setOnClickListener call must therefore come right after its own findRequiredView and before
   * the next lookup, or the listener would land on the wrong view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException carrying the quoted description when the id
    // is absent from source, so a layout that drops one of these ids fails here instead of leaving
    // a null field. castView then casts to the field's type (TextView for toolbarTitle) and throws
    // with the same description if the view is of another class.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The three toolbar image slots are bound as ImageView fields with no listener, so the layout
    // must use ImageView or a subclass for each of them.
    view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // orderStatusTime is declared as TimeTextView, so the cast only succeeds if the layout uses
    // that widget for this id; a plain TextView there makes bind throw.
    view = finder.findRequiredView(source, R.id.orderStatus_time, "field 'orderStatusTime'");
    target.orderStatusTime = finder.castView(view, R.id.orderStatus_time, "field 'orderStatusTime'");
    // The description names both the field and the onClick method because this one view serves
    // both bindings; the text appears only in the exception message if the lookup fails.
    view = finder.findRequiredView(source, R.id.orderStatus, "field 'orderStatus' and method 'onClick'");
    target.orderStatus = finder.castView(view, R.id.orderStatus, "field 'orderStatus'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // listener is still waiting for its re-enable post on the main thread, so a fast double tap
    // reaches target.onClick once. The anonymous listener captures the final target, so the view
    // keeps a reference to the activity for as long as it holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every listener in this method forwards to the same target.onClick with the clicked view,
        // and the activity tells the views apart by view.getId(). A view whose id has no case
        // there is accepted here but has no effect.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_count, "field 'secondCount' and method 'onClick'");
    target.secondCount = finder.castView(view, R.id.second_count, "field 'secondCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_tips, "field 'cancelTips' and method 'onClick'");
    target.cancelTips = finder.castView(view, R.id.cancel_tips, "field 'cancelTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'llOrderStatus' and method 'onClick'");
    target.llOrderStatus = finder.castView(view, R.id.ll_order_status, "field 'llOrderStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber' and method 'onClick'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.copy_order_number, "field 'copyOrderNumber' and method 'onClick'");
    target.copyOrderNumber = finder.castView(view, R.id.copy_order_number, "field 'copyOrderNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_merchant_btn, "field 'contactMerchantBtn' and method 'onClick'");
    target.contactMerchantBtn = finder.castView(view, R.id.contact_merchant_btn, "field 'contactMerchantBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deliverySign, "field 'deliverySign' and method 'onClick'");
    target.deliverySign = finder.castView(view, R.id.deliverySign, "field 'deliverySign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deliveryAddress, "field 'deliveryAddress' and method 'onClick'");
    target.deliveryAddress = finder.castView(view, R.id.deliveryAddress, "field 'deliveryAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deliveryPersonInfo, "field 'deliveryPersonInfo'");
    target.deliveryPersonInfo = finder.castView(view, R.id.deliveryPersonInfo, "field 'deliveryPersonInfo'");
    // ztmCodeStr and disStr get no listener; the activity only sets their text and shows or hides
    // them depending on whether the order is a delivery or a pickup.
    view = finder.findRequiredView(source, R.id.ztmCodeStr, "field 'ztmCodeStr'");
    target.ztmCodeStr = finder.castView(view, R.id.ztmCodeStr, "field 'ztmCodeStr'");
    view = finder.findRequiredView(source, R.id.dis_str, "field 'disStr'");
    target.disStr = finder.castView(view, R.id.dis_str, "field 'disStr'");
    view = finder.findRequiredView(source, R.id.divideLine2, "field 'divideLine2' and method 'onClick'");
    // divideLine2 is declared as a plain View, so no castView step is needed and the found view is
    // stored directly.
    target.divideLine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logisticsStatus, "field 'logisticsStatus' and method 'onClick'");
    target.logisticsStatus = finder.castView(view, R.id.logisticsStatus, "field 'logisticsStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.copy_trach_number, "field 'copyTrachNumber' and method 'onClick'");
    target.copyTrachNumber = finder.castView(view, R.id.copy_trach_number, "field 'copyTrachNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logistics_status, "field 'llLogisticsStatus' and method 'onClick'");
    target.llLogisticsStatus = finder.castView(view, R.id.ll_logistics_status, "field 'llLogisticsStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deliveryInfo, "field 'deliveryInfo' and method 'onClick'");
    target.deliveryInfo = finder.castView(view, R.id.deliveryInfo, "field 'deliveryInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderTrackList, "field 'orderTrackList' and method 'onClick'");
    target.orderTrackList = finder.castView(view, R.id.orderTrackList, "field 'orderTrackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.track_arrow, "field 'trackArrow' and method 'onClick'");
    target.trackArrow = finder.castView(view, R.id.track_arrow, "field 'trackArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orderTrackList, "field 'llOrderTrackList' and method 'onClick'");
    target.llOrderTrackList = finder.castView(view, R.id.ll_orderTrackList, "field 'llOrderTrackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName' and method 'onClick'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderItemList, "field 'orderItemList' and method 'onClick'");
    target.orderItemList = finder.castView(view, R.id.orderItemList, "field 'orderItemList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paymentType, "field 'paymentType' and method 'onClick'");
    target.paymentType = finder.castView(view, R.id.paymentType, "field 'paymentType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Unlike divideLine2, divideLine3 is declared as an ImageView, so the cast here throws if the
    // layout uses another view class for this id.
    view = finder.findRequiredView(source, R.id.divideLine3, "field 'divideLine3' and method 'onClick'");
    target.divideLine3 = finder.castView(view, R.id.divideLine3, "field 'divideLine3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paymentTypeLayout, "field 'paymentTypeLayout' and method 'onClick'");
    target.paymentTypeLayout = finder.castView(view, R.id.paymentTypeLayout, "field 'paymentTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPmtHeadName, "field 'orderPmtHeadName' and method 'onClick'");
    target.orderPmtHeadName = finder.castView(view, R.id.orderPmtHeadName, "field 'orderPmtHeadName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPmtInfo, "field 'orderPmtInfo' and method 'onClick'");
    target.orderPmtInfo = finder.castView(view, R.id.orderPmtInfo, "field 'orderPmtInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPmtItemLayout, "field 'orderPmtItemLayout' and method 'onClick'");
    target.orderPmtItemLayout = finder.castView(view, R.id.orderPmtItemLayout, "field 'orderPmtItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPmtLayout, "field 'orderPmtLayout' and method 'onClick'");
    target.orderPmtLayout = finder.castView(view, R.id.orderPmtLayout, "field 'orderPmtLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.productTotalPay, "field 'productTotalPay' and method 'onClick'");
    target.productTotalPay = finder.castView(view, R.id.productTotalPay, "field 'productTotalPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tariff_total, "field 'tariffTotal' and method 'onClick'");
    target.tariffTotal = finder.castView(view, R.id.tariff_total, "field 'tariffTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPmtTotal, "field 'orderPmtTotal' and method 'onClick'");
    target.orderPmtTotal = finder.castView(view, R.id.orderPmtTotal, "field 'orderPmtTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payPmtTotal, "field 'payPmtTotal' and method 'onClick'");
    target.payPmtTotal = finder.castView(view, R.id.payPmtTotal, "field 'payPmtTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payTotal, "field 'payTotal' and method 'onClick'");
    target.payTotal = finder.castView(view, R.id.payTotal, "field 'payTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_order_detail, "field 'svOrderDetail' and method 'onClick'");
    target.svOrderDetail = finder.castView(view, R.id.sv_order_detail, "field 'svOrderDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The six bottom action buttons are bound from here to btn_delete. The activity switches their
    // visibility and enabled state after each order load, and a disabled or hidden button delivers
    // no click to the listener set here.
    view = finder.findRequiredView(source, R.id.btn_wait_pay, "field 'btnWaitPay' and method 'onClick'");
    target.btnWaitPay = finder.castView(view, R.id.btn_wait_pay, "field 'btnWaitPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_action_confir, "field 'btnActionConfir' and method 'onClick'");
    target.btnActionConfir = finder.castView(view, R.id.btn_action_confir, "field 'btnActionConfir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_after_sale, "field 'btnAfterSale' and method 'onClick'");
    target.btnAfterSale = finder.castView(view, R.id.btn_after_sale, "field 'btnAfterSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_again_buy, "field 'btnAgainBuy' and method 'onClick'");
    target.btnAgainBuy = finder.castView(view, R.id.btn_again_buy, "field 'btnAgainBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on, apart from iv_qr_flag at the end, fields are bound without listeners, matching
    // ids that are missing from the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.view_status_img, "field 'viewStatusImg'");
    target.viewStatusImg = finder.castView(view, R.id.view_status_img, "field 'viewStatusImg'");
    view = finder.findRequiredView(source, R.id.orderStatus_layout, "field 'orderStatusLayout'");
    target.orderStatusLayout = finder.castView(view, R.id.orderStatus_layout, "field 'orderStatusLayout'");
    view = finder.findRequiredView(source, R.id.tariff, "field 'tariff'");
    target.tariff = finder.castView(view, R.id.tariff, "field 'tariff'");
    view = finder.findRequiredView(source, R.id.product_total, "field 'productTotal'");
    target.productTotal = finder.castView(view, R.id.product_total, "field 'productTotal'");
    view = finder.findRequiredView(source, R.id.tax_label, "field 'taxLabel'");
    target.taxLabel = finder.castView(view, R.id.tax_label, "field 'taxLabel'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'taxText'");
    target.taxText = finder.castView(view, R.id.tax_text, "field 'taxText'");
    view = finder.findRequiredView(source, R.id.bottom_price_cutline, "field 'bottomPriceCutline'");
    // bottomPriceCutline, like divideLine2, is a plain View field and is assigned without a cast.
    target.bottomPriceCutline = view;
    view = finder.findRequiredView(source, R.id.iv_red_packet_share, "field 'ivRedPacketShare'");
    target.ivRedPacketShare = finder.castView(view, R.id.iv_red_packet_share, "field 'ivRedPacketShare'");
    view = finder.findRequiredView(source, R.id.productTotalPay_layout, "field 'productTotalPayLayout'");
    target.productTotalPayLayout = finder.castView(view, R.id.productTotalPay_layout, "field 'productTotalPayLayout'");
    view = finder.findRequiredView(source, R.id.deposit, "field 'deposit'");
    target.deposit = finder.castView(view, R.id.deposit, "field 'deposit'");
    view = finder.findRequiredView(source, R.id.deposit_layout, "field 'depositLayout'");
    target.depositLayout = finder.castView(view, R.id.deposit_layout, "field 'depositLayout'");
    view = finder.findRequiredView(source, R.id.retainage, "field 'retainage'");
    target.retainage = finder.castView(view, R.id.retainage, "field 'retainage'");
    view = finder.findRequiredView(source, R.id.retainage_layout, "field 'retainageLayout'");
    target.retainageLayout = finder.castView(view, R.id.retainage_layout, "field 'retainageLayout'");
    view = finder.findRequiredView(source, R.id.tariff_total_layout, "field 'tariffTotalLayout'");
    target.tariffTotalLayout = finder.castView(view, R.id.tariff_total_layout, "field 'tariffTotalLayout'");
    view = finder.findRequiredView(source, R.id.orderPmtTotal_layout, "field 'orderPmtTotalLayout'");
    target.orderPmtTotalLayout = finder.castView(view, R.id.orderPmtTotal_layout, "field 'orderPmtTotalLayout'");
    view = finder.findRequiredView(source, R.id.payPmtTotal_layout, "field 'payPmtTotalLayout'");
    target.payPmtTotalLayout = finder.castView(view, R.id.payPmtTotal_layout, "field 'payPmtTotalLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // The description keeps the underscore spelling because it is built from the field name
    // exactly as declared. This is the last view wired to onClick, and the activity opens the
    // pickup-code dialog for it.
    view = finder.findRequiredView(source, R.id.iv_qr_flag, "field 'iv_qr_flag' and method 'onClick'");
    target.iv_qr_flag = finder.castView(view, R.id.iv_qr_flag, "field 'iv_qr_flag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer refers to its views after
   * unbinding. Only the fields are cleared; the listeners attached in bind stay on the views. The
   * order of the assignments follows bind but nothing depends on it.
   */
  @Override
  public void unbind(T target) {
    // After this point, any activity code that touches one of these fields, such as a presenter
    // callback writing to a TextView, finds null.
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.toolbar = null;
    target.orderStatusTime = null;
    target.orderStatus = null;
    target.secondCount = null;
    target.cancelTips = null;
    target.llOrderStatus = null;
    target.orderNumber = null;
    target.copyOrderNumber = null;
    target.contactMerchantBtn = null;
    target.deliverySign = null;
    target.deliveryAddress = null;
    target.deliveryPersonInfo = null;
    target.ztmCodeStr = null;
    target.disStr = null;
    target.divideLine2 = null;
    target.logisticsStatus = null;
    target.copyTrachNumber = null;
    target.llLogisticsStatus = null;
    target.deliveryInfo = null;
    target.orderTrackList = null;
    target.trackArrow = null;
    target.llOrderTrackList = null;
    target.shopName = null;
    target.orderItemList = null;
    target.paymentType = null;
    target.divideLine3 = null;
    target.paymentTypeLayout = null;
    target.orderPmtHeadName = null;
    target.orderPmtInfo = null;
    target.orderPmtItemLayout = null;
    target.orderPmtLayout = null;
    target.productTotalPay = null;
    target.tariffTotal = null;
    target.orderPmtTotal = null;
    target.payPmtTotal = null;
    target.payTotal = null;
    target.svOrderDetail = null;
    target.btnWaitPay = null;
    target.btnActionConfir = null;
    target.btnAfterSale = null;
    target.btnAgainBuy = null;
    target.btnCancel = null;
    target.btnDelete = null;
    target.viewStatusImg = null;
    target.orderStatusLayout = null;
    target.tariff = null;
    target.productTotal = null;
    target.taxLabel = null;
    target.taxText = null;
    target.bottomPriceCutline = null;
    target.ivRedPacketShare = null;
    target.productTotalPayLayout = null;
    target.deposit = null;
    target.depositLayout = null;
    target.retainage = null;
    target.retainageLayout = null;
    target.tariffTotalLayout = null;
    target.orderPmtTotalLayout = null;
    target.payPmtTotalLayout = null;
    target.mainLayout = null;
    target.iv_qr_flag = null;
  }
}
