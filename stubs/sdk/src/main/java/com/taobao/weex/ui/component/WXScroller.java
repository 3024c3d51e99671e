// Stand-in for the Weex SDK: a scrolling component whose inner view is a WXScrollView.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.weex.ui.view.WXScrollView;

public class WXScroller extends WXComponent {
    private final WXScrollView mInner;

    public WXScroller(Context context) {
        mInner = new WXScrollView(context);
    }

    public ViewGroup getInnerView() {
        return mInner;
    }
}
