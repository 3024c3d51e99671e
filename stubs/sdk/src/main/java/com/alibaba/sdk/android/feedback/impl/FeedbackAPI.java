// Stand-in for the feedback SDK: there is no feedback service, so nothing opens (the requests are counted) and counts fail.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private static int sOpened;

    public static void openFeedbackActivity() {
        sOpened++;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) callback.onError(-1, "no feedback service");
    }
}
