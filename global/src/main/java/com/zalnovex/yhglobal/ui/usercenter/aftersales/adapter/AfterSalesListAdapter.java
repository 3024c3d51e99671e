/*
 * Builds the rows of the after-sales application list in a RecyclerView. Each row shows amounts, a
 * status name and the creation time, then a sub-list of product views built by hand from the
 * application's items, then buttons whose visibility depends on the application's status and
 * return type. Clicks are not handled here: each button passes the row position to the
 * IApplyAfterSaleListView given through the setter, and nothing happens when none is set. The list
 * is replaced through setDatas, which does not notify the RecyclerView itself.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.IApplyAfterSaleListView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class AfterSalesListAdapter extends RecyclerView.Adapter<AfterSalesListAdapter.AfterSalesListViewHolder> {


    private Activity context;
    /**
     * Rows shown; a null list counts as zero rows in getItemCount.
     */
    List<AfterSalesListBean.DataBean> datas;

    public List<AfterSalesListBean.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<AfterSalesListBean.DataBean> datas) {
        this.datas = datas;
    }

    /**
     * Receiver for button clicks; it may be null, in which case clicks do nothing.
     */
    private IApplyAfterSaleListView iApplyAfterSaleListView;

    public IApplyAfterSaleListView getiApplyAfterSaleListView() {
        return iApplyAfterSaleListView;
    }

    public void setiApplyAfterSaleListView(IApplyAfterSaleListView iApplyAfterSaleListView) {
        this.iApplyAfterSaleListView = iApplyAfterSaleListView;
    }

    public AfterSalesListAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public AfterSalesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        AfterSalesListViewHolder viewHolder = new AfterSalesListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aftersales_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AfterSalesListViewHolder holder, int position) {
        AfterSalesListBean.DataBean dataBean = datas.get(position);
        // payAmount and refundAmount pass through FormatUtil.changeF2Y before display; createTime
        // is a long formatted as yyyy-MM-dd HH:mm:ss.
        holder.after_sales_price_text.setText(FormatUtil.changeF2Y(dataBean.payAmount));
        holder.after_sales_refundamount_text.setText(FormatUtil.changeF2Y(dataBean.refundAmount));
        holder.after_sales_state_text.setText(dataBean.statusViewName);
        holder.after_sales_state_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", datas.get(position).createTime));
        //选择寄回方式
        holder.choose_return_mode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iApplyAfterSaleListView != null) {
                    iApplyAfterSaleListView.gotoChooseReturnGoodsModeActivity(position);
                }
            }
        });
        //跳转进入售后详情
        holder.after_sales_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iApplyAfterSaleListView != null) {
                    iApplyAfterSaleListView.gotoAfterSalesDetailActivity(position);

                }
            }
        });
        //跳转进入售后详情
        holder.after_sales_product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iApplyAfterSaleListView != null) {
                    iApplyAfterSaleListView.gotoAfterSalesDetailActivity(position);

                }
            }
        });
        //取消售后申请
        holder.after_sales_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iApplyAfterSaleListView != null) {
                    iApplyAfterSaleListView.cancelAfterSaleApply(position);

                }
            }
        });
        // Product rows are added by hand, so the container is emptied first; without this a
        // recycled holder would keep the product rows of its previous item and append the new ones
        // after them.
        holder.after_sales_product_layout.removeAllViews();
        if (dataBean.items != null && dataBean.items.size() > 0) {
            for (AfterSalesListBean.DataBean.ItemsBean orderProductItems : dataBean.items) {
                // One product view is inflated per item with no parent and added to the container
                // at the end of the loop.
                View productView = LayoutInflater.from(context).inflate(R.layout.item_orderlist_product, null);
                ImageView productImage = (ImageView) productView.findViewById(R.id.order_product_img);
                TextView productName = (TextView) productView.findViewById(R.id.order_product_name);
                TextView buyNum = (TextView) productView.findViewById(R.id.buyNum);
                TextView specText = (TextView) productView.findViewById(R.id.specText);
                TextView item_bulk_goods_spec = (TextView) productView.findViewById(R.id.item_bulk_goods_spec);
                TextView item_bulk_goods_unit_price = (TextView) productView.findViewById(R.id.item_bulk_goods_unit_price);
                TextView product_price = (TextView) productView.findViewById(R.id.product_price);
                View top_line = productView.findViewById(R.id.top_line);
                Glide.with(context).load(orderProductItems.imageUrl).into(productImage);
                // The divider line shows above every product except the first, whose position is
                // found by indexOf on the item list.
                if (dataBean.items.indexOf(orderProductItems) > 0) {
                    top_line.setVisibility(View.VISIBLE);
                } else {
                    top_line.setVisibility(View.GONE);

                }
                // Quantity shows only when positive, e.g. applyNum 3 gives x3; zero or less hides
                // it.
                if (orderProductItems.applyNum > 0) {
                    buyNum.setVisibility(View.VISIBLE);
                    buyNum.setText("x" + orderProductItems.applyNum);
                } else {
                    buyNum.setVisibility(View.GONE);
                }
                // All three spec views start hidden, and the branch below shows only the ones that
                // fit the item.
                specText.setVisibility(View.GONE);
                item_bulk_goods_spec.setVisibility(View.GONE);
                item_bulk_goods_unit_price.setVisibility(View.GONE);
                // Items with catchWeightInd Y show the weight and the unit price, with /weightUnit
                // added only when a unit is set, and take their price from weightSalePrice; other
                // items show productSpec and salePrice.
                if ("Y".equals(orderProductItems.catchWeightInd)) {
                    item_bulk_goods_spec.setText("规格：" + orderProductItems.weight);
                    item_bulk_goods_unit_price.setText("单价：¥" + FormatUtil.changeF2Y(orderProductItems.unitPrice) + (Utils.isNull(orderProductItems.weightUnit) ? "" : ("/" + orderProductItems.weightUnit)));
                    item_bulk_goods_spec.setVisibility(View.VISIBLE);
                    item_bulk_goods_unit_price.setVisibility(View.VISIBLE);
                    product_price.setText("¥" + FormatUtil.changeF2Y(orderProductItems.weightSalePrice));
                } else {
                    specText.setText(orderProductItems.productSpec);
                    specText.setVisibility(View.VISIBLE);
                    product_price.setText("¥" + FormatUtil.changeF2Y(orderProductItems.salePrice));
                }

                productName.setText(orderProductItems.productName);
                holder.after_sales_product_layout.addView(productView);
            }
        }

        // Each status check sets visibility in both branches so a recycled holder never keeps a
        // button from its previous row; the cancel button shows only for status 10.
        if (dataBean.reverseApplyStatus == 10) {
            //可以取消售后申请
            holder.after_sales_cancel_btn.setVisibility(View.VISIBLE);
        } else {
            holder.after_sales_cancel_btn.setVisibility(View.GONE);
        }
        // The refund amount row shows only for status 70.
        if (dataBean.reverseApplyStatus == 70) {
            holder.after_sales_refundamount_layout.setVisibility(View.VISIBLE);
        } else {
            holder.after_sales_refundamount_layout.setVisibility(View.GONE);
        }
        // The return-mode button replaces the detail button only when reverseType is the string 2,
        // the status is 20 and isWriteLogist is false; in every other case the detail button shows
        // instead.
        if (dataBean.reverseType.equals("2") && dataBean.reverseApplyStatus == 20 && !dataBean.isWriteLogist) {
            holder.choose_return_mode_btn.setVisibility(View.VISIBLE);
            holder.after_sales_detail_btn.setVisibility(View.GONE);

        } else {
            holder.choose_return_mode_btn.setVisibility(View.GONE);
            holder.after_sales_detail_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each row view once when the holder is created, so later binds reuse the references.
     */
    class AfterSalesListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout after_sales_state__layout;
        TextView after_sales_state_text;
        TextView after_sales_refundamount_label;
        TextView after_sales_refundamount_text;
        TextView after_sales_state_time;
        TextView after_sales_price_text;
        TextView after_sales_cancel_btn;
        TextView after_sales_detail_btn;
        TextView choose_return_mode_btn;
        LinearLayout after_sales_product_layout;
        LinearLayout after_sales_refundamount_layout;
        RelativeLayout after_sales_bottom_layout;
        LinearLayout after_sales_btn_layout;
        View top_line;
        public AfterSalesListViewHolder(View itemView) {
            super(itemView);
            after_sales_state__layout = (RelativeLayout) itemView.findViewById(R.id.after_sales_state__layout);
            after_sales_bottom_layout = (RelativeLayout) itemView.findViewById(R.id.after_sales_bottom_layout);
            after_sales_state_text = (TextView) itemView.findViewById(R.id.after_sales_state_text);
            after_sales_refundamount_label = (TextView) itemView.findViewById(R.id.after_sales_refundamount_label);
            after_sales_refundamount_text = (TextView) itemView.findViewById(R.id.after_sales_refundamount_text);
            after_sales_state_time = (TextView) itemView.findViewById(R.id.after_sales_state_time);
            after_sales_price_text = (TextView) itemView.findViewById(R.id.after_sales_price_text);
            after_sales_cancel_btn = (TextView) itemView.findViewById(R.id.after_sales_cancel_btn);
            after_sales_detail_btn = (TextView) itemView.findViewById(R.id.after_sales_detail_btn);
            choose_return_mode_btn = (TextView) itemView.findViewById(R.id.choose_return_mode_btn);
            after_sales_product_layout = (LinearLayout) itemView.findViewById(R.id.after_sales_product_layout);
            after_sales_refundamount_layout = (LinearLayout) itemView.findViewById(R.id.after_sales_refundamount_layout);
            after_sales_btn_layout = (LinearLayout) itemView.findViewById(R.id.after_sales_btn_layout);
            top_line = (View) itemView.findViewById(R.id.top_line);
        }
    }
}
