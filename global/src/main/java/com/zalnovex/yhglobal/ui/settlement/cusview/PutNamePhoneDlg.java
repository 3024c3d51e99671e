/*
 * A titleless dialog with name and phone fields, prefilled from the three-argument constructor,
 * whose save and cancel buttons both hand the trimmed current text of the fields to an
 * OnDlgClickListener. Views are bound in onCreate, and the listener must be set through
 * setOnDlgClickLinster before either button is tapped, as both handlers call it directly.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class PutNamePhoneDlg extends Dialog {
    @Bind(R.id.dlg_put_name)
    EditText dlgPutName;
    @Bind(R.id.dlg_put_phone)
    EditText dlgPutPhone;
    @Bind(R.id.dlg_put_save)
    TextView dlgPutSave;
    @Bind(R.id.dlg_put_cancel)
    TextView dlgPutCancel;
    OnDlgClickListener onDlgClickListener;

    String name = "";
    String phone = "";

    public PutNamePhoneDlg(Context context, int theme) {
        super(context, theme);
    }

    public PutNamePhoneDlg(Context context) {
        this(context, R.style.style_dialog);
        // Must run before the content view is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public PutNamePhoneDlg(Context context, String name, String phone) {
        this(context);
        this.name = name;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_putnp);
        // Binding follows setContentView so that the ids exist in the dialog's layout.
        ButterKnife.bind(this);

        // An empty preset leaves the field as the layout defines it.
        if (!name.equals("")) {
            dlgPutName.setText(name);
        }
        if (!phone.equals("")) {
            dlgPutPhone.setText(phone);
        }

        dlgPutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDlgClickListener.onClick(dlgPutName.getText().toString().trim(), dlgPutPhone.getText().toString().trim());
            }
        });

        dlgPutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also reports what is typed now, not the presets.
                onDlgClickListener.onCancel(dlgPutName.getText().toString().trim(), dlgPutPhone.getText().toString().trim());
            }
        });
    }

    public void setOnDlgClickLinster(OnDlgClickListener onDlgClickListener) {
        this.onDlgClickListener = onDlgClickListener;
    }

    public interface OnDlgClickListener {
        void onClick(String name, String phone);

        void onCancel(String name, String phone);
    }
}
