/*
 * Callback for a click inside a list row, with its position and a flag.
 */
package com.zalnovex.yhfreshmarket.ui.activity.express.listener;

import android.view.View;

public interface ListItemClickHelp {
    void onClick(View view, View v, int position, int flag);
}
