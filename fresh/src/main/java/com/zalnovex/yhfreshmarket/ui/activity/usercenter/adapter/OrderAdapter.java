/*
 * Feeds the user-centre order list. It holds a list of OrderData, and getView picks one of four
 * row layouts from each order's viewStatus string. Each layout fills a recycled ViewHolder with
 * the order time, the paid amount, the status text, up to two item rows and two buttons. Button
 * taps either open MyPayActivity with the order id or hand a JSON body holding orderId to the
 * owning OrderFrameLayout. For unpaid orders a Handler redraws the list once a second so the
 * countdown moves, and rows whose countdown has gone negative are dropped. resume, pause and
 * destroy drive that timer and follow the host's lifecycle.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderBean.OrderData;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.ui.widget.layout.OrderFrameLayout;
import com.zalnovex.yhfreshmarket.ui.widget.layout.OrderItemLayout;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 个人中心订单页适配器；<br>
 */
@SuppressLint("ResourceAsColor")
public class OrderAdapter extends BaseAdapter {

    /**
     * Internal row kinds returned by getOrderStatus and switched on in getView; only their
     * distinctness matters.
     */
    private final int ORDER_STATUS_UNPAY = 1;
    private final int ORDER_STATUS_UNDELIVE = 2;
    private final int ORDER_STATUS_UNRECEIVE = 3;
    private final int ORDER_STATUS_FINISH = 4;

    private Context mContext;
    /**
     * Owning layout: it supplies quryType for resume and receives the empty-state, buy-again,
     * confirm-receipt and delete actions.
     */
    private OrderFrameLayout mOrderFrameLayout;
    /**
     * Rows shown in the list. destroy sets this to null, and setOrderData or addOrderData build a
     * new list when that has happened.
     */
    private List<OrderData> orderList;
    /**
     * Turns fen amounts into yuan with two decimals: totalRealPrice 1250 becomes 12.50, and 5
     * becomes 0.05.
     */
    private DecimalFormat decimalFormat;

    public OrderAdapter(Context mContext, OrderFrameLayout mOrderFrameLayout) {
        super();
        this.mContext = mContext;
        this.mOrderFrameLayout = mOrderFrameLayout;
        orderList = new ArrayList<OrderData>();
        decimalFormat = new DecimalFormat("0.00");
    }

