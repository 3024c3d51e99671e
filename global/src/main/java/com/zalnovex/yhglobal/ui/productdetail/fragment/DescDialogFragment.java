/*
 * Builds a dialog that shows an HTML description as rendered text inside a scroll view, with one
 * button that only dismisses it; the text is passed through newInstance and stored in the
 * fragment's arguments.
 */
package com.zalnovex.yhglobal.ui.productdetail.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

/** A dialog with a product's description (HTML text of a weighed product). */
public class DescDialogFragment extends DialogFragment {
    private static final String ARG_DESC = "desc";

    /**
     * Keeping the text in the arguments Bundle means it comes back when the fragment is recreated,
     * which a constructor field would not.
     */
    public static DescDialogFragment newInstance(String desc) {
        DescDialogFragment f = new DescDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DESC, desc);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String desc = getArguments() == null ? "" : getArguments().getString(ARG_DESC, "");
        TextView text = new TextView(getActivity());
        // This is 16 dp in pixels; on a screen with density 2.0 it comes to 32.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(Html.fromHtml(desc == null ? "" : desc));
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(text);
        return new AlertDialog.Builder(getActivity()).setTitle("商品说明").setView(scroll)
                .setPositiveButton("知道了", null).create();
    }
}
