// Stand-in for the Weex SDK: a page instance. There is no script engine, so a render builds an empty root view.
package com.taobao.weex;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.view.WXFrameLayout;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final String mInstanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private Context mContext;
    private IWXRenderListener mListener;
    private WXFrameLayout mRoot;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mListener = listener;
    }

    /** Builds an empty root for the bundle; an empty bundle is reported as a render error "2|-1". */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        if (mDestroyed || mListener == null) return;
        if (template == null || template.isEmpty()) {
            mListener.onException(this, "2|-1", "empty bundle: " + pageName);
            return;
        }
        mRoot = new WXFrameLayout(mContext);
        // Both callbacks run before render returns, unlike Weex, which reports them later on the
        // main thread once the page script has built the view.
        mListener.onViewCreated(this, mRoot);
        mListener.onRenderSuccess(this, width, height);
    }

    public void setSize(int width, int height) {
        if (mRoot != null && width >= 0 && height >= 0) {
            ViewGroup.LayoutParams lp = mRoot.getLayoutParams();
            if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
            lp.width = width;
            lp.height = height;
            mRoot.setLayoutParams(lp);
        }
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mRoot = null;
        mContext = null;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public Context getContext() {
        return mContext;
    }

    /** Global events go to the page's script; without a script engine nobody listens. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}
