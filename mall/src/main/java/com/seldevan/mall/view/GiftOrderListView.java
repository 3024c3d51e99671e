/*
 * A gift order list built on TabbedOrderList: five tab titles, per-tab counts, and a fetch that
 * turns each order into a text row paired with an Intent for the detail screen. bindActivity
 * stores the activity context and starts the first load.
 */
package com.seldevan.mall.view;

import android.content.Context;

import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.GiftOrderCountInfo.GiftOrderCountData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.IntegralOrderListInfo;
import com.seldevan.mall.manager.service.middle.IntegralService;

import java.util.ArrayList;
import java.util.List;

/** The member's gift (points) orders: all / processing / sent / completed / paid back (gift.orderlist). */
public class GiftOrderListView extends TabbedOrderList {
    public GiftOrderListView(Context context, int layoutId) {
        super(context, layoutId, new String[] {"全部", "处理中", "已发货", "已完成", "已退回"});
    }

    public void bindActivity(Context activity) {
        this.activity = activity;
        load();
    }

    public void setOrderCount(GiftOrderCountData d) {
        // Counts are given in tab order, and the first one, for "全部", is null.
        if (d != null) setCounts(new String[] {null, d.processing, d.sended, d.completed, d.payback});
    }

    @Override
    List<Row> fetch(int tab) throws Exception {
        // The tab index is sent as the status, from 0 for "全部" up to 4 for "已退回", asking for the
        // first page of 20.
        Response r = new IntegralService().selectGiftOrderListByAccountid(tab, 1, 20);
        // null here, unlike an empty list, marks an unusable response.
        if (r == null || !(r.obj instanceof IntegralOrderListInfo)) return null;
        List<Row> rows = new ArrayList<Row>();
        IntegralOrderListInfo info = (IntegralOrderListInfo) r.obj;
        if (info.data != null) for (IntegralOrderListInfo.IntegralOrderListItem o : info.data) {
            // integral is cast to long, so 150.0 prints as "150".
            rows.add(new Row(o.name + " x" + o.num + "\n" + (o.statusDescription == null ? "" : o.statusDescription) + "  "
                    + (long) o.integral + " 积分  " + (o.createtime == null ? "" : o.createtime),
                    IntentHelper.screen(getContext(), "mall.integral.IntegralOrderDetailActivity").putExtra("order_id", o.id)));
        }
        return rows;
    }
}
