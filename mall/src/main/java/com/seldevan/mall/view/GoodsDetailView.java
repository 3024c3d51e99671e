/*
 * Shows a gift's HTML description in the goods_web WebView, loaded as UTF-8 text/html with no base
 * URL; a null string gives a blank page.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.seldevan.mall.R;

/** The second page of a gift's detail: its rich-text description. */
public class GoodsDetailView extends FrameLayout {
    private Context activity;

    public GoodsDetailView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void setActivity(Context activity) { this.activity = activity; }

    public void setData(String html) {
        ((WebView) findViewById(R.id.goods_web)).loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
