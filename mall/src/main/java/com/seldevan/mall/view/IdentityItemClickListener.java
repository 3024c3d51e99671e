/*
 * Handles a tap on the full card list, reading and writing the view's fields directly: a disabled
 * card, or one that needsEdit flags, goes to the callback's editor, and any other card becomes the
 * single selected card and is shown.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.IdentityItem;

/** A card of the full list tapped: a card to fix (or not usable) opens the editor, else it becomes the order's card. */
public class IdentityItemClickListener implements AdapterView.OnItemClickListener {
    private final LYCIdentityView view;

    public IdentityItemClickListener(LYCIdentityView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A missing list or callback, or a position past the list end, makes the tap do nothing.
        if (view.allIdentities == null || position >= view.allIdentities.size() || view.callback == null) return;
        IdentityItem item = view.allIdentities.get(position);
        if (item.disabled || view.needsEdit(item)) {
            view.callback.openIdentityEditor(item);
            return;
        }
        // Clears selected on every other card so exactly one card in allIdentities stays marked.
        for (IdentityItem i : view.allIdentities) i.selected = i == item;
        view.selectedIdentity = item;
        view.viewState = 1001;
        view.showIdentity(item);
        view.callback.onIdentitySelected(item, true);
    }
}
