// Stand-in for the Umeng social SDK (6.x): platform sign-in; no platform app is here, so every sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Action code of a profile request. */
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Umeng SDK asks the platform's app for the user's profile; here none is asked
                // and no data arrives.
                listener.onStart(platform);
                listener.onCancel(platform, ACTION_GET_PROFILE);
            }
        });
    }

    /** Results of a platform's activity; none is ever started, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
