/*
 * Callbacks for a click or long click on the item at a position.
 */
package com.zalnovex.yhglobal.widget;

/**
 * RecyclerView item listener
 */
public interface OnRecyclerViewListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
