/*
 * Turns a tapped advert into navigation by its pointType. Type 1 opens its URL in WebActivity
 * under the advert name, 2 opens it titled 专题, 3 opens the product detail page and 4 opens search
 * with the advert's words. A null or unknown type, or an empty target field, does nothing. The
 * method only starts activities, so the Context passed in must be able to start them.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnovex.yhfreshmarket.manager.bean.AdvertResult;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;

public class HomeAdLinkAction {

    public static void startAcion(Context context, AdvertResult result) {
        if (result.pointType == null) {
            return;
        }

        if ("1".equals(result.pointType)) { // 跳转到网页
            if (result.adUrl != null && !"".equals(result.adUrl)) {
                Intent intent = new Intent(context, WebActivity.class);
                String title = "";
                // Names of one character or less leave the title empty; for example "A" gives ""
                // while "Sale" is used.
                if (result.adName != null && result.adName.length() > 1) {
                    title = result.adName;
                }

                // isNav is passed through unchanged for WebActivity to read.
                intent.putExtra("isNav", result.isNav);
                intent.putExtra("title", title);
                intent.putExtra("url", result.adUrl);
                context.startActivity(intent);
            }
        } else if ("2".equals(result.pointType)) { // 跳转到专题网页
            if (result.adUrl != null && !"".equals(result.adUrl)) {

                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "专题");
                intent.putExtra("isNav", result.isNav);
                intent.putExtra("url", result.adUrl);
                context.startActivity(intent);

            }
        } else if ("3".equals(result.pointType)) {   //跳转到商品详情

            if (result.productId != null && result.productId.length() > 0) {
                // product_bn is null here, so only key_product_id goes into the bundle.
                gotoProductDetailActivity(context, result.productId, null);
            }
        } else if ("4".equals(result.pointType)) {  // 跳转到搜索页面

            if (result.searchWords != null && !"".equals(result.searchWords)) {

                Intent intent = new Intent(context, SearchListFilterActivity.class);
                intent.putExtra("keywords",result.searchWords);
                context.startActivity(intent);

            }
        }

    }

    private static void gotoProductDetailActivity(Context context, String product_Id,
            String product_bn) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Null arguments are left out of the bundle, so the detail page sees no key for them.
        if (product_Id != null) {
            bundle.putString("key_product_id", product_Id);
        }
        if (product_bn != null) {
            bundle.putString("key_product_bn", product_bn);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
