// Stand-in for the Umeng social SDK (6.x): a share; no platform app is here, so every share is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /** Shares to the set platform: started, then cancelled, on the main thread. */
    public void share() {
        // The Umeng SDK passes the content to the platform's app; here it is sent nowhere.
        answer(mPlatform, true);
    }

    /** The share panel: it is closed without a choice (cancel for the first listed platform). */
    public void open() {
        // No share panel is shown here, unlike the Umeng SDK.
        answer(mDisplayList.length > 0 ? mDisplayList[0] : null, false);
    }

    private void answer(final SHARE_MEDIA platform, final boolean started) {
        final UMShareListener cb = mCallback;
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) cb.onStart(platform);
                cb.onCancel(platform);
            }
        });
    }
}
