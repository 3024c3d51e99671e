/*
 * Native methods exposed to Weex JavaScript pages through @WXModuleAnno, all working through the
 * bound mWXSDKInstance. Results go back in one of three ways: WXBridgeManager.callback with the
 * callback id the page passed, a global event fired on the instance, or an EventBus post for
 * native subscribers. gotoActivity turns a target string plus keyed values into an activity launch
 * from the instance's context.
 */
package com.zalnovex.yhglobal.weex;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.category.CategoryProductParams;
import com.zalnovex.yhglobal.bean.product.BuyProductEntity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.event.HomePageAddToCart;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.common.zxingScan.activity.CaptureActivity;
import com.zalnovex.yhglobal.ui.main.activity.NoticeDetailsActivity;
import com.zalnovex.yhglobal.ui.main.activity.SearchActivity;
import com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.address.activity.SelectBizareaActivity;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXScroller;
import com.taobao.weex.ui.view.WXScrollView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEventModule extends WXModule {

    @WXModuleAnno
    public void checkStatusBarTranslucent(String callback) {
        boolean isTranslucent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("isTranslucent", isTranslucent);
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, hashMap);
    }

    @WXModuleAnno
    public void getParams(String callback) {
        // Builds "key=value" pairs joined by "&", leaving out the "params" and "method" entries,
        // with no URL encoding. For example, {a=1, method=x, b=2} becomes "a=1&b=2", in the map's
        // iteration order.
        Map<String, String> dataArray = ApiParamBuild.buildParamFeildMap(null, null);
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : dataArray.entrySet()) {
            if (!"params".equals(entry.getKey()) && !"method".equals(entry.getKey())) {

                if (params.toString().length() > 0) {
                    params.append("&");
                }
                params.append(entry.getKey() + "=" + entry.getValue());
            }
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("params", params.toString());
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, hashMap);
    }


    @WXModuleAnno
    public void gotoActivity(Map<String, Object> data) {
        // Dispatches on the target string. Each branch reads only its own keys, and all values are
        // converted with toString.
        String target = data.get("target").toString();
        Context mContext = mWXSDKInstance.getContext();
        if (target != null && "web".equals(target)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            // The web target needs both "title" and "url" keys.
            intent.putExtra("WEBACTIVITY_TITLE", data.get("title").toString());
            intent.putExtra("URL", data.get("url").toString());
            mContext.startActivity(intent);
        } else if (target != null && "scan".equals(target)) {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            mContext.startActivity(intent);
        } else if (target != null && "search".equals(target)) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            mContext.startActivity(intent);
        } else if (target != null && "productDetail".equals(target)) {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            final String product_Id = data.get("productId").toString();
            if (product_Id != null) {
                // Long.parseLong throws NumberFormatException for a value that is not numeric.
                bundle.putLong("productId", Long.parseLong(product_Id));
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (target != null && "noticeDetails".equals(target)) {
            Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
            intent.putExtra("title", data.get("title").toString());
            intent.putExtra("info", data.get("content").toString());
            mContext.startActivity(intent);
        } else if (target != null && "changeBizarea".equals(target)) {
            Intent intent = new Intent(mContext, SelectBizareaActivity.class);
            mContext.startActivity(intent);
        } else if (target != null && "productList".equals(target)) {
            Intent intent = new Intent(mContext, ProductListActivity.class);
            CategoryProductParams param = new CategoryProductParams();
			// Missing keys become "", and searchWords takes priority over categoryId. If both are
			// empty, the list opens with unfiltered params.
			String keywords = data.get("searchWords") == null ? "" : data.get("searchWords").toString();
			String categoryId = data.get("categoryId") == null ? "" : data.get("categoryId").toString();
			if (keywords != null && !"".equals(keywords)) {
                param.keywords = keywords;
            } else if (categoryId != null && !"".equals(categoryId)) {
                param.fCate = categoryId;
            }
            intent.putExtra("params", param);
            mContext.startActivity(intent);
        } else {
            // Any unrecognised target only shows a short toast.
            ToastUitl.showShort("没有符合的target");
        }
    }

    @WXModuleAnno
    @TargetApi(Build.VERSION_CODES.M)
    public void setListenerForScrollY(String ref) {
        // The ref is resolved within this instance only. Components that are not a WXScroller are
        // ignored with no reply to the page.
        final WXComponent scrollComponent = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        if (scrollComponent instanceof WXScroller) {
            // delay so the scroller's inner view is available
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The inner view is cast to WXScrollView, and nothing is attached if it is
                    // still null after the delay.
                    WXScrollView scrollView = (WXScrollView) ((WXScroller) scrollComponent).getInnerView();
                    if (scrollView != null) {
                        scrollView.addScrollViewListener(new WXScrollView.WXScrollViewListener() {
                            @Override
                            public void onScrollStopped(WXScrollView scrollView, int x, int y) {
                            }

                            @Override
                            public void onScrollChanged(WXScrollView scrollView, int x, int y, int oldx, int oldy) {

                            }

                            @Override
                            public void onScrollToBottom(WXScrollView scrollView, int x, int y) {

                            }

                            @Override
                            public void onScroll(WXScrollView scrollView, int x, int y) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("y", y);
                                mWXSDKInstance.fireGlobalEventCallback("listener_for_scroll_y", result);
                            }
                        });
                    }
                }
            }, 500);
        }
    }


    @WXModuleAnno
    public void addToCart(String productId) {
        if (productId != null && !"".equals(productId)) {
            EventBus.getDefault().post(new HomePageAddToCart(Long.parseLong(productId)));
        }
    }

    @WXModuleAnno
    public void buyNow(String productId) {
        if (productId != null && !"".equals(productId)) {
            EventBus.getDefault().post(new BuyProductEntity(Long.parseLong(productId)));
        }
    }
}
