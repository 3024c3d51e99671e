/*
 * Opens the Unicorn customer-service screen from a plain page, a product, an order or an
 * after-sales request. Each public overload builds a ConsultSource, replacing a null string
 * argument with the text "null", and then calls the private helper. The helper sets Unicorn user
 * info with the current member id before it opens the service activity. For the entity overloads,
 * it also adds one key/value pair naming the entity's id.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class CustomerServiceUtil {
    /**
     * User info is always sent to Unicorn; its data carries key and name only when both are
     * non-empty.
     */
    private static void gotoCustomerService(Context context, String title, String key, String name, ConsultSource source) {
        YSFUserInfo userInfo = new YSFUserInfo();
        // Appending "" turns the member id into a String. userId is set on every call, whether or
        // not data is added.
        userInfo.userId = UserInfoManager.getInstance().getMemberId() + "";
        if (key != null && !"".equals(key) && name != null && !"".equals(name)) {
            // With key "orderId" and name "123" this yields "[{key:orderId, value:123}]".
            userInfo.data = "[{key:" + key + ", value:" + name + "}]";
        }
        Unicorn.setUserInfo(userInfo);
        Unicorn.openServiceActivity(context, title, source);
    }

    public static void gotoCustomerService(Context context, String title, String sourceUrl,
                                            String sourseTitle, String sourceDec) {

        // Each null argument becomes the literal text "null", so ConsultSource always gets three
        // non-null strings.
        sourceUrl = sourceUrl == null ? "null" : sourceUrl;
        sourseTitle = sourseTitle == null ? "null" : sourseTitle;
        sourceDec = sourceDec == null ? "null" : sourceDec;
        ConsultSource source = new ConsultSource(sourceUrl, sourseTitle, sourceDec);
        // Passing null for key and name sends the member id without data.
        gotoCustomerService(context, title, null, null, source);
    }


    /**
     * Builds a ProductDetail card from the product's name, note and image, flagged with
     * setShow(1), and attaches it to the source. The user data is tagged with key productId. data
     * must not be null.
     */
    public static void gotoCustomerService(Context context, String title, String sourseTitle, ProductDetailInfoEntity data) {
        sourseTitle = sourseTitle == null ? "null" : sourseTitle;
        ProductDetail.Builder builder = new ProductDetail.Builder()
                .setTitle(data.productName)//产品标题
                .setDesc(data.goodsExplain)//商品备注
                .setPicture(data.productImageUrl)//产品图片
                .setUrl("http://www.shop.example/")
                .setShow(1);
        ProductDetail pro = builder.create();
        ConsultSource source = new ConsultSource("http://www.shop.example/", sourseTitle, "null");
        source.productDetail = pro;


        gotoCustomerService(context, title, "productId", data.productId + "", source);

    }

    /**
     * The source description is a fixed prefix followed by the order id. The user data carries key
     * orderId with the same id, and data must not be null.
     */
    public static void gotoCustomerService(Context context, String title, String sourseTitle, OrderDetailEntity data) {
        sourseTitle = sourseTitle == null ? "null" : sourseTitle;
        ConsultSource source = new ConsultSource("http://www.shop.example/", sourseTitle, "订单id：" + data.orderId);
        gotoCustomerService(context, title, "orderId", data.orderId + "", source);

    }

    /**
     * Works like the order overload, but uses reverseApplyId for both the description suffix and
     * the user data key.
     */
    public static void gotoCustomerService(Context context, String title, String sourseTitle, AfterSalesDetailBean data) {
        sourseTitle = sourseTitle == null ? "null" : sourseTitle;
        ConsultSource source = new ConsultSource("http://www.shop.example/", sourseTitle, "售后id：" + data.reverseApplyId);
        gotoCustomerService(context, title, "reverseApplyId", data.reverseApplyId + "", source);

    }


}
