/*
 * Tab that lists the member's launched party orders as plain text rows. load fetches the first
 * page on a named worker thread and posts an ArrayAdapter to the ListView on the main thread. A
 * failure shows as one failure row and an empty result as one empty-state row. reset clears the
 * flag so the next load fetches again.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YInitiateOrderInfo;
import com.seldevan.mall.manager.service.yue.YInventoryService;

import java.util.ArrayList;
import java.util.List;

/** "My appointments" tab: the parties the member launched (package, store, state). */
public class PendingOrderPage extends TabPage {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ListView list;
	private boolean loaded;

	public PendingOrderPage(Context context, int layoutId) {
		// Passes 0 so TabPage inflates nothing; the only child is the ListView added below.
		super(context, 0);
		list = new ListView(context);
		addView(list);
	}

	/** Loads once until reset. */
	@Override
	public void load() {
		if (loaded) return;
		// Set before the thread starts, so another call while this fetch is still running does not
		// start a second one.
		loaded = true;
		new Thread(new Runnable() {
			public void run() {
				final List<String> rows = new ArrayList<String>();
				try {
					rows.addAll(fetch());
				} catch (Exception e) {
					// fetch returns its list only on success, so after a failure rows holds just
					// this one entry.
					rows.add("加载失败");
				}
				main.post(new Runnable() {
					public void run() {
						list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
								rows.isEmpty() ? java.util.Collections.singletonList("暂无订单") : rows));
					}
				});
			}
		}, "y-orders").start();
	}

	public void reset() {
		loaded = false;
	}

	List<String> fetch() throws Exception {
		List<String> rows = new ArrayList<String>();
		// Only page 1 is requested, with PAGE_SIZE entries and null as the third argument.
		Response r = new YInventoryService().getPartyOrderList(1, YInventoryService.PAGE_SIZE, null);
		// A body of another type or without data gives no rows, which shows as the empty-state
		// row.
		if (r.obj instanceof YInitiateOrderInfo && ((YInitiateOrderInfo) r.obj).data != null) {
			for (YInitiateOrderInfo.YInitiateOrderDataItem o : ((YInitiateOrderInfo) r.obj).data) {
				// The package name goes on the first line, with store and status on the second.
				rows.add(o.packageName + "\n" + o.storesName + "  " + o.statusDesc);
			}
		}
		return rows;
	}
}
