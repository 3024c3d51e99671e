/*
 * A LinearLayout that splits a list of payment options into three groups by code (codes 6 and 2 go
 * to the online group, 5 and 1 to the other group, everything else to the bank group), shows each
 * group in its own non-scrolling list and hides a group's container when it is empty. It must be
 * inflated from a layout holding the ids looked up in onFinishInflate, because setPaymentData,
 * changeStatus and the click handlers use the lists, containers and adapters created there. A tap
 * on a clickable row clears isSelected in all three groups, marks that row, stores it in
 * defPayment and reports it through the listener from setPayment. changeStatus sets the isOne,
 * isFirst and isLast flags, and the adapter uses them to pick which separator lines each row
 * shows.
 */
package com.zalnovex.yhfreshmarket.ui.widget.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 新支付页面选择
 * <p/>
 * 规则：只显示 "bank","online","other";
 * bank:一个分类下如果只有一种支付方式，该支付方式的位置添加标识
 * 2：多种支付方式，第一个支付方式加一个标识，最后一种支付方式加一个标识，中间按照1个.
 */
public class LYCNewPaymentView extends LinearLayout {

    /**
     * Callback that receives the newly chosen payment; the click handlers in this view pass false
     * for isExpress.
     */
    public interface NewPaymentInterf {
        void SelectedPayment(PaymentsBean.Payments payment, boolean isExpress);
    }

    /**
     * 商务
     */
    public static final int SHANGWU = 1;

    /**
     * 支付宝
     */
    public static final int ALIPAY = 2;

    /**
     * 和包
     */
    public static final int HEBAO = 5;

    /**
     * 微信
     */
    public static final int WECHAPAY = 6;

    /**
     * Null until setPayment is called; the click handlers call it without a check, so it must be
     * set before a clickable row can be tapped.
     */
    private NewPaymentInterf interf;

    private NoScrollListView mBankList;
    private LinearLayout mLayoutBankPay;

    private LinearLayout mLayoutOnlinePay;
    private LinearLayout mLayoutOtherPay;

    private NoScrollListView mOnlineList;

    private NoScrollListView mOtherList;

    /**
     * The current selection. setPaymentData sets it from the default code, and each accepted click
     * replaces it.
     */
    private PaymentsBean.Payments defPayment;

    private PaymentListAdapter mPaymentOnlineAdapter;
    private PaymentListAdapter mPaymentBankAdapter;
    private PaymentListAdapter mPaymentOtherAdapter;

    /**
     * Group lists filled by setPaymentData. changeStatus hands these same list objects to the
     * adapters, so later edits to them show up once the adapters are notified.
     */
    private List<PaymentsBean.Payments> mOnlinePayments = new ArrayList<PaymentsBean.Payments>();
    private List<PaymentsBean.Payments> mBankPayments = new ArrayList<PaymentsBean.Payments>();
    private List<PaymentsBean.Payments> mOtherPayments = new ArrayList<PaymentsBean.Payments>();

    public LYCNewPaymentView(Context context) {
        super(context);
    }

    public LYCNewPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LYCNewPaymentView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPayment(NewPaymentInterf interf) {
        this.interf = interf;
    }

    /**
     * Removes every entry named "银联在线" from the three groups. Walking from the end keeps removal
     * from shifting entries not yet visited: in [A, X, X], index 2 goes first and then index 1.
     * Nothing is removed before setPaymentData has filled the lists, and the adapters and
     * containers are not refreshed here; changeStatus does that.
     */
    public void setIsFiltra() {
        for (int i = mOnlinePayments.size() - 1; i >= 0; i--) {
            if (mOnlinePayments.get(i).name.equals("银联在线")) {
                mOnlinePayments.remove(i);
            }
        }

        for (int i = mBankPayments.size() - 1; i >= 0; i--) {
            if (mBankPayments.get(i).name.equals("银联在线")) {
                mBankPayments.remove(i);
            }
        }

        for (int i = mOtherPayments.size() - 1; i >= 0; i--) {
            if (mOtherPayments.get(i).name.equals("银联在线")) {
                mOtherPayments.remove(i);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts assume these ids exist in the inflated children with these types; if an id is
        // missing, findViewById returns null and setAdapter below fails.
        mBankList = (NoScrollListView) this.findViewById(R.id.lv_bank);
        mOnlineList = (NoScrollListView) this.findViewById(R.id.lv_online);
        mOtherList = (NoScrollListView) this.findViewById(R.id.lv_other);

        mLayoutOnlinePay = (LinearLayout) this.findViewById(R.id.layout_online_pay);
        mLayoutBankPay = (LinearLayout) this.findViewById(R.id.layout_bank_pay);
        mLayoutOtherPay = (LinearLayout) this.findViewById(R.id.layout_other_pay);


        mPaymentOnlineAdapter = new PaymentListAdapter();
        mPaymentBankAdapter = new PaymentListAdapter();
        mPaymentOtherAdapter = new PaymentListAdapter();


        mBankList.setAdapter(mPaymentBankAdapter);
        mOnlineList.setAdapter(mPaymentOnlineAdapter);
        mOtherList.setAdapter(mPaymentOtherAdapter);

        mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows with isClickable false ignore taps. Clearing all three groups first leaves
                // exactly one selected item across the whole view, and changeStatus rebinds the
                // adapters so the checkboxes redraw.
                if (mBankPayments.get(position).isClickable) {
                    for (PaymentsBean.Payments pay : mBankPayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOnlinePayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOtherPayments) {
                        pay.isSelected = false;
                    }
                    mBankPayments.get(position).isSelected = true;
                    defPayment = mBankPayments.get(position);
                    changeStatus();
                    interf.SelectedPayment(defPayment, false);
                }
            }

        });

        mOtherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same selection flow as the bank list, applied to the other group.
                if (mOtherPayments.get(position).isClickable) {
                    for (PaymentsBean.Payments pay : mBankPayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOnlinePayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOtherPayments) {
                        pay.isSelected = false;
                    }
                    mOtherPayments.get(position).isSelected = true;
                    defPayment = mOtherPayments.get(position);
                    changeStatus();
                    interf.SelectedPayment(defPayment, false);
                }
            }

        });

        mOnlineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same selection flow as the bank list, applied to the online group.
                if (mOnlinePayments.get(position).isClickable) {
                    for (PaymentsBean.Payments pay : mBankPayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOnlinePayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : mOtherPayments) {
                        pay.isSelected = false;
                    }
                    mOnlinePayments.get(position).isSelected = true;
                    defPayment = mOnlinePayments.get(position);
                    changeStatus();
                    interf.SelectedPayment(defPayment, false);
                }
            }

        });

    }

    /**
     * 设置支付数据
     *
     * @param paylist
     * @param def:1,2,3,4...默认支付方式
     */
    public void setPaymentData(List<PaymentsBean.Payments> paylist, long def) {
        // A null list changes nothing. Each passed item becomes clickable, and defPayment takes
        // the item whose code equals def; if several match, the last one wins. If none matches,
        // defPayment keeps its earlier value, which may be null.
        if (paylist != null) {
            for (PaymentsBean.Payments pay : paylist) {
                pay.isClickable = true;
                if (def == pay.code) {
                    defPayment = pay;
                }
            }
            for (int i = 0; i < paylist.size(); i++) {
                if (defPayment != null && defPayment.name.equals(paylist.get(i).name)) {
                    paylist.get(i).isSelected = true;
                } else {
                    paylist.get(i).isSelected = false;
                }
                PaymentsBean.Payments item = paylist.get(i);
                // Items are appended to the lists the view already holds, in the order received. A
                // code of 2 or 6 goes online, 1 or 5 goes to other, and any other code, for
                // example 15, goes to the bank group.
                if (WECHAPAY == item.code || ALIPAY == item.code) {////2   6
                    mOnlinePayments.add(item);
                } else if (HEBAO == item.code || SHANGWU == item.code) {////1   5
                    mOtherPayments.add(item);
                } else {
                    mBankPayments.add(item);
                }
            }
            changeStatus();
        }
    }

    /**
     * Each group gets the same treatment. If it is empty, its container is hidden. If it has one
     * item, that item gets isOne. Otherwise, index 0 gets isFirst and the last index gets isLast.
     * For example, three bank items give row 0 isFirst, row 2 isLast and row 1 neither. Non-empty
     * groups are then bound to their adapter and shown.
     */
    public void changeStatus() {
        if (mBankPayments.isEmpty()) {
            mLayoutBankPay.setVisibility(GONE);
        } else {
            if (mBankPayments.size() == 1) {
                mBankPayments.get(0).isOne = true;
            } else {
                mBankPayments.get(0).isFirst = true;
                mBankPayments.get(mBankPayments.size() - 1).isLast = true;
            }
            mLayoutBankPay.setVisibility(VISIBLE);
            mPaymentBankAdapter.setAllDatas(mBankPayments);
            mPaymentBankAdapter.notifyDataSetChanged();
        }

        if (mOnlinePayments.isEmpty()) {
            mLayoutOnlinePay.setVisibility(GONE);
        } else {
            if (mOnlinePayments.size() == 1) {
                mOnlinePayments.get(0).isOne = true;
            } else {
                mOnlinePayments.get(0).isFirst = true;
                mOnlinePayments.get(mOnlinePayments.size() - 1).isLast = true;
            }
            mLayoutOnlinePay.setVisibility(VISIBLE);
            mPaymentOnlineAdapter.setAllDatas(mOnlinePayments);
            mPaymentOnlineAdapter.notifyDataSetChanged();
        }

        if (mOtherPayments.isEmpty()) {
            mLayoutOtherPay.setVisibility(GONE);
        } else {
            if (mOtherPayments.size() == 1) {
                mOtherPayments.get(0).isOne = true;
            } else {
                mOtherPayments.get(0).isFirst = true;
                mOtherPayments.get(mOtherPayments.size() - 1).isLast = true;
            }
            mLayoutOtherPay.setVisibility(VISIBLE);
            mPaymentOtherAdapter.setAllDatas(mOtherPayments);
            mPaymentOtherAdapter.notifyDataSetChanged();
        }
        // Requests a redraw of this layout after the group containers have been shown or hidden.
        invalidate();
    }

    /**
     * Binds a list of payments to rows of view_payment_list_item. It holds a reference to the
     * caller's list rather than its own copy.
     */
    public class PaymentListAdapter extends BaseAdapter {

        private List<PaymentsBean.Payments> allDatas = new ArrayList<>();

        public void setAllDatas(List<PaymentsBean.Payments> allDatas) {
            this.allDatas = allDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list from setAllDatas counts as empty, so the list shows no rows.
            return allDatas == null ? 0 : allDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return allDatas == null ? null : allDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view to reuse. The ViewHolder stored
            // in the tag saves repeating the findViewById lookups on reused rows.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = View.inflate(getContext(), R.layout.view_payment_list_item, null);
                holder.payIcon = (ImageView) convertView.findViewById(R.id.payment_listview_item_image);
                holder.payName = (TextView) convertView.findViewById(R.id.payment_listview_item_name);
                holder.payCheckbox = (ImageView) convertView.findViewById(R.id.payment_listview_checkbox);
                holder.payDivideLine = convertView.findViewById(R.id.payment_listview_divide_line);
                holder.payEndLine = convertView.findViewById(R.id.payment_listView_end_line);
                holder.discountName = (TextView) convertView.findViewById(R.id.discountname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PaymentsBean.Payments item = (PaymentsBean.Payments) getItem(position);
            holder.payName.setText(item.name);
            // A non-empty iconUrl is loaded with Universal Image Loader using the shared options.
            // Otherwise the local drawable for the item's code is used, and if there is none the
            // icon is made invisible so the row keeps its spacing.
            if (!Util.isEmpty(item.iconUrl)) {
                ImageLoader.getInstance().displayImage(item.iconUrl,
                        holder.payIcon, ImageLoaderManager.getInstance().getOption());
            } else {
                Drawable drawable = getDrawable(LYCNewPaymentView.this.getContext(), item.code);
                if (drawable != null) {
                    holder.payIcon.setImageDrawable(drawable);
                } else {
                    holder.payIcon.setVisibility(View.INVISIBLE);
                }

            }

            // The discount label appears only when discountAd has text, shown as
            // "discountName:discountAd", for example "活动:满减".
            if (TextUtils.isEmpty(item.discountAd)) {
                holder.discountName.setVisibility(GONE);
            } else {
                holder.discountName.setVisibility(View.VISIBLE);
                holder.discountName.setText(item.discountName + ":" + item.discountAd);
            }

            // The checkbox image follows isSelected through its selected state, so its look comes
            // from the drawable's state list.
            holder.payCheckbox.setSelected(item.isSelected);
            // The end line shows under a row that is alone in its group or last in it. The divide
            // line is hidden for a lone row or the first row. With three rows, rows 1 and 2 get a
            // divider and only row 2 gets the end line; a single row gets the end line and no
            // divider.
            holder.payEndLine.setVisibility((item.isOne ? VISIBLE : (item.isLast ? VISIBLE : GONE)));
            holder.payDivideLine.setVisibility((item.isOne || item.isFirst?GONE:VISIBLE));
            return convertView;
        }

        class ViewHolder {
            ImageView payIcon;
            TextView payName;
            ImageView payCheckbox;
            View payDivideLine;
            View payEndLine;
            TextView discountName;//活动
        }
    }

    /**
     * Maps a payment code to a bundled icon and returns null for codes not listed. Codes 6, 2, 5
     * and 1 match the WECHAPAY, ALIPAY, HEBAO and SHANGWU constants.
     */
    public static Drawable getDrawable(Context context, int payId) {
        int resId = -1;
        switch (payId) {
            case 15:// 招商银行
                resId = R.drawable.icon_pay_cmb;
                break;
            case 8:// 交通银行
                resId = R.drawable.icon_pay_bocomm;
                break;
            case 13:// 邮储银行
                resId = R.drawable.icon_pay_psbc;
                break;
            case 7:// 建设银行
                resId = R.drawable.icon_pay_ccb;
                break;
            case 6:
                resId = R.drawable.icon_pay_wx;
                break;
            case 2:
                resId = R.drawable.icon_pay_aplipay;
                break;
            case 5:
                resId = R.drawable.icon_pay_hebao;
                break;
            case 22:
                resId = R.drawable.icon_pay_yi;
                break;
            case 4:
                resId = R.drawable.icon_pay_icbc;
                break;
            case 1:
                resId = R.drawable.icon_pay_bbg;
                break;
            case 14:
                resId = R.drawable.icon_pay_boc;
                break;
            case 16:
                resId = R.drawable.icon_pay_lbank;
                break;
            case 10:
                resId = R.drawable.icon_pay_unionpay;
                break;
        }
        // -1 means no case matched, so a null return tells getView to hide the icon.
        if (resId != -1) {
            return context.getResources().getDrawable(resId);
        }
        return null;
    }
}
