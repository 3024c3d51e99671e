/*
 * Looks up each view the product detail screen uses by resource id, stores it in the matching
 * field of the activity, and attaches click handlers that forward to activity methods. bind must
 * run once the searched source holds every id listed, since each lookup is required. unbind later
 * clears the same fields. One local variable carries each found view from lookup to cast and,
 * where present, to listener attachment. Fields and handler methods are assigned and called
 * directly, so they must stay visible to this package.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.draglayout.DragLayout;
import com.zalnovex.yhglobal.common.basescroll.draglayout.DragWebView;
import com.zalnovex.yhglobal.ui.productdetail.widget.ButtonAddCart;
import com.zalnovex.yhglobal.widget.textview.ExpandableTextView;

/**
 * The type bound lets one binder serve ProductDetailActivity or any subclass. Every field name
 * written here must match a field the activity declares, or this class stops compiling.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it. Lookups run top to
   * bottom, and findRequiredView throws as soon as an id is absent. A missing view therefore
   * leaves the fields above it set and every field below it unset. The quoted description goes
   * into that exception's message and names the failing member.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If another view type sits under banner_pd, the cast to ConvenientBanner fails during bind
    // rather than at first use of the field.
    view = (View) finder.findRequiredView(source, R.id.banner_pd, "field 'bannerPd'");
    target.bannerPd = (ConvenientBanner) finder.castView(view, R.id.banner_pd, "field 'bannerPd'");
    view = (View) finder.findRequiredView(source, R.id.stub_title_price_normal, "field 'stubTitlePriceNormal'");
    target.stubTitlePriceNormal = (ViewStub) finder.castView(view, R.id.stub_title_price_normal, "field 'stubTitlePriceNormal'");
    view = (View) finder.findRequiredView(source, R.id.stub_title_price_groupon, "field 'stubTitlePriceGroupon'");
    target.stubTitlePriceGroupon = (ViewStub) finder.castView(view, R.id.stub_title_price_groupon, "field 'stubTitlePriceGroupon'");
    view = (View) finder.findRequiredView(source, R.id.stub_title_price_presell, "field 'stubTitlePricePresell'");
    target.stubTitlePricePresell = (ViewStub) finder.castView(view, R.id.stub_title_price_presell, "field 'stubTitlePricePresell'");
    view = (View) finder.findRequiredView(source, R.id.tv_pd_title, "field 'tvPdTitle'");
    target.tvPdTitle = (TextView) finder.castView(view, R.id.tv_pd_title, "field 'tvPdTitle'");
    // expandable_text is stored as a plain TextView while tv_pd_desc is cast to
    // ExpandableTextView, so the two ids must resolve to views of those respective types.
    view = (View) finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
    target.expandableText = (TextView) finder.castView(view, R.id.expandable_text, "field 'expandableText'");
    view = (View) finder.findRequiredView(source, R.id.tv_pd_desc, "field 'tvPdDesc'");
    target.tvPdDesc = (ExpandableTextView) finder.castView(view, R.id.tv_pd_desc, "field 'tvPdDesc'");
    view = (View) finder.findRequiredView(source, R.id.stub_promotion, "field 'stubPromotion'");
    target.stubPromotion = (ViewStub) finder.castView(view, R.id.stub_promotion, "field 'stubPromotion'");
    view = (View) finder.findRequiredView(source, R.id.stub_multi_spec, "field 'stubMultiSpec'");
    target.stubMultiSpec = (ViewStub) finder.castView(view, R.id.stub_multi_spec, "field 'stubMultiSpec'");
    view = (View) finder.findRequiredView(source, R.id.stub_groupon_procedure, "field 'stubGrouponProcedure'");
    target.stubGrouponProcedure = (ViewStub) finder.castView(view, R.id.stub_groupon_procedure, "field 'stubGrouponProcedure'");
    view = (View) finder.findRequiredView(source, R.id.stub_presell_procedure, "field 'stubPresellProcedure'");
    target.stubPresellProcedure = (ViewStub) finder.castView(view, R.id.stub_presell_procedure, "field 'stubPresellProcedure'");
    view = (View) finder.findRequiredView(source, R.id.webView_content, "field 'webViewContent'");
    target.webViewContent = (DragWebView) finder.castView(view, R.id.webView_content, "field 'webViewContent'");
    view = (View) finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'");
    target.ivShopLogo = (ImageView) finder.castView(view, R.id.iv_shop_logo, "field 'ivShopLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    // This id backs both a field and a click handler, so the description names both and a missing
    // view reports both uses.
    view = (View) finder.findRequiredView(source, R.id.tv_zhizi, "field 'tv_zhizi' and method 'openZhizi'");
    target.tv_zhizi = (TextView) finder.castView(view, R.id.tv_zhizi, "field 'tv_zhizi'");
    // The listener must go on view before the variable is reused for the next lookup; placed after
    // the express_desc lookup, it would land on that view instead. DebouncingOnClickListener drops
    // further clicks on debounced views until a runnable it posts to the clicked view has run, so
    // a quick double tap reaches openZhizi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openZhizi();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.express_desc, "field 'expressDesc'");
    target.expressDesc = (TextView) finder.castView(view, R.id.express_desc, "field 'expressDesc'");
    view = (View) finder.findRequiredView(source, R.id.btn_addcart, "field 'btnAddcart'");
    target.btnAddcart = (ButtonAddCart) finder.castView(view, R.id.btn_addcart, "field 'btnAddcart'");
    // A tap on the like image calls clickOnPraiseImag with no argument, so that method cannot tell
    // which view fired it.
    view = (View) finder.findRequiredView(source, R.id.imageview_product_detail_like, "field 'imageviewProductDetailLike' and method 'clickOnPraiseImag'");
    target.imageviewProductDetailLike = (ImageView) finder.castView(view, R.id.imageview_product_detail_like, "field 'imageviewProductDetailLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPraiseImag();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_likes_count, "field 'tvLikesCount'");
    target.tvLikesCount = (TextView) finder.castView(view, R.id.tv_likes_count, "field 'tvLikesCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_cartCount, "field 'tvCartCount'");
    target.tvCartCount = (TextView) finder.castView(view, R.id.tv_cartCount, "field 'tvCartCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_2CartTxt, "field 'tv2CartTxt'");
    target.tv2CartTxt = (TextView) finder.castView(view, R.id.tv_2CartTxt, "field 'tv2CartTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_shop_distance, "field 'tvShopDistance'");
    target.tvShopDistance = (TextView) finder.castView(view, R.id.tv_shop_distance, "field 'tvShopDistance'");
    view = (View) finder.findRequiredView(source, R.id.tv_thumb_next_page, "field 'tvThumbNextPage'");
    target.tvThumbNextPage = (TextView) finder.castView(view, R.id.tv_thumb_next_page, "field 'tvThumbNextPage'");
    view = (View) finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'");
    target.imgThumb = (ImageView) finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
    view = (View) finder.findRequiredView(source, R.id.drag_layout, "field 'dragLayout'");
    target.dragLayout = (DragLayout) finder.castView(view, R.id.drag_layout, "field 'dragLayout'");
    view = (View) finder.findRequiredView(source, R.id.browsing_list, "field 'browsingList'");
    target.browsingList = (ListView) finder.castView(view, R.id.browsing_list, "field 'browsingList'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    // toggle_history calls toggleOpen, while thumb_history below calls toggleClose, so the two
    // views drive opposite methods.
    view = (View) finder.findRequiredView(source, R.id.toggle_history, "field 'toggleHistory' and method 'toggleOpen'");
    target.toggleHistory = (TextView) finder.castView(view, R.id.toggle_history, "field 'toggleHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleOpen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
    target.expandCollapse = (ImageButton) finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = (View) finder.findRequiredView(source, R.id.stub_freight, "field 'stubFreight'");
    target.stubFreight = (ViewStub) finder.castView(view, R.id.stub_freight, "field 'stubFreight'");
    view = (View) finder.findRequiredView(source, R.id.icon_cart, "field 'iconCart'");
    target.iconCart = (ImageView) finder.castView(view, R.id.icon_cart, "field 'iconCart'");
    // A click on layout_pay that no child consumes reaches this listener and calls
    // clickOnPayLayout.
    view = (View) finder.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'clickOnPayLayout'");
    target.layoutPay = (LinearLayout) finder.castView(view, R.id.layout_pay, "field 'layoutPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPayLayout();
      }
    });
    // thumb_history is bound only for its click, so no field is set and unbind has nothing to
    // clear for it. The lookup is still required and throws if the id is absent.
    view = (View) finder.findRequiredView(source, R.id.thumb_history, "method 'toggleClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleClose();
      }
    });
    // tv_custom_sevice and tv_enter_shop share onViewClicked, which receives the tapped view p0 so
    // it can branch on that view. Neither id has a field.
    view = (View) finder.findRequiredView(source, R.id.tv_custom_sevice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_enter_shop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field bind assigned, in the same order, so code reading them after unbind sees
   * null. Views bound only for clicks have no field here, and the listeners set in bind are left
   * on their views.
   */
  public void unbind(T target) {
    target.bannerPd = null;
    target.stubTitlePriceNormal = null;
    target.stubTitlePriceGroupon = null;
    target.stubTitlePricePresell = null;
    target.tvPdTitle = null;
    target.expandableText = null;
    target.tvPdDesc = null;
    target.stubPromotion = null;
    target.stubMultiSpec = null;
    target.stubGrouponProcedure = null;
    target.stubPresellProcedure = null;
    target.webViewContent = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tv_zhizi = null;
    target.expressDesc = null;
    target.btnAddcart = null;
    target.imageviewProductDetailLike = null;
    target.tvLikesCount = null;
    target.tvCartCount = null;
    target.tv2CartTxt = null;
    target.tvShopDistance = null;
    target.tvThumbNextPage = null;
    target.imgThumb = null;
    target.dragLayout = null;
    target.browsingList = null;
    target.drawerLayout = null;
    target.toggleHistory = null;
    target.expandCollapse = null;
    target.stubFreight = null;
    target.iconCart = null;
    target.layoutPay = null;
  }
}
