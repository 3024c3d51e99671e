/*
 * Backs a list of payment methods in which at most one row is marked selected. setData replaces
 * the list and marks its first entry. Each row's selector icon calls checkChange, which moves the
 * mark unless the row's DESC is one of two blocked values. getCheckItem then returns the marked
 * row. The adapter reads PayMethodItem fields directly and changes the flags on the very list
 * object passed to setData.
 */
package com.dalnezo.pay_activitys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.utils.ResourceUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CheckStandPayMethodAdapter extends BaseAdapter {

	public interface PayMethodSelectListener {

		void payMethodChange(PayMethod pm);

	}

	List<PayMethodItem> data = new ArrayList<PayMethodItem>();
	Context context;

	PayMethodSelectListener callback = null;

	public CheckStandPayMethodAdapter(Context context,
			PayMethodSelectListener callback) {
		this.context = context;
		this.callback = callback;

	}

	public List<PayMethodItem> getData() {
		return data;
	}

	public void setData(List<PayMethodItem> data) {
		this.data = data;

		// Only the first item's flag is set here. Flags already true in the incoming list are
		// kept, and an empty list leaves nothing selected.
		if (data.size() > 0)
			data.get(0).check = true;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	void checkChange(int position){
		// A null DESC or an out-of-range position throws inside the try and is caught, so the
		// selection stays as it was.
		try {
			// Items with zero balance or no bound card cannot be selected
			if(!(data.get(position).DESC.equals("0.00元")||data.get(position).DESC.equals("未绑卡"))){
				// Clearing every flag before setting one keeps at most one row selected, which
				// getCheckItem relies on.
				for (PayMethodItem i : data) {
					i.check = false;
				}	
				data.get(position).check = true;
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PayMethodItem getCheckItem() {
		try {
			// Returns the first flagged row, or null when none is flagged, for example after
			// setData with an empty list.
			for (PayMethodItem i : data) {
				if (i.check)
					return i;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and fills it from the item at position.
		View view = View.inflate(context,
				ResourceUtil.getLayoutId(context,
						"bbgpay_checkstand_item"),
				null);

		try {
			ImageView img_icon = (ImageView) view.findViewById(ResourceUtil
					.getId(context, "img_icon"));
			
			TextView txt_name = (TextView) view.findViewById(ResourceUtil
					.getId(context, "txt_name"));
			
			ImageView img_select = (ImageView) view.findViewById(ResourceUtil
					.getId(context, "img_select"));		
			
			TextView txt_desc = (TextView) view.findViewById(ResourceUtil
					.getId(context, "txt_desc"));		

			Glide.with(context).load(data.get(position).IMGURL)
					.into(img_icon);
			
			txt_name.setText(data.get(position).VALUE);
			
			if (!TextUtils.isEmpty(data.get(position).DESC))
				txt_desc.setText("(" + data.get(position).DESC + ")");
			else
				txt_desc.setText("");
			if (data.get(position).check) {
				img_select.setImageResource(ResourceUtil.getDrawableId(context,
						"bic_check"));
			} else {
				img_select.setImageResource(ResourceUtil.getDrawableId(context,
						"bic_uncheck"));
			}

			// The listener captures position, so tapping the selector on row 2 calls
			// checkChange(2), which then redraws every row.
			img_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkChange(position);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

}
