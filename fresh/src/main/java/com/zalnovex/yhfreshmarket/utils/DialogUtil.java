/*
 * Builds and shows modal confirmation dialogs from inflated layouts. Each static method fills in
 * the title, message and button captions, creates a Dialog with one of the app's styles, shows it,
 * and then connects the button clicks to the caller's DialogInterface.OnClickListener. Listeners
 * receive the dialog itself and a which value of 0, except in the edit dialog, which passes the
 * number the user typed. The variants differ in whether a button dismisses the dialog, whether it
 * dismisses before or after calling the listener, and whether the back key can cancel it, so
 * callers must pick the variant whose closing rules match their flow. Every method returns a
 * dialog that is already showing and declares throws Exception, so callers must catch or rethrow.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;

/**
 * Has no fields and shares nothing between calls; every call inflates a fresh view and creates a
 * new Dialog.
 */
public class DialogUtil {
    /**
     * 带编辑框输入的dialog
     */
    public static Dialog showEditDialog(Context activity, String titleText, String hint, String buttonYesText, String buttonNoText, boolean isCancelable, final DialogInterface.OnClickListener listenerYes, final DialogInterface.OnClickListener listenerNo) throws Exception {
        // Reuses the yes/no layout but hides its message view and shows its edit field, so this
        // dialog asks for a number instead of showing a message.
        View view = View.inflate(activity, R.layout.layout_yesno_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final TextView tvTitle = (TextView) view.findViewById(R.id.showTitleText);
        final EditText etText = (EditText) view.findViewById(R.id.show_edit);
        etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button btnYes = (Button) view.findViewById(R.id.app_yes);
        // Only this method adds the touch scale effect to its buttons; the other methods leave
        // their buttons without it.
        UIUtil.addViewTouchScaleEffect(btnYes);
        Button btnNo = (Button) view.findViewById(R.id.app_no);
        UIUtil.addViewTouchScaleEffect(btnNo);

        tvMessage.setVisibility(View.GONE);
        etText.setVisibility(View.VISIBLE);
        etText.setFocusable(true);
        etText.requestFocus();
        // A null hint is replaced by an empty string, so the field starts blank and the cursor
        // offset set below is 0.
        if (hint == null) {
            hint = "";
        }

        // The keyboard request runs 100 ms later, after dialog.show() below has placed the field
        // in a window, and it hides the keyboard instead if the field has lost focus by then. new
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isFocus = etText.isFocused();
                InputMethodManager imm = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                }

            }
        }, 100);

        tvTitle.setText(titleText);
        // The hint is written as real, editable text rather than as a hint, so it is the starting
        // value the yes button parses unless the user changes it.
        etText.setText(hint);
        // Places the cursor after the prefilled text; for example, a hint of "12" gives selection
        // 2, so typed digits are appended.
        etText.setSelection(String.valueOf(hint).length());
        btnYes.setText(buttonYesText);
        btnNo.setText(buttonNoText);

        // The back key cancels only when isCancelable is true, while a touch outside always
        // cancels; a cancel closes the dialog without calling either listener.
        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(true);     //点外部可取消dialog
        dialog.show();
        dialog.getWindow().setContentView(view);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When a listener is given, the dialog is dismissed first, so the listener runs
                // against a closed dialog, and blank input then returns without any callback. With
                // a null listenerYes the click only dismisses.
                if (listenerYes != null) {
                    dialog.dismiss();
                    if (Utils.isNull(etText.getText().toString())) {
                        return;
                    }

                    // Only digits can be typed because of the number input type, but a value too
                    // large for an int, or prefilled non-digit text, cannot be parsed; like blank
                    // input it dismisses the dialog without calling listenerYes.
                    int value;
                    try {
                        value = Integer.valueOf(etText.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The parsed number is delivered as the which argument, and leading zeros are
                    // dropped; for example, typing "007" calls listenerYes.onClick(dialog, 7).
                    listenerYes.onClick(dialog, value);
                }
                // Reached after a successful callback and when listenerYes is null; in the first
                // case the dialog was already dismissed above.
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The no listener always gets which 0 and never receives the typed text.
                if (listenerNo != null) {
                    dialog.dismiss();
                    listenerNo.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }
    /***
     * 创建对话框，带标题查询跳转对话框。
     *
     * @param activity 上下文。
     * @param titleText 标题文字。
     * @param message 显示的文字。
     * @param buttonYesText 确定按钮文字
     * @param buttonNoText 取消按钮文字
     * @param isCancelable 返回键是否可以关闭dialog
     * @param listenerYes 确定按钮监听
     * @param listenerNo 取消按钮监听
     * @return Dialog 返回创建对话框对象
     */
    public static Dialog showYesNoDialog(Context activity, String titleText, String message,String buttonYesText, String buttonNoText,boolean isCancelable, final DialogInterface.OnClickListener listenerYes,final DialogInterface.OnClickListener listenerNo)throws Exception {
        // Uses the same layout as the edit dialog, but only fills in texts; the message and edit
        // views keep whatever visibility the layout gives them.
        View view = View.inflate(activity, R.layout.layout_yesno_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final TextView tvTitle = (TextView) view.findViewById(R.id.showTitleText);
        Button btnYes = (Button) view.findViewById(R.id.app_yes);
        Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvTitle.setText(titleText);
        tvMessage.setText(message);
        btnYes.setText(buttonYesText);
        btnNo.setText(buttonNoText);

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(true);     //点外部可取消dialog
        dialog.show();
        dialog.getWindow().setContentView(view);

        // Both buttons dismiss before calling their listener and dismiss again afterwards, so
        // anything a listener shows appears after this dialog has been dismissed.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerYes != null) {
                    dialog.dismiss();
                    listenerYes.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerNo != null) {
                    dialog.dismiss();
                    listenerNo.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public static Dialog showDialog(Context activity, String message, String button1Text, String button2Text, final DialogInterface.OnClickListener listener1) throws Exception {

        // Uses the untitled layout; both the back key and a touch outside can always cancel this
        // dialog.
        View view = View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        Button btnYes = (Button) view.findViewById(R.id.app_yes);
        Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        btnNo.setText(button2Text);

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);     //点外部可取消dialog
        dialog.show();
        dialog.getWindow().setContentView(view);

        // The first button never dismisses, so listener1 must dismiss the dialog it receives if
        // the dialog should close; with a null listener1 the button does nothing.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
            }
        });

        // The second button takes no listener and only dismisses.
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Same as the string overload, except that message and captions are string resource IDs
     * resolved by setText(int). Unlike that overload, the first button here dismisses before
     * calling listener1 and also dismisses when listener1 is null.
     */
    public static Dialog showDialog(Context activity, int message, int button1Text, int button2Text, final DialogInterface.OnClickListener listener1) throws Exception {

        View view = View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        Button btnYes = (Button) view.findViewById(R.id.app_yes);
        Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        btnNo.setText(button2Text);

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);     //点外部可取消dialog
        dialog.show();
        dialog.getWindow().setContentView(view);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    dialog.dismiss();
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public static Dialog showDialog(Context activity, String message, String button1Text, String button2Text, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {

        // The cast requires the root view of layout_dialog to be a RelativeLayout; otherwise a
        // ClassCastException is thrown here.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        // A second caption that Utils.isNull reports as empty removes the second button, leaving a
        // single-button dialog.
        if (Utils.isNull(button2Text)) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(button2Text);
        }

        // The content is set before show() here, and with cancelable false neither the back key
        // nor a touch outside closes the dialog, so only the buttons do.
        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        // Here the listener runs while the dialog is still showing and the dismiss follows, which
        // is the reverse of the order used in showYesNoDialog.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public static Dialog showDialogNoDismiss(Context activity, String message, String button1Text, String button2Text, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {

        // Uses the same layout and setup as the previous method, but neither button dismisses and
        // the back key cannot cancel. The dialog therefore stays open until a listener or other
        // caller code dismisses the returned or received dialog.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        if (Utils.isNull(button2Text)) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(button2Text);
        }

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        // With a null listener1 this button has no effect at all.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
            }
        });

        return dialog;
    }

    /**
     *
     * @param title 标题
     * @param message 信息
     */
    public static Dialog showDialogNoDismissWithTitle(Context activity,String title,String message, String button1Text, String button2Text, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {

        // Like showDialogNoDismiss, with an extra title view filled from title; neither button
        // closes the dialog.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog_with_title, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final TextView tvTitle = (TextView)view.findViewById(R.id.show_title);
        tvTitle.setText(title);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        if (Utils.isNull(button2Text)) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(button2Text);
        }

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
            }
        });

        return dialog;
    }


    /**
     * 创建对话框。
     *
     * @param activity 上下文。
     * @param message 显示的文字。
     * @param button1Text 按钮1的信息。
     * @param button2Text 按钮2的信息。
     * @param isCancelable 是否可用返回键关闭对话框。
     * @param listener1 按钮1的监听。
     * @param listener2 按钮2的监听
     * @return Dialog 返回创建对话框对象。
     */
    public static Dialog showDialog(Context activity, String titleText, String message, String button1Text, String button2Text, boolean isCancelable, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {
        // Uses the titled layout but hides its own title view. A non-empty titleText is instead
        // applied with setTitle as the dialog window's title, and how that title looks depends on
        // the alertDialog style.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog_with_title, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        view.findViewById(R.id.show_title).setVisibility(View.GONE);
        if (!Utils.isNull(button2Text)) {
            btnNo.setText(button2Text);
        } else {
            btnNo.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        if (!Utils.isNull(titleText)) {
            dialog.setTitle(titleText);
        }
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }
    public static Dialog showDialogs(Context activity, String message, String button1Text, String button2Text, boolean isCancelable, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {
        // Same as the method above but without any title, on the untitled layout. isCancelable
        // decides whether the back key closes it, and closing that way calls neither listener.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        if (!Utils.isNull(button2Text)) {
            btnNo.setText(button2Text);
        } else {
            btnNo.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }
    public static Dialog showDialog(Context activity, int message, int button1Text, int button2Text, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2) throws Exception {

        // Resource-ID version of the two-listener dialog. There is no empty check on the second
        // caption, so the second button is always shown, and the dialog can never be cancelled.
        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.layout_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
        final Button btnYes = (Button) view.findViewById(R.id.app_yes);
        final Button btnNo = (Button) view.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        btnNo.setText(button2Text);

        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 分享送红包给朋友
     */
    public static Dialog showHongBaoDialog(Context activity, String money, final DialogInterface.OnClickListener listener1) throws Exception {

        View layoutDialog = View.inflate(activity, R.layout.layout_dialog_share_hongbao, null);
        TextView view = (TextView) layoutDialog.findViewById(R.id.tv_title);
        final TextView tvMessage = (TextView) layoutDialog.findViewById(R.id.tv_msg);
        final Button btnYes = (Button) layoutDialog.findViewById(R.id.btn_share);
        final ImageButton btnNo = (ImageButton) layoutDialog.findViewById(R.id.button_cancle);
        /**
         * 特殊化position的字体颜色
         */
        String msg_content = activity.getString(R.string.pay_share_message, money);

        SpannableString spanString = new SpannableString(msg_content);
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.new_o));
        // Colors the characters from index 2 up to, but not including, the first "元"; for example,
        // if "元" is at index 7, indexes 2 through 6 are colored. The formatted message must
        // contain "元" at index 2 or later, because an end of -1 or below 2 makes setSpan throw.
        spanString.setSpan(span, 2, msg_content.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spanString);

        final Dialog dialog = new Dialog(activity, R.style.hongbaoDialog);
        dialog.setContentView(layoutDialog);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // getAttributes() normally returns the window's own parameters; a new object is created
        // only when it returns null.
        if(wl == null){
            wl = new WindowManager.LayoutParams();
        }

        // The multiplication happens before the integer division, so a 1080-pixel-wide screen
        // gives 1080*4/5 = 864 pixels; width and height are applied before show().
        wl.width  = activity.getResources().getDisplayMetrics().widthPixels*4/5;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();

        // The share button calls listener1 if one is given and then always dismisses.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    listener1.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });

        // The close image button has no callback and only dismisses; because the dialog is not
        // cancelable, these two buttons are the only way to close it.
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        return dialog;
    }



}
