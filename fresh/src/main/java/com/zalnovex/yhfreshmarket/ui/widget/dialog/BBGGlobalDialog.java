/*
 * Shows one shared, non-cancelable message dialog at a time, mainly for error prompts. Each show
 * method builds a dialog from the common_dialog_layout and stores it in the static field. It then
 * wires the back and OK buttons and shows it. While that dialog is showing, later show calls
 * return it unchanged. hideDialog dismisses it and clears the field, so the next show call builds
 * a new one.
 */
package com.zalnovex.yhfreshmarket.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;

/**
 * 类描述：全局 Dialog(主要用以提示错误信息或者token异常)
 *  */
public class BBGGlobalDialog {

    /**
     * The single dialog shared by every show method. It is non-null from a show call until
     * hideDialog dismisses it, and is tested with isShowing to decide between reusing it and
     * building a new one.
     */
    private static Dialog dialog = null;

    /**
     * Created lazily on the first getInstance call and kept for the process; the class holds no
     * per-instance state.
     */
    private static BBGGlobalDialog bbgDialog = null;

    private BBGGlobalDialog() {
    }

    public static BBGGlobalDialog getInstance() {
        if (bbgDialog == null) {
            bbgDialog = new BBGGlobalDialog();
        }
        return bbgDialog;
    }

    /**
     * 错误信息弹窗
     *  */
    public void showDialog(Context context, String msg, View.OnClickListener listener) {
        // Passes a null button text, so the OK button keeps the text set in the layout.
        showDialog(context, msg, null, listener);
    }

    /**
     * 带有确定的回调
     *  */
    public Dialog showDialog(Context context, final String msg, String btnText, final View.OnClickListener listener) {
        Dialog returnDialog = null;
        // If a dialog is already visible, the new msg, btnText and listener are ignored and the
        // existing dialog is returned as is.
        if (dialog != null && dialog.isShowing()) {
            returnDialog = dialog;
        } else {
            // A null context returns null and leaves the stored dialog untouched.
            if (Utils.isNull(context)) {
                return null;
            }
            dialog = new Dialog(context, R.style.CustomDialog);
            // Neither the back key nor an outside touch closes it; only the two buttons below, or
            // a hideDialog call, remove it.
            dialog.setCancelable(false);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
            ImageView backBtn = (ImageView) dialogView.findViewById(R.id.dialog_btn_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideDialog();
                }
            });

            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok_btn);
            // The listener runs before hideDialog. A showDialog call made inside the listener
            // still finds this dialog showing and gets it back, and then sees it dismissed.
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    hideDialog();
                }
            });

            // A null or empty btnText keeps the layout's default OK text.
            if (btnText!=null && !"".equals(btnText)) {
                okBtn.setText(btnText);
            }

            TextView contetnView = (TextView) dialogView.findViewById(R.id.dialog_content);
            contetnView.setText(msg);
            // An exception from show is only printed. The dialog is still stored and returned, so
            // hideDialog can clear it later.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            returnDialog = dialog;
        }
        return returnDialog;
    }
    
    /**
     * 带有确定的回调
     *  */
    public Dialog showDialog(Context context, final String msg, String btnText, final View.OnClickListener listener,final View.OnClickListener backListener) {
        Dialog returnDialog = null;
        if (dialog != null && dialog.isShowing()) {
            returnDialog = dialog;
        } else {
            if (Utils.isNull(context)) {
                return null;
            }
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.setCancelable(false);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
            ImageView backBtn = (ImageView) dialogView.findViewById(R.id.dialog_btn_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if (backListener != null) {
                		backListener.onClick(v);
					}
                    hideDialog();
                }
            });

            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    hideDialog();
                }
            });

            if (btnText!=null && !"".equals(btnText)) {
                okBtn.setText(btnText);
            }

            TextView contetnView = (TextView) dialogView.findViewById(R.id.dialog_content);
            contetnView.setText(msg);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            returnDialog = dialog;
        }
        return returnDialog;
    }
    
    /**
     * 系统窗口类型的 Dialog
     *  */
    public Dialog showSystemDialog(Context context, final String msg, String btnText, final View.OnClickListener listener) {
        Dialog returnDialog = null;
        if (dialog != null && dialog.isShowing()) {
            returnDialog = dialog;
        } else {
            if (Utils.isNull(context)) {
                return null;
            }
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.setCancelable(false);
            // Must be set before the content view and show. Android allows this window type only
            // when the app holds the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
            ImageView backBtn = (ImageView) dialogView.findViewById(R.id.dialog_btn_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideDialog();
                }
            });

            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    hideDialog();
                }
            });

            if (btnText!=null && !"".equals(btnText)) {
                okBtn.setText(btnText);
            }

            TextView contetnView = (TextView) dialogView.findViewById(R.id.dialog_content);
            contetnView.setText(msg);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            returnDialog = dialog;
        }
        return returnDialog;
    }

    /**
     * Puts a caller-supplied view in place of the text content. Unlike the text variants, it does
     * not check the context, sets no window animation, and lets an exception from show propagate.
     */
    public Dialog showDialog(Context context, View child, String btnText, final View.OnClickListener listener) {
        Dialog returnDialog = null;
        if (dialog != null && dialog.isShowing()) {
            returnDialog = dialog;
        } else {
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.setCancelable(false);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
            dialog.setContentView(dialogView);
            ImageView backBtn = (ImageView) dialogView.findViewById(R.id.dialog_btn_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideDialog();
                }
            });

            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    hideDialog();
                }
            });
            if (btnText!=null && !"".equals(btnText)) {
                okBtn.setText(btnText);
            }

            LinearLayout contetnView = (LinearLayout) dialogView.findViewById(R.id.content_layout);
            // Clears the layout's own children first so that child is the only content. addView
            // throws if child already has a parent, so pass a detached view.
            contetnView.removeAllViews();
            contetnView.addView(child);
            dialog.show();
            returnDialog = dialog;
        }
        return returnDialog;
    }
    
    
    /**
     * Like the view variant, but the OK button only runs the listener and does not hide the
     * dialog. It closes through the back button or a caller's hideDialog call.
     */
    public Dialog showPacketDialog(Context context, View child, String btnText, final View.OnClickListener listener) {
    	Dialog returnDialog = null;
    	if (dialog != null && dialog.isShowing()) {
    		returnDialog = dialog;
    	} else {
    		dialog = new Dialog(context, R.style.CustomDialog);
    		dialog.setCancelable(false);
    		View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
    		dialog.setContentView(dialogView);
    		ImageView backBtn = (ImageView) dialogView.findViewById(R.id.dialog_btn_back);
    		backBtn.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				hideDialog();
    			}
    		});
    		
    		Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok_btn);
    		okBtn.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				if (listener != null) {
    					listener.onClick(v);
    				}
    			}
    		});
    		if (btnText!=null && !"".equals(btnText)) {
    			okBtn.setText(btnText);
    		}
    		
    		LinearLayout contetnView = (LinearLayout) dialogView.findViewById(R.id.content_layout);
    		contetnView.removeAllViews();
    		contetnView.addView(child);
    		dialog.show();
    		returnDialog = dialog;
    	}
    	return returnDialog;
    }

    /**
     * Does nothing when no dialog is stored. The field is cleared only after dismiss returns, so
     * an exception from dismiss is logged and the reference is kept.
     */
    public void hideDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
}
