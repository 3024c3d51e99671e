/*
 * A dialog that shows one code string three ways: as text, as a bar code image and as a QR image.
 * The constructors only store the theme and the code. Inflating the layout, binding the views and
 * drawing the images all wait for onCreate, which the platform runs when the dialog is first
 * created, so the code must be set before then. The button simply closes the dialog.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.cusview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.GenerateBitmapUtils;
import com.google.zxing.WriterException;

/**
 * Shows a code as text, bar code and QR code.
 */
public class GenerateBitmapDlg extends Dialog
{

    @Bind(R.id.iv_bar_code)
    ImageView iv_bar_code;
    @Bind(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @Bind(R.id.tv_btn)
    TextView  tv_btn;
    @Bind(R.id.tv_code)
    TextView  tv_code;

    OnDlgClickListener onDlgClickListener;

    String code = "";

    public GenerateBitmapDlg(Context context, int theme)
    {
        super(context, theme);
    }

    public GenerateBitmapDlg(Context context)
    {
        // Only this constructor, and the code constructor that chains through it, removes the
        // title bar; the themed one leaves the window as its theme sets it.
        this(context, R.style.style_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public GenerateBitmapDlg(Context context, String code)
    {
        this(context);
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_generate);
        // Needs the content view set on the line above, because binding looks the views up inside
        // it.
        ButterKnife.bind(this);
        tv_code.setText(code);
        tv_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        try
        {
            iv_bar_code.setImageBitmap(GenerateBitmapUtils.creatBar(code));
            iv_qr_code.setImageBitmap(GenerateBitmapUtils.creatQR(code, 400, 400));
        } catch (WriterException e)
        {
        }
    }

    public void setOnDlgClickLinster(OnDlgClickListener onDlgClickLinster)
    {
        this.onDlgClickListener = onDlgClickLinster;
    }


    public interface OnDlgClickListener
    {
        void onClick(String tag, String value);
    }
}
