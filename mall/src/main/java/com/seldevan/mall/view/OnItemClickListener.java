/*
 * The type value tells one picker's choices from another's when they share a listener.
 */
package com.seldevan.mall.view;

/** An item of a picker was chosen: which picker (type) and which item. */
public interface OnItemClickListener {
    void onItemClick(int type, int position);
}
