/*
 * A ListView that only stores the flag given to setPullLoadEnable in mPullLoad; otherwise it
 * behaves as a plain ListView.
 */
package com.zalnovex.yhfreshmarket.ui.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that may offer loading more rows at its end. */
public class XListView extends ListView {
    private boolean mPullLoad;

    public XListView(Context context) { super(context); }

    public XListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPullLoadEnable(boolean enable) { mPullLoad = enable; }
}
