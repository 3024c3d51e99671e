/*
 * Marker interface with no methods, implemented by AndroidToastForJs.
 */
package com.zalnovex.yhfreshmarket.utils.html;

public interface JavascriptCallback {
}
