/*
 * Reuses the PendingOrderPage display with its own fetch. It loads the joined appointments from
 * getFuyueOrderList, first page of PAGE_SIZE, and turns each into a text row.
 */
package com.seldevan.mall.view;

import android.content.Context;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YFuyueOrderInfo;
import com.seldevan.mall.manager.service.yue.YInventoryService;

import java.util.ArrayList;
import java.util.List;

/** "My joins" tab: the appointments the member joined by an invite (package, date, state). */
public class FinishedOrderPage extends PendingOrderPage {
	public FinishedOrderPage(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	List<String> fetch() throws Exception {
		List<String> rows = new ArrayList<String>();
		Response r = new YInventoryService().getFuyueOrderList(1, YInventoryService.PAGE_SIZE);
		// Any other response type, or null data, yields an empty list; exceptions go up to the
		// caller.
		if (r.obj instanceof YFuyueOrderInfo && ((YFuyueOrderInfo) r.obj).data != null) {
			for (YFuyueOrderInfo.YFuyueOrderDataItem o : ((YFuyueOrderInfo) r.obj).data) {
				// Builds a two-line row: the package name first, then "eventDate  statusDesc".
				rows.add(o.packageName + "\n" + o.eventDate + "  " + o.statusDesc);
			}
		}
		return rows;
	}
}