    /**
     * Replaces the contents rather than the list object, so the adapter keeps its own list. A null
     * argument simply empties it and still redraws.
     */
    public void setOrderData(List<OrderData> list) {
        if (orderList == null) {
            orderList = new ArrayList<OrderData>();
        }
        orderList.clear();
        if (list != null) {
            orderList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders. A null argument changes nothing and skips the redraw.
     */
    public void addOrderData(List<OrderData> list) {
        if (list != null) {
            if (orderList == null) {
                orderList = new ArrayList<OrderData>();
            }
            orderList.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    /**
     * <取消订单后移除订单列表信息>
     * 
     * @param order
     */
    public void removeOrderData(OrderData order){
        // Only removes the row; the caller has to trigger the redraw, because this method does not
        // call notifyDataSetChanged.
        if(null != orderList){
            if(orderList.contains(order)){
                orderList.remove(order);
            }
        }
    }

    /**
     * Starts the once-per-second redraw only when the owning layout's quryType is 0 or 1. For any
     * other quryType nothing is posted.
     */
    public void resume() {
        if ((mOrderFrameLayout.quryType == 1 || mOrderFrameLayout.quryType == 0)) {
            startTimer();
        }
    }

    /**
     * Drops any pending tick, which ends the redraw chain; a later resume starts one fresh chain.
     */
    public void pause() {
        mHandler.removeMessages(REFRESH_TOUOFF_TIME);
    }

    /**
     * Stops the ticks and releases the list and the handler. It has to be the last lifecycle call,
     * because pause, resume and the tick itself all use mHandler.
     */
    public void destroy() {
        mHandler.removeMessages(REFRESH_TOUOFF_TIME);
        orderList.clear();
        orderList = null;
        mHandler = null;
    }

    /**
     * Message id of the redraw tick; the handler ignores any other what value.
     */
    private final int REFRESH_TOUOFF_TIME = 10001;

    /**
     * Bound to the Looper of the thread that builds the adapter, so ticks run on that thread. Each
     * tick redraws the visible rows and posts the next tick 1000 ms later, so the loop renews
     * itself until the message is removed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_TOUOFF_TIME) {
                notifyDataSetChanged();
                mHandler.sendEmptyMessageDelayed(REFRESH_TOUOFF_TIME, 1000);
            }
        }
    };

    /**
     * start timer refresh 未支付
     */
    private void startTimer() {
        // Posts the first tick at once; the handler keeps the chain going from there.
        mHandler.sendEmptyMessage(REFRESH_TOUOFF_TIME);
    }

    @Override
    public int getCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (orderList == null) {
            return null;
        }
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per recycled row, and later calls reuse the holder
        // from the tag. So every state setter below must reset each view it depends on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.order_list_item, null);
            holder.txtOrderStatus = (TextView) convertView
                    .findViewById(R.id.txt_order_status);
            holder.txtOrderTime = (TextView) convertView
                    .findViewById(R.id.txt_order_time);
            holder.txtOrderTotlePrice = (TextView) convertView
                    .findViewById(R.id.txt_order_totle_price);
            holder.layoutMore = (LinearLayout) convertView
                    .findViewById(R.id.layout_more);
            holder.layoutOrderItemFirst = (OrderItemLayout) convertView
                    .findViewById(R.id.layout_order_item_first);
            holder.layoutOrderItemSecond = (OrderItemLayout) convertView
                    .findViewById(R.id.layout_order_item_second);
            holder.btnOrderOK = (Button) convertView
                    .findViewById(R.id.btn_order_ok);
            UIUtil.addViewTouchScaleEffect(holder.btnOrderOK);
            holder.btnOrderCancel = (Button) convertView
                    .findViewById(R.id.btn_order_cancel);
            UIUtil.addViewTouchScaleEffect(holder.btnOrderCancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: viewStatus "paid" maps to ORDER_STATUS_UNDELIVE, and setUndelive fills the row.
        // getOrderStatus always returns one of the four values, so the default branch never runs.
        switch (getOrderStatus(orderList.get(position).viewStatus)) {
            case ORDER_STATUS_UNPAY:
                setUnpay(holder, orderList.get(position));
                break;
            case ORDER_STATUS_UNDELIVE:
                setUndelive(holder, orderList.get(position));
                break;
            case ORDER_STATUS_UNRECEIVE:
                setUnreceive(holder, orderList.get(position));
                break;
            case ORDER_STATUS_FINISH:
                setfinish(holder, orderList.get(position));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * set unpay order display
     *
     * @param holder
     * @param order
     */
    private void setUnpay(ViewHolder holder, final OrderData order) {
        // Restores views that an earlier use of this recycled row may have hidden, before this
        // state hides the ones it does not need.
        showViewViseble(holder);
        holder.txtOrderTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", order.orderCreateTime));
        holder.btnOrderOK.setText("去付款");
        holder.btnOrderOK.setBackgroundResource(R.drawable.common_btn_default);
        holder.btnOrderOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 付款
                Intent intent = new Intent(mContext, MyPayActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                if (order != null) {
                    list.add(order.orderId + "");
                }
                // The payment screen gets a one-element list under the key orderIds, holding this
                // order's id as a string.
                intent.putExtra("orderIds", list);
                mContext.startActivity(intent);
            }
        });
        holder.btnOrderOK.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.btnOrderCancel.setVisibility(View.GONE);
        // Prices are stored in fen, so 990 shows as 实付金额：￥9.90.
        holder.txtOrderTotlePrice.setText("实付金额：￥"
                + decimalFormat.format((double) order.totalRealPrice / 100));
        // The code treats a negative result as an order whose payment window has passed.
        long orderOutOffTime = DateUtils.transferCountDown(order.orderCreateTime, order.orderCancelTimeout);
        if (orderOutOffTime < 0) {
            // Stopping the timer before the list changes and restarting it afterwards keeps a
            // single tick chain instead of adding a second one.
            pause();
            // 移除订单
            orderList.remove(order);
            // 如果没有订单了显示缺省
            if (orderList.size() == 0) {
                mOrderFrameLayout.showEnmpty();
            }
            notifyDataSetChanged();
            resume();
        } else {
            // The default zone is GMT+0 only around this call, so the countdown, a span of
            // milliseconds, prints with no zone offset; at GMT+0 a value of 3723000 ms reads
            // 01:02:03. Afterwards the default zone is set to GMT+8.
            TimeZone tz = TimeZone.getTimeZone("GMT+0");
            TimeZone.setDefault(tz);
            holder.txtOrderStatus.setText(DateUtils.transferLongToDate("HH:mm:ss", orderOutOffTime) + "后自动取消");
            tz = TimeZone.getTimeZone("GMT+8");
            TimeZone.setDefault(tz);
        }

        // Expects at least one item. With exactly two items the second row shows and the more
        // arrow hides; with three or more items both show.
        holder.layoutOrderItemFirst.setOrderItem(order.orderItems.get(0));
        if (order.orderItems.size() >= 2) {
            holder.layoutOrderItemSecond.setOrderItem(order.orderItems.get(1));
            // 是商品是否大于2件，超过的话在第二个的后面加一个“查看更多的箭头”
            if (order.orderItems.size() > 2) {
                holder.layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.layoutMore.setVisibility(View.GONE);
            }

        } else {
            // With a single item, the second row and the more arrow are hidden.
            holder.layoutOrderItemSecond.setVisibility(View.GONE);
            holder.layoutMore.setVisibility(View.GONE);
        }
    }

    /**
     * set undelive order display
     *
     * @param holder
     * @param order
     */
    private void setUndelive(ViewHolder holder, final OrderData order) {
        showViewViseble(holder);

        holder.txtOrderTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", order.orderCreateTime));
        holder.btnOrderOK.setText("再次购买");
        holder.btnOrderOK.setBackgroundResource(R.drawable.common_btn_default);

        holder.btnOrderOK.setTextColor(mContext.getResources().getColor(
                R.color.white));
        holder.btnOrderOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request body is a one-field JSON object such as {"orderId":123}; the owning
                // layout performs the buy-again request.
                JsonObject js = new JsonObject();
                js.addProperty("orderId", order.orderId);
                mOrderFrameLayout.buyAgain(js.toString());

            }
        });
        holder.btnOrderCancel.setVisibility(View.GONE);
        holder.txtOrderTotlePrice.setText("实付金额：￥"
                + decimalFormat.format((double) order.totalRealPrice / 100));
        holder.txtOrderStatus.setText(order.statusName + "");

        holder.layoutOrderItemFirst.setOrderItem(order.orderItems.get(0));
        if (order.orderItems.size() >= 2) {
            holder.layoutOrderItemSecond.setOrderItem(order.orderItems.get(1));
            // 是商品是否大于2件，超过的话在第二个的后面加一个“查看更多的箭头”
            if (order.orderItems.size() > 2) {
                holder.layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.layoutMore.setVisibility(View.GONE);
            }

        } else {
            holder.layoutOrderItemSecond.setVisibility(View.GONE);
            holder.layoutMore.setVisibility(View.GONE);
        }
    }

    /**
     * set unreceive order display
     *
     * @param holder
     * @param order
     */
    private void setUnreceive(ViewHolder holder, final OrderData order) {
        showViewViseble(holder);
        holder.btnOrderOK
                .setText("确认收货");
        holder.btnOrderOK.setBackgroundResource(R.drawable.common_btn_default);
        holder.btnOrderOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receipt is confirmed through a dialog. Only the dialog's confirm button sends
                // the JSON body and the OrderData to the layout.
                BBGGlobalDialog.getInstance().showDialog(mContext,
                        "亲，确定已收到货了吗？", "确认", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JsonObject js = new JsonObject();
                                js.addProperty("orderId", order.orderId);
                                mOrderFrameLayout.confirmSign(js.toString(),
                                        order);
                            }
                        });
            }
        });

        holder.btnOrderOK.setTextColor(mContext.getResources().getColor(
                R.color.white));

        // In this state the second button is kept and becomes a buy-again button in the
        // white-and-gray style.
        holder.btnOrderCancel.setText("再次购买");

        holder.btnOrderCancel.setBackgroundResource(R.drawable.btn_white_gray_bg);
        holder.btnOrderCancel.setTextColor(mContext.getResources().getColor(R.color.common_bg_color_65bc31));
        holder.btnOrderCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject js = new JsonObject();
                js.addProperty("orderId", order.orderId);
                mOrderFrameLayout.buyAgain(js.toString());
            }
        });
        holder.txtOrderStatus.setText(order.statusName + "");
        holder.txtOrderTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", order.orderCreateTime));
        holder.txtOrderTotlePrice.setText("实付金额：￥"
                + decimalFormat.format((double) order.totalRealPrice / 100));
        holder.layoutOrderItemFirst.setOrderItem(order.orderItems.get(0));
        if (order.orderItems.size() >= 2) {
            holder.layoutOrderItemSecond.setOrderItem(order.orderItems.get(1));
            // 是商品是否大于2件，超过的话在第二个的后面加一个“查看更多的箭头”
            if (order.orderItems.size() > 2) {
                holder.layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.layoutMore.setVisibility(View.GONE);
            }

        } else {
            holder.layoutOrderItemSecond.setVisibility(View.GONE);
            holder.layoutMore.setVisibility(View.GONE);
        }
    }

    /**
     * 已完成，包括申请取消订单和当订单状态为商家取消时；
     *
     * @param holder
     * @param order
     */
    @SuppressLint("ResourceAsColor")
    private void setfinish(ViewHolder holder, final OrderData order) {
        showViewViseble(holder);
        // 改变按钮的背景图片和文字
        holder.btnOrderOK.setBackgroundResource(R.drawable.common_btn_default);
        holder.btnOrderOK.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtOrderStatus.setText(order.statusName + "");
        holder.btnOrderOK.setText("再次购买");
        holder.btnOrderOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject js = new JsonObject();
                js.addProperty("orderId", order.orderId);
                mOrderFrameLayout.buyAgain(js.toString());
            }
        });
        // 订单可删除则显示
        if (order.allowDelete) {
            holder.btnOrderCancel.setBackgroundResource(R.drawable.btn_white_gray_bg);
            holder.btnOrderCancel.setTextColor(mContext.getResources().getColor(R.color.common_bg_color_65bc31));
            holder.btnOrderCancel.setText("删除订单");
            holder.btnOrderCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BBGGlobalDialog.getInstance().showDialog(mContext,
                            "亲，确认要删除订单吗？", "确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JsonObject js = new JsonObject();
                                    js.addProperty("orderId", order.orderId);
                                    // After the user confirms, deletion goes through cancelOrder
                                    // with the same one-field JSON body plus the OrderData.
                                    mOrderFrameLayout.cancelOrder(js.toString(), order);
                                }
                            });
                }
            });
        } else {
            // When deletion is not allowed the second button is hidden; showViewViseble brings it
            // back the next time the row is reused.
            holder.btnOrderCancel.setVisibility(View.GONE);
        }
        holder.txtOrderTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", order.orderCreateTime));
        holder.txtOrderTotlePrice.setText("实付金额：￥"
                + decimalFormat.format((double) order.totalRealPrice/ 100));
        // Only this state checks for a null or empty item list; in that case no item row is filled
        // here.
        if (order.orderItems != null && order.orderItems.size() > 0) {
            holder.layoutOrderItemFirst.setOrderItem(order.orderItems.get(0));

            if (order.orderItems.size() >= 2) {
                holder.layoutOrderItemSecond.setOrderItem(order.orderItems.get(1));
                // 是商品是否大于2件，超过的话在第二个的后面加一个“查看更多的箭头”
                if (order.orderItems.size() > 2) {
                    holder.layoutMore.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutMore.setVisibility(View.GONE);
                }

            } else {
                holder.layoutOrderItemSecond.setVisibility(View.GONE);
                holder.layoutMore.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Shows both buttons, the second item row and the more arrow. Each state setter calls this
     * first and then hides what it does not use.
     */
    private void showViewViseble(ViewHolder holder) {
        holder.btnOrderCancel.setVisibility(View.VISIBLE);
        holder.btnOrderOK.setVisibility(View.VISIBLE);
        holder.layoutOrderItemSecond.setVisibility(View.VISIBLE);
        holder.layoutMore.setVisibility(View.VISIBLE);
    }

    private int getOrderStatus(String viewStatus) {
        // Mapping: wait_pay gives unpaid, paid gives awaiting delivery, and finish_send_goods or
        // finish_sign give awaiting receipt. Any other value, null included, gives finished.
        return "wait_pay".equals(viewStatus) ? ORDER_STATUS_UNPAY
                : "paid".equals(viewStatus) ? ORDER_STATUS_UNDELIVE
                : ("finish_send_goods".equals(viewStatus) || "finish_sign"
                .equals(viewStatus)) ? ORDER_STATUS_UNRECEIVE
                : ORDER_STATUS_FINISH;
    }

    /**
     * Cached child views of one order_list_item row, kept as that row's tag.
     */
    class ViewHolder {
        private TextView txtOrderStatus;
        private TextView txtOrderTime;
        private OrderItemLayout layoutOrderItemFirst;
        private OrderItemLayout layoutOrderItemSecond;
        private TextView txtOrderTotlePrice;
        private Button btnOrderOK;
        private LinearLayout layoutMore;
        private Button btnOrderCancel;
    }
}
