/*
 * Keeps a trimmed mode number and a value, and startActivity maps the mode to one screen, passing
 * the value as that screen's extra; a mode it does not know, or a value that fails its check, is
 * only logged.
 */
package com.seldevan.mall.utils;

import android.content.Context;

import com.seldevan.mall.common.IntentHelper;

/**
 * Opens a screen from an outside link's modeType/value (openwith?modeType=..&value=..):
 * 1 product (value = product id), 2 shop (shop id), 3 web page (url), 4 shake, 5 search (keyword),
 * 6 column (column id).
 */
public class OpenWithManager {
    private final String modeType, value;

    public OpenWithManager(String modeType, String value) {
        // A null mode becomes "", so it always ends in the logging branch.
        this.modeType = modeType == null ? "" : modeType.trim();
        this.value = value;
    }

    public void startActivity(Context c) {
        // Modes 1, 2 and 5 pass the value unchecked, so a null value is sent as a null extra.
        if ("1".equals(modeType)) {
            IntentHelper.launchIntent(c, IntentHelper.screen(c, "mall.product.ProductDetailActivity").putExtra("productId", value));
        } else if ("2".equals(modeType)) {
            IntentHelper.launchIntent(c, IntentHelper.screen(c, "mall.businessman.ShopDetailActivity").putExtra("key_shop_id", value));
        } else if ("3".equals(modeType) && Utils.isUrl(value)) {
            IntentHelper.openWeb(c, value, "");
        } else if ("4".equals(modeType)) {
            IntentHelper.launchIntent(c, IntentHelper.screen(c, "shake.ShakeMainActivity"));
        } else if ("5".equals(modeType)) {
            IntentHelper.launchIntent(c, IntentHelper.screen(c, "mall.product.SearchListActivity").putExtra("keyword", value));
        } else if ("6".equals(modeType) && Utils.isNumber(value)) {
            IntentHelper.launchIntent(c, IntentHelper.screen(c, "mall.vip.VipClomunActivity")
                    .putExtra("columnId", (int) Double.parseDouble(value)));
        } else {
            MyLog.info(getClass(), "nothing to open for modeType " + modeType);
        }
    }
}
