// Stand-in for the Umeng social SDK (4.x): the share service; no platform app is here, so a share reports failure (code 40000).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** Status reported for every share: not shared. */
    public static final int NOT_SHARED = 40000;
    private final SocializeConfig mConfig = new SocializeConfig();
    private final List<SnsPostListener> mListeners = new ArrayList<>();
    private UMediaObject mMedia;
    private String mText;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return mConfig;
    }

    public synchronized void registerListener(SnsPostListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void setShareContent(String text) {
        mText = text;
    }

    public void setShareImage(UMImage image) {
        setShareMedia(image);
    }

    public synchronized void setShareMedia(UMediaObject media) {
        mMedia = media;
    }

    /** The share panel: the share starts and fails on the main thread. */
    public void openShare(Activity activity, boolean forceLogin) {
        final List<SnsPostListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        final SHARE_MEDIA platform = mConfig.firstPlatform();
        // The Umeng SDK shows a share panel and posts to the chosen platform; here no panel
        // appears and every listener gets NOT_SHARED for the first configured platform.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SnsPostListener l : listeners) {
                    l.onStart();
                    l.onComplete(platform, NOT_SHARED, null);
                }
            }
        });
    }
}
