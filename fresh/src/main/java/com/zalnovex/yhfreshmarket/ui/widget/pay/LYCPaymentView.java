/*
 * Shows a selectable list of payment methods, either as a toggle that collapses to the chosen
 * method or as a list that is always open. setPayment supplies the Context and callback,
 * setIsExpandForever picks the mode, setPaymentData loads the list and the preselected code, and
 * setIsFiltra can then drop some banks by name. Both adapters read the shared payments list, and
 * item clicks update the isSelected flags and defPayment. Each change goes through changeStatus,
 * which switches the panels and refreshes the adapters. The owner is told about each user choice
 * through PaymentInterf.SelectedPayment.
 */
package com.zalnovex.yhfreshmarket.ui.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class LYCPaymentView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout paymentDefault;// 默认支付方式

    private ImageView paymentIcon;// 默认支付方式ICON
    private TextView paymentWay;// 默认支付方式名称
    private TextView paymentInfo;// 默认支付方式介绍信息
    private TextView payDeclare;//支付声明

    private ImageView paymentArrow;// 展开收起箭头
    private RelativeLayout paymentTitleLayout;

    private LinearLayout paymentExpandNo;// 未展开时显示的默认支付方式
    private NoScrollGridView paymentExpand;// 展开支付方式
    private ListView mListView;

    /**
     * The chosen payment that the collapsed row shows; setPaymentData sets it from a matching
     * code, and an item click replaces it.
     */
    private PaymentsBean.Payments defPayment;// 默认支付方式
    private List<PaymentsBean.Payments> defpayments = new ArrayList<PaymentsBean.Payments>();
    /**
     * Backs both adapters, so its order is the order of rows and positions in the click handlers
     * index straight into it.
     */
    private List<PaymentsBean.Payments> payments = new ArrayList<PaymentsBean.Payments>();
    private PaymentsAdapter adapter;
    private PaymentListAdapter mListAdapter;
    /**
     * In toggle mode this tells the next changeStatus call what to do, not what is on screen: true
     * means the next call expands the grid, false means it collapses.
     */
    private boolean isExpand = false;
    private PaymentInterf interf;
    /**
     * True uses the always-open ListView; false uses the grid that the title row expands and
     * collapses.
     */
    private boolean isExpandForever = false;
    private TextView paywayFlag;

    public LYCPaymentView(Context context) {
        super(context);

    }

    public LYCPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LYCPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Both the grid and the list start GONE, so nothing shows until changeStatus runs from
     * setPaymentData, a title tap or an item click.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();

        paymentTitleLayout = (RelativeLayout) findViewById(R.id.payment_title);
        paymentTitleLayout.setOnClickListener(this);

        paymentDefault = (LinearLayout) findViewById(R.id.payment_default);
        paymentIcon = (ImageView) findViewById(R.id.payment_expand_no_image);
        paymentWay = (TextView) findViewById(R.id.payment_expand_no_name);
        paymentInfo = (TextView) findViewById(R.id.payment_expand_no_info);

        paymentArrow = (ImageView) findViewById(R.id.payment_arrow);

        payDeclare = (TextView) findViewById(R.id.pay_declare);
        payDeclare.setOnClickListener(this);

        paywayFlag = (TextView) findViewById(R.id.payway_flag);
        paywayFlag.setText("选择付款方式");

        paymentExpandNo = (LinearLayout) findViewById(R.id.payment_expand_no);
        paymentExpandNo.setVisibility(GONE);

        paymentExpand = (NoScrollGridView) findViewById(R.id.payment_expand);
        // interf is dereferenced on every accepted click, so setPayment must have been called
        // first.
        paymentExpand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on items whose isClickable is false are ignored, with no selection change
                // and no callback.
                if (payments.get(position).isClickable) {
                    // Clears every flag before setting one, so at most one item stays selected
                    // after a click.
                    for (PaymentsBean.Payments pay : defpayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : payments) {
                        pay.isSelected = false;
                    }
                    payments.get(position).isSelected = true;
                    defPayment = payments.get(position);
                    // This leaves isExpand false in toggle mode, so the following changeStatus
                    // collapses the grid and shows the new choice in the collapsed row.
                    if (isExpandForever) {
                        isExpand = true;
                    } else {
                        isExpand = false;
                    }
                    changeStatus();
                    interf.SelectedPayment(defPayment, false);
                }
            }
        });
        paymentExpand.setVisibility(GONE);
        adapter = new PaymentsAdapter();
        paymentExpand.setAdapter(adapter);

        mListView = (ListView) findViewById(R.id.payment_expand_listView);
        mListView.setVisibility(GONE);
        mListAdapter = new PaymentListAdapter();
        mListView.setAdapter(mListAdapter);
        // Same selection logic as the grid handler, used when the view is in always-open list
        // mode.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (payments.get(position).isClickable) {
                    for (PaymentsBean.Payments pay : defpayments) {
                        pay.isSelected = false;
                    }
                    for (PaymentsBean.Payments pay : payments) {
                        pay.isSelected = false;
                    }
                    payments.get(position).isSelected = true;
                    defPayment = payments.get(position);
                    if (isExpandForever) {
                        isExpand = true;
                    } else {
                        isExpand = false;
                    }
                    changeStatus();
                    interf.SelectedPayment(defPayment, false);

                }
            }
        });
    }

    /**
     * Must run before any click or adapter rendering, because the adapters use context for
     * drawables and colors, and the click handlers and onClick use interf and context.
     */
    public void setPayment(Context context, PaymentInterf interf) {
        this.context = context;
        this.interf = interf;

    }

    /**
     * Turns the view into a fixed display: the title row no longer toggles, the arrow, grid,
     * collapsed row and declaration are hidden, and only paymentDefault is shown.
     */
    public void setDefPaymentWay() {
        paymentTitleLayout.setBackgroundResource(R.color.white);
        paymentTitleLayout.setOnClickListener(null);
        paymentArrow.setVisibility(GONE);

        paymentExpandNo.setVisibility(GONE);
        paymentExpand.setVisibility(GONE);
        payDeclare.setVisibility(View.GONE);
        paywayFlag.setText("支付方式");
        paymentDefault.setVisibility(View.VISIBLE);

    }

    /**
     * Call this before setPaymentData, because the changeStatus call made there already depends on
     * the mode chosen here.
     */
    public void setIsExpandForever(boolean isExpandForever) {
        this.isExpandForever = isExpandForever;
        if (isExpandForever) {
            paymentTitleLayout.setBackgroundResource(R.color.white);
            paymentArrow.setVisibility(GONE);
            isExpand = true;
        } else {
            paymentTitleLayout.setBackgroundResource(R.drawable.catesecondchild_selector_item_bg);
            paymentArrow.setVisibility(View.VISIBLE);
        }

    }

    // 移除指定银行的支付方式
    public void filtration() {
        // Walks backwards so that remove(i) shifts only items already checked and none is skipped.
        for (int i = payments.size() - 1; i >= 0; i--) {
            PaymentsBean.Payments payment = payments.get(i);
            // Matches whole names exactly; an item with a null name would throw here.
            if (payment.name.equals("中国银行") || payment.name.equals("招商银行")
                    || payment.name.equals("邮政储蓄") || payment.name.equals("银联在线")
                    || payment.name.equals("光大银行")) {
                payments.remove(i);
            }
        }
        // Both adapters share the list, so both must be told its size changed.
        adapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    public void setIsFiltra(boolean isFiltra) {
        if (isFiltra) {
            filtration();
        }

    }

    /**
     * A null list is ignored completely, which keeps the current list, selection and panels.
     */
    public void setPaymentData(List<PaymentsBean.Payments> payments, long code) {
        if (payments != null) {
            // Every item becomes clickable; if several items carry the code the last one wins, and
            // if none does, defPayment keeps its previous value.
            for (PaymentsBean.Payments p : payments) {
                p.isClickable = true;
                if (code == p.code) {
                    defPayment = p;
                }
            }

            // The caller's list is adopted by reference, so later changes to it show up here.
            this.payments = payments;

            // Selection is matched by name, not by code, so every item that shares the default's
            // name is marked selected.
            for (int i = 0; i < payments.size(); i++) {
                if (defPayment != null && defPayment.name.equals(payments.get(i).name)) {

                    payments.get(i).isSelected = true;
                } else {
                    payments.get(i).isSelected = false;
                }
            }
            changeStatus();
        }

    }

    /**
     * Fills the collapsed row; a null argument leaves the row as it was.
     */
    public void ExpandNo(PaymentsBean.Payments defPay) {
        if (defPay == null) {
            return;
        }

        // A non-empty iconUrl is loaded remotely; otherwise a local icon is looked up by payment
        // code, and the icon is hidden when no icon exists.
        if (!Util.isEmpty(defPay.iconUrl)) {
            ImageLoader.getInstance().displayImage(defPay.iconUrl, paymentIcon, ImageLoaderManager.getInstance().getOption());
        } else {
            // This reads defPayment's code, which matches the argument because changeStatus passes
            // defPayment.
            Drawable drawable = getDrawable(getContext(), defPayment.code);
            if (drawable != null) {
                paymentIcon.setImageDrawable(drawable);
            } else {
                paymentIcon.setVisibility(View.INVISIBLE);
            }
        }
        paymentWay.setText(defPay.name);

        // A missing or empty discount text clears the line so that a previous method's text does
        // not remain.
        if (defPay.discountAd != null && !defPay.discountAd.equals("")) {
            paymentInfo.setText(defPay.discountAd);
        } else {
            paymentInfo.setText("");
        }

    }

    /**
     * Switches the panels according to the mode. In toggle mode it flips each time: starting with
     * isExpand false, the first call shows the collapsed row and sets it true, a title tap then
     * expands the grid and sets it false, and the next tap collapses again. In always-open mode it
     * only shows the list and does not read isExpand.
     */
    public void changeStatus() {
        if (!isExpandForever) {
            if (isExpand) {
                paymentExpandNo.setVisibility(GONE);
                paymentExpand.setVisibility(VISIBLE);

                paymentArrow.setImageResource(R.drawable.icon_up);

                // In this branch isExpandForever is false, so this always resets isExpand to false
                // and the next call collapses.
                if (isExpandForever) {
                    isExpand = true;
                } else {
                    isExpand = false;
                }
            } else {
                paymentExpandNo.setVisibility(VISIBLE);
                ExpandNo(defPayment);
                paymentExpand.setVisibility(GONE);
                paymentArrow.setImageResource(R.drawable.icon_down);
                isExpand = true;
            }
        } else {
            // The ListView is only made visible here; the grid's visibility is not touched in this
            // mode.
            paymentExpandNo.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
        }
        // Both adapters are refreshed whichever panel is showing, so selection marks stay current
        // in either one.
        adapter.notifyDataSetChanged();

        mListAdapter.notifyDataSetChanged();

        invalidate();
    }

    /**
     * Row adapter for the always-open ListView, with a checkbox, an optional discount line and
     * separators.
     */
    private class PaymentListAdapter extends BaseAdapter {

        class ViewHolder {
            ImageView payIcon;
            TextView payName;
            ImageView payCheckbox;
            View payDivideLine;
            View payEndLine;
            TextView discountName;

        }

        @Override
        public int getCount() {
            return payments.size();
        }

        @Override
        public Object getItem(int position) {

            return payments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, so each field below is set again
            // on every bind.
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

            if (!Util.isEmpty(item.iconUrl)) {
                ImageLoader.getInstance().displayImage(item.iconUrl, holder.payIcon, ImageLoaderManager.getInstance().getOption());
            } else {
                Drawable drawable = getDrawable(context, item.code);
                if (drawable != null) {
                    holder.payIcon.setImageDrawable(drawable);
                } else {
                    holder.payIcon.setVisibility(View.INVISIBLE);
                }
            }


            // The discount line shows only when discountAd is non-empty and is written as
            // discountName, then a colon, then discountAd.
            if (TextUtils.isEmpty(item.discountAd)) {
                holder.discountName.setVisibility(View.GONE);
            } else {
                holder.discountName.setVisibility(View.VISIBLE);
                holder.discountName.setText(item.discountName + ":" + item.discountAd);
            }

            // The top divider is hidden for the item flagged isFirst, and the end line shows only
            // for the item flagged isLast.
            holder.payDivideLine.setVisibility(item.isFirst ? View.GONE : View.VISIBLE);

            holder.payCheckbox.setSelected(item.isSelected);


            holder.payEndLine.setVisibility(item.isLast ? View.VISIBLE : View.GONE);

            return convertView;
        }

    }

    /**
     * Cell adapter for the expandable grid in toggle mode.
     */
    private class PaymentsAdapter extends BaseAdapter {

        private class Holder {
            private TextView name;
            private ImageView status;
            private ImageView image;
        }

        @Override
        public int getCount() {
            return payments.size();
        }

        @Override
        public Object getItem(int position) {

            return payments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getContext(), R.layout.view_payment_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.payment_item_name);
                holder.status = (ImageView) convertView.findViewById(R.id.payment_item_status);
                holder.image = (ImageView) convertView.findViewById(R.id.payment_item_image);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.name.setText(((PaymentsBean.Payments) getItem(position)).name);

            if (!Util.isEmpty(payments.get(position).iconUrl)) {
                ImageLoader.getInstance().displayImage(payments.get(position).iconUrl, holder.image, ImageLoaderManager.getInstance().getOption());
            } else {
                Drawable drawable = getDrawable(context, payments.get(position).code);
                if (drawable != null) {
                    holder.image.setImageDrawable(drawable);
                } else {
                    holder.image.setVisibility(View.INVISIBLE);
                }
            }

            // There are three cases: selected and clickable shows the mark and the highlight
            // color, unselected and clickable hides the mark and greys the name, and unclickable
            // swaps the mark's image.
            if (payments.get(position).isSelected && payments.get(position).isClickable) {
                holder.status.setVisibility(View.VISIBLE);

                holder.name.setTextColor(context.getResources().getColor(R.color.color_f03468));
            } else if (!payments.get(position).isSelected && payments.get(position).isClickable) {
                holder.status.setVisibility(View.GONE);
                holder.name.setTextColor(context.getResources().getColor(R.color.color_c0));
            } else if (!payments.get(position).isClickable) {
                holder.status.setImageResource(R.drawable.icon_cart_not);
            }

            return convertView;
        }
    }

    public interface PaymentInterf {
        public void SelectedPayment(PaymentsBean.Payments payment, boolean flag);


    }

    /**
     * Maps a PayConstant code to a bundled icon, for example PAY_WX, 6, gives icon_pay_wx. A code
     * with no case, such as PAY_HB, 5, leaves id at -1 and returns null, which callers treat as no
     * local icon.
     */
    public static Drawable getDrawable(Context context, int payId) {
        int id = -1;
        switch (payId) {
            case PayConstant.PAY_BBG:
                id = R.drawable.icon_pay_bbg;
                break;
            case PayConstant.PAY_APLIPAY://支付宝支付
                id = R.drawable.icon_pay_aplipay;
                break;
            case PayConstant.PAY_ICBC://工商银行
                id = R.drawable.icon_pay_icbc;
                break;
            case PayConstant.PAY_WX://微信支付
                id = R.drawable.icon_pay_wx;
                break;
            case PayConstant.PAY_CCB://建设银行
                id = R.drawable.icon_pay_ccb;
                break;
            case PayConstant.PAY_BOCOMM://交通银行
                id = R.drawable.icon_pay_bocomm;
                break;
            case PayConstant.PAY_UNIONPAY://银联支付
                id = R.drawable.icon_pay_unionpay;
                break;
            case PayConstant.PAY_PSBC://储蓄银行
                id = R.drawable.icon_pay_psbc;
                break;
            case PayConstant.PAY_BOC://中国银行
                id = R.drawable.icon_pay_boc;
                break;
            case PayConstant.PAY_CMB://招商银行
                id = R.drawable.icon_pay_cmb;
                break;
            case PayConstant.PAY_LBANK:
                id = R.drawable.icon_pay_lbank;
                break;
        }
        if (id != -1) {
            return context.getResources().getDrawable(id);
        }
        return null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // A title tap toggles the grid. In always-open mode setIsExpandForever shows no arrow,
            // and changeStatus only shows the list again.
            case R.id.payment_title:
                changeStatus();
                break;
            case R.id.pay_declare:
                // Opens the payment declaration page in WebActivity, using the Context passed to
                // setPayment.
                Intent web = new Intent(context, WebActivity.class);
                web.putExtra("url", "http://app.mall.example/explain/pay.html");
                context.startActivity(web);
                break;
            default:
                break;
        }
    }
}
