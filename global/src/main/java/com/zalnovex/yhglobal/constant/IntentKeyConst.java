/*
 * Collects the string keys that screens use when passing values to one another, so the writing
 * side and the reading side agree on one spelling for each key.
 */
package com.zalnovex.yhglobal.constant;

/**
 * Description:  用于界面之间传递参数用到的key值都用这里
 */
public final class IntentKeyConst {

    public static final String LOGIN_BROADCAST_ACTION_POSITION = "position"; // 点击登录按钮是否需要广播，广播的位置

    // 订单
    public static final String INTENT_KEY_ORDER_ID_LONG = "orderId";
    public static final String INTENT_KEY_ORDER_TAKE_OUT = "isOrderTakeOut";
    public static final String INTENT_KEY_SHOP_ID_LONG = "shopId";

    public static final String INTENT_KEY_IS_GROUPON_BOOLEAN = "isGroupon"; // 是否是拼团时候的值
    public static final String INTENT_KEY_GOODS_ID_LONG = "goodsId";
    public static final String INTENT_KEY_LOCAL_TYPE_INT = "localType"; // 商品类型；海外购，进口，中国
    public static final String INTENT_KEY_PRODUCT_ID_LONG = "productId";

    //买家售后申请Id
    public static final String AFTERSALES_REVERSEAPPLYID = "aftersales_reverseapplyid";

    public static final String INTENT_KEY_MOBILE = "intent_key_mobile";
    public static final String INTENT_KEY_NICKNAME = "intent_key_nickname";
    public static final String INTENT_KEY_HEADIMG = "intent_key_headimg";

    public static final String INTENT_KEY_ISDELIVERY = "isDelivery"; //0 1

    /**
     * Declared static but not final, so its value can be reassigned at runtime, unlike every other
     * key in this class.
     */
    public static String KEY_ISHIDE_BARRAGE = "KEY_ISHIDE_BARRAGE";

}
