/*
 * Renders the user's original after-sales application on the detail screen: name, time, avatar,
 * refund amount, an optional early-refund row, the item list, the reason and description, attached
 * images and the application number. The two-argument constructor inflates the layout into this
 * view. onFinishInflate then caches each child view in a field. setData stores an
 * AfterSalesDetailBean and calls bindData, which reads only the stored bean and those cached
 * fields. setData therefore has to run after inflation has finished, because bindData dereferences
 * the cached children.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.common.commonwidget.NoScrollListview;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter.ApplyAfterSaleDetailImageAdapter;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter.ApplyAfterSaleDetailItemAdapter;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.RoundImageView;
import com.bumptech.glide.Glide;

/**
 * 申请售后详情
 */
public class UserApplyView extends RelativeLayout {
    TextView tv_userapply_name;
    TextView tv_userapply_time;
    RoundImageView iv_userapply_avatar;
    TextView tv_userapply_return_money;
    TextView tv_early_return_money;
    LinearLayout early_return_money_layout;
    NoScrollListview lv_userapply_product;
    TextView tv_userapply_return_reason;
    TextView tv_userapply_return_reason_desc_flag;
    TextView tv_userapply_return_reason_desc;
    TextView tv_userapply_return_reason_image_flag;
    GridView gv_userapply_return_reason_image;
    TextView tv_userapply_return_number;
    TextView tv_userapply_return_number_copy;

    /**
     * Bean last passed to setData; bindData takes every value it shows from here.
     */
    AfterSalesDetailBean entity;

    public UserApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children to it, so they already
        // exist when onFinishInflate looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_aftersale_userapply, this);
    }

    public UserApplyView(Context context) {
        super(context);
    }

    /**
     * Calling this again redraws everything from the new bean and replaces the adapters and click
     * listeners built for the old one.
     */
    public void setData(AfterSalesDetailBean entity) {
        this.entity = entity;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child is looked up once per inflation, so bindData, which can run many times, does
        // no further lookups.
        tv_userapply_name = (TextView) findViewById(R.id.tv_userapply_name);
        tv_userapply_time = (TextView) findViewById(R.id.tv_userapply_time);
        iv_userapply_avatar = (RoundImageView) findViewById(R.id.iv_userapply_avatar);
        tv_userapply_return_money = (TextView) findViewById(R.id.tv_userapply_return_money);
        tv_early_return_money = (TextView) findViewById(R.id.tv_early_return_money);
        early_return_money_layout = (LinearLayout) findViewById(R.id.early_return_money_layout);
        lv_userapply_product = (NoScrollListview) findViewById(R.id.lv_userapply_product);
        tv_userapply_return_reason = (TextView) findViewById(R.id.tv_userapply_return_reason);
        tv_userapply_return_reason_desc_flag = (TextView) findViewById(R.id.tv_userapply_return_reason_desc_flag);
        tv_userapply_return_reason_desc = (TextView) findViewById(R.id.tv_userapply_return_reason_desc);
        tv_userapply_return_reason_image_flag = (TextView) findViewById(R.id.tv_userapply_return_reason_image_flag);
        gv_userapply_return_reason_image = (GridView) findViewById(R.id.gv_userapply_return_reason_image);
        tv_userapply_return_number = (TextView) findViewById(R.id.tv_userapply_return_number);
        tv_userapply_return_number_copy = (TextView) findViewById(R.id.tv_userapply_return_number_copy);
    }

    public void bindData() {
        tv_userapply_name.setText(entity.memberName);
        tv_userapply_time.setText(entity.createTime);
        Glide.with(getContext())
                .load(entity.headImage)
                .into(iv_userapply_avatar);

        // The "%s" format passes the changeF2Y result through String.valueOf, so setText always
        // receives a String.
        tv_userapply_return_money.setText(String.format("%s", FormatUtil.changeF2Y(entity.applyRefundAmount)));

        // The early-refund row is shown only when the list has at least one item, the first item's
        // catchWeightInd is exactly "Y" and earlyRefundAmount is positive. For example, a first
        // item marked "Y" with amount 500 shows it, while amount 0, a null list or a first item
        // marked "N" hides it. Only the first item is checked, and the constant-first equals keeps
        // a null catchWeightInd from throwing.
        if (entity.items != null && entity.items.size() > 0
                && "Y".equals(entity.items.get(0).catchWeightInd) && entity.earlyRefundAmount > 0) {
            early_return_money_layout.setVisibility(View.VISIBLE);
            tv_early_return_money.setText(String.format("%s", FormatUtil.changeF2Y(entity.earlyRefundAmount)));
        } else {
            early_return_money_layout.setVisibility(View.GONE);
        }

        // A new adapter over entity.items is built on every bind and replaces any earlier one.
        ApplyAfterSaleDetailItemAdapter itemAdapter
                = new ApplyAfterSaleDetailItemAdapter(getContext(), entity.items);
        lv_userapply_product.setAdapter(itemAdapter);

        // For reverseType "3" the reason line shows returnDesc and the separate description label
        // and text are hidden. For any other type the reason line shows returnReason and
        // returnDesc goes into the now-visible description row. Visibility is set in both
        // branches, so a rebind with a different type does not keep the old state.
        if (entity.reverseType.equals("3")) {
            tv_userapply_return_reason.setText(entity.returnDesc);
            tv_userapply_return_reason_desc_flag.setVisibility(View.GONE);
            tv_userapply_return_reason_desc.setVisibility(View.GONE);
        } else {
            tv_userapply_return_reason.setText(entity.returnReason);
            tv_userapply_return_reason_desc_flag.setVisibility(View.VISIBLE);
            tv_userapply_return_reason_desc.setVisibility(View.VISIBLE);
            tv_userapply_return_reason_desc.setText(entity.returnDesc);
        }

        // The image label and the grid are shown or hidden together, depending on what
        // Utils.isNull reports for imagePath.
        if (!Utils.isNull(entity.imagePath)) {
            tv_userapply_return_reason_image_flag.setVisibility(View.VISIBLE);
            gv_userapply_return_reason_image.setVisibility(View.VISIBLE);

            // imagePath holds several paths joined by "#;#", so "a.jpg#;#b.jpg" yields {"a.jpg",
            // "b.jpg"}. String.split reads the separator as a regex, which has no special
            // characters here, and it drops trailing empty pieces.
            String[] imagePaths = entity.imagePath.split("#;#");
            ApplyAfterSaleDetailImageAdapter imageAdapter
                    = new ApplyAfterSaleDetailImageAdapter(getContext(), imagePaths);
            gv_userapply_return_reason_image.setAdapter(imageAdapter);
            gv_userapply_return_reason_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            tv_userapply_return_reason_image_flag.setVisibility(View.GONE);
            gv_userapply_return_reason_image.setVisibility(View.GONE);
        }

        // Prefixing "" turns reverseApplyId into a String whatever its type, so
        // TextView.setText(CharSequence) is called; an int passed directly would be taken as a
        // string resource id.
        tv_userapply_return_number.setText("" + entity.reverseApplyId);
        tv_userapply_return_number_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy reads the displayed text rather than the bean, so it copies exactly
                // what the user sees. When that text is empty, an error toast is shown and the
                // clipboard is left untouched.
                String applyId = tv_userapply_return_number.getText().toString();
                if (!Utils.isEmpty(applyId)) {
                    Utils.copy(applyId, getContext());
                    ToastUitl.showShort("已复制到剪切板");
                } else {
                    ToastUitl.showShort("返回数据出错，请稍后尝试");
                }
            }
        });

    }
}
