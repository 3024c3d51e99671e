// Stand-in for the Umeng analytics SDK: analytics settings (nothing is recorded).
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }
}
