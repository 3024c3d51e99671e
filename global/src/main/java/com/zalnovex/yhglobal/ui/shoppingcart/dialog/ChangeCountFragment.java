/*
 * Shows a numeric input prefilled with the current count. On confirm it parses the text and, for a
 * count of at least 1, reports the product id and the count to the parent fragment's
 * onClickUpdate. Both values travel in the arguments Bundle set by newInstance, which
 * onCreateDialog and the click handler read.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.inteface.OnCartChangeClickListener;

/** Asks for a new quantity of a cart item; the hosting fragment gets it through onClickUpdate. */
public class ChangeCountFragment extends DialogFragment {
    private static final String ARG_COUNT = "count", ARG_PRODUCT = "productId";

    public static ChangeCountFragment newInstance(int count, long productId) {
        ChangeCountFragment f = new ChangeCountFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_COUNT, count);
        b.putLong(ARG_PRODUCT, productId);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // Digits only, with no sign, so a negative number cannot be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(getArguments().getInt(ARG_COUNT)));
        // The cursor starts after the prefilled number.
        input.setSelection(input.getText().length());
        return new AlertDialog.Builder(getActivity()).setTitle("修改购买数量").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int count;
                        try {
                            // Empty text or a number beyond int range throws; both fall back to 0
                            // and are rejected below.
                            count = Integer.parseInt(input.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        // The dialog still closes after this toast, so the user must open it again
                        // to retry.
                        if (count < 1) {
                            ToastUitl.showShort("数量至少为1");
                            return;
                        }
                        // Only a parent fragment that implements the listener hears of the change;
                        // when the dialog is shown from an activity, getParentFragment is null and
                        // the count is dropped.
                        if (getParentFragment() instanceof OnCartChangeClickListener) {
                            ((OnCartChangeClickListener) getParentFragment()).onClickUpdate(getArguments().getLong(ARG_PRODUCT), count);
                        }
                    }
                }).create();
    }
}
