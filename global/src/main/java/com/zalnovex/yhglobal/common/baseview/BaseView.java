/*
 * Contract for views that show a loading state, stop it, and show tagged error tips.
 */
package com.zalnovex.yhglobal.common.baseview;

public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String tag, String msg);
}
