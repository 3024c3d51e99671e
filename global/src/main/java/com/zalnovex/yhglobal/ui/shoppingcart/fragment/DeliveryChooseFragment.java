/*
 * Shows a two-item list and maps the tapped row to a delivery type: row 0 gives TYPE_PICK_UP (1)
 * and row 1 gives TYPE_POST (2). The result goes only to a parent fragment that implements
 * DeliveryItemClickListener, and cancel reports nothing.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * When the cart holds goods that can't be settled together, asks which to settle: those picked
 * up at the shop (1) or those sent by post (2). The hosting fragment gets the choice.
 */
public class DeliveryChooseFragment extends DialogFragment {
    public static final int TYPE_PICK_UP = 1, TYPE_POST = 2;

    /** Told the chosen delivery type. */
    public interface DeliveryItemClickListener {
        void onDeliveryItemClicked(int type);
    }

    /**
     * No arguments are needed, because the items are fixed.
     */
    public static DeliveryChooseFragment getInstance() {
        return new DeliveryChooseFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("请选择结算的商品")
                .setItems(new String[]{"门店自提商品", "快递配送商品"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A host that is not a listener, or an activity host where
                        // getParentFragment is null, receives nothing.
                        if (getParentFragment() instanceof DeliveryItemClickListener) {
                            ((DeliveryItemClickListener) getParentFragment()).onDeliveryItemClicked(which == 0 ? TYPE_PICK_UP : TYPE_POST);
                        }
                    }
                })
                .setNegativeButton("取消", null).create();
    }
}
