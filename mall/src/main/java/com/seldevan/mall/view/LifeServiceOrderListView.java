/*
 * Tabbed list of the member's life-service orders. Each of the five tabs maps by index to a status
 * code in STATUS, and fetch turns the service's first page for that status into text rows, each of
 * which opens the order's detail screen. bindActivity stores the activity and starts load, and
 * setOrderCount feeds the tab counts.
 */
package com.seldevan.mall.view;

import android.content.Context;

import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo.LifeServiceOrderCountData;
import com.seldevan.mall.manager.bean.LifeServiceOrderListResult;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.LifeOrderService;

import java.util.ArrayList;
import java.util.List;

/** The member's life-service orders: all / to use / refunding / refunded / expired (local.commodity.order.list). */
public class LifeServiceOrderListView extends TabbedOrderList {
    /**
     * Index-aligned with the tab titles: tab 1 (待消费) asks for status 2, and tab 4 (已过期) asks for
     * 8.
     */
    private static final int[] STATUS = {-1, 2, 5, 6, 8};

    public LifeServiceOrderListView(Context context, int layoutId) {
        super(context, layoutId, new String[] {"全部", "待消费", "退款中", "已退款", "已过期"});
    }

    public void bindActivity(Context activity) {
        this.activity = activity;
        load();
    }

    public void setOrderCount(LifeServiceOrderCountData d) {
        // The first slot, for the all tab, is left null; the other four follow the tab order.
        if (d != null) setCounts(new String[] {null, d.notConsumeCount, d.refundIngCount, d.refundedCount, d.expiredCount});
    }

    /** Shows the tabs again. */
    public void refresh() { showTabs(); }

    /** Fetches the orders again. */
    public void reload() { load(); }

    @Override
    List<Row> fetch(int tab) throws Exception {
        // Only the first page of up to 20 orders is fetched; a null or unexpected response makes
        // fetch return null rather than an empty list.
        Response r = new LifeOrderService().getOrdersAll(STATUS[tab], 1, 20);
        if (r == null || !(r.obj instanceof LifeServiceOrderListResult)) return null;
        List<Row> rows = new ArrayList<Row>();
        LifeServiceOrderListResult res = (LifeServiceOrderListResult) r.obj;
        if (res.data != null) for (LifeServiceOrderListResult.LifeServiceOrderItem o : res.data) {
            rows.add(new Row(o.goodsName + " x" + o.goodsQuantity + "\n" + (o.statusDesc == null ? "" : o.statusDesc) + "  ¥"
                    + o.orderTotalAmount + "  " + (o.storeName == null ? "" : o.storeName),
                    IntentHelper.screen(getContext(), "account.LifeServiceOrderDetailActivity").putExtra("orderId", o.orderNo)));
        }
        return rows;
    }
}
