// Stand-in for the Umeng social SDK (4.x): the share panel's platforms and the sign-in handlers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private static final Map<Integer, UMSsoHandler> HANDLERS = new HashMap<>();
    private final List<SHARE_MEDIA> mPlatforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));

    /** Registers a handler under its request code (used by UMSsoHandler.addToSocialSDK too). */
    public static synchronized void addHandler(UMSsoHandler handler) {
        HANDLERS.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (SocializeConfig.class) {
            return HANDLERS.get(requestCode);
        }
    }

    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) addHandler(handler);
    }

    public synchronized void removePlatform(SHARE_MEDIA... platforms) {
        mPlatforms.removeAll(Arrays.asList(platforms));
    }

    public synchronized void setPlatforms(SHARE_MEDIA... platforms) {
        mPlatforms.clear();
        mPlatforms.addAll(Arrays.asList(platforms));
    }

    /** Puts the given platforms first, in this order. */
    public synchronized void setPlatformOrder(SHARE_MEDIA... platforms) {
        List<SHARE_MEDIA> order = new ArrayList<>(Arrays.asList(platforms));
        order.retainAll(mPlatforms);
        mPlatforms.removeAll(order);
        mPlatforms.addAll(0, order);
    }

    public synchronized SHARE_MEDIA firstPlatform() {
        return mPlatforms.isEmpty() ? null : mPlatforms.get(0);
    }
}
