/*
 * Callback that receives the tapped banner view, for handling specific to each screen.
 */
package com.seldevan.mall.view.ads;

import android.view.View;

/** Any tap on a banner (the screen's own action). */
public interface BannerClickListener {
    void doSomeThing(View view);
}
