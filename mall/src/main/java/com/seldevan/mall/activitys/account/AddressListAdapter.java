/*
 * Reads AddressManagerActivity's addressInfo directly, so the list shows whatever that field holds
 * when notifyDataSetChanged is called. Each row wires three actions. Set-default sends request 2
 * with the address id, and delete sends request 1 with the address id after confirmation. Edit
 * opens NewAddressActivity with the item under "data" and request code 100.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The member's addresses with edit, delete (request 1) and set-default (request 2). */
public class AddressListAdapter extends BaseAdapter {
	private final AddressManagerActivity activity;

	public AddressListAdapter(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Returns zero while nothing has loaded, so getItem and getView are never reached with a
		// null list.
		return activity.addressInfo == null || activity.addressInfo.data == null ? 0 : activity.addressInfo.data.size();
	}

	@Override
	public AddressItem getItem(int position) {
		return activity.addressInfo.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused as they are; every text and listener below is set again, so a
		// reused row never acts on its old address.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_address_manage, parent, false);
		}
		final AddressItem item = getItem(position);
		((TextView) view.findViewById(R.id.address_name)).setText(item.name + "  " + (item.mobile == null ? "" : item.mobile));
		((TextView) view.findViewById(R.id.address_detail)).setText(
				(item.areaName == null ? "" : item.areaName) + (item.addr == null ? "" : item.addr));
		TextView def = (TextView) view.findViewById(R.id.address_default);
		def.setText(item.defAddr ? "默认地址" : "设为默认");
		def.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the label of the address that is already the default sends nothing.
				if (!item.defAddr) {
					activity.requestData(2, item.addrId);
				}
			}
		});
		view.findViewById(R.id.address_edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				item.copyData();
				activity.startActivityForResult(new Intent(activity, NewAddressActivity.class).putExtra("data", item), 100);
			}
		});
		view.findViewById(R.id.address_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the confirm button's listener sends the delete request.
				ConfirmDialog.show(activity, "确定删除该地址吗？", "删除", "取消", new ConfirmDialog.ConfirmClickListener() {
					public void onClickListener(Dialog d) {
						d.dismiss();
						activity.requestData(1, item.addrId);
					}
				});
			}
		});
		return view;
	}
}
