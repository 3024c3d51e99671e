/*
 * Callback the adapter fires when the feedback tile is tapped.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter;

public interface FeedbackListener {
    void onFeedback();
}
