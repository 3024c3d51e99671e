/*
 * Handles a tap on the candidate list: the position indexes validIdentities, and a disabled card
 * or one that needsEdit reports goes to the editor instead of being selected.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.IdentityItem;

/** A card of the candidate list tapped: a card to fix (or not usable) opens the editor, else it becomes the order's card. */
public class IdentityListItemClickListener implements AdapterView.OnItemClickListener {
    private final LYCIdentityView view;

    public IdentityListItemClickListener(LYCIdentityView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (view.validIdentities == null || position >= view.validIdentities.size() || view.callback == null) return;
        IdentityItem item = view.validIdentities.get(position);
        if (item.disabled || view.needsEdit(item)) {
            view.callback.openIdentityEditor(item);
            return;
        }
        // Selection flags are reset across allIdentities, not only the candidates, so the chosen
        // card is the only selected one in the full list too.
        for (IdentityItem i : view.allIdentities) i.selected = i == item;
        view.selectedIdentity = item;
        view.viewState = 1001;
        view.showIdentity(item);
        view.callback.onIdentitySelected(item, true);
    }
}
