/*
 * Shows SKU spec values as buttons and keeps a single choice among them. A click on an enabled
 * button calls select, which toggles that value and unchecks all others, then passes the value and
 * this adapter to the ISpecListener. The listener can read the outcome through getSelectList,
 * which returns every value whose checked flag is set. Disabled values ignore clicks and are drawn
 * in a grey text colour, with their own background when they are also checked.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.product.spec.SkuValue;
import com.custom.vg.list.CustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends CustomAdapter {
	private Context mContext = null;
	private List<SkuValue> list = null;

	public interface ISpecListener {
		void onSpecClick(SkuValue data, ProductSpecAdapter adapter);
	}

	ISpecListener callback;

	public void setListener(ISpecListener listener) {
		callback = listener;
	}

	class ViewHolder {
		Button btnSpec;
	}

	public ProductSpecAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<SkuValue> data) {
		this.list = (data == null) ? new ArrayList<SkuValue>() : data;
	}

	public List<SkuValue> getList() {
		if (list == null)
			list = new ArrayList<SkuValue>();

		return list;
	}

	/**
	 * Builds a new list on each call, so changes to it do not affect the adapter's data, and
	 * returns an empty list when no data is set.
	 */
	public List<SkuValue> getSelectList() {
		List<SkuValue> data = new ArrayList<SkuValue>();
		if (list != null) {
			for (SkuValue spec : list) {
				if (spec.checked) {
					data.add(spec);
				}
			}
		}

		return data;
	}

	public void addList(List<SkuValue> data) {
		if (data ==null)
			return;
		if (list == null)
			list = new ArrayList<SkuValue>();

		// The incoming list replaces the current one rather than being appended to it.
		list = data;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	void setRecommentsImageHeight(ImageView view) {
		ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
		// The width is a fraction of the screen width, e.g. 1080 px / 4.5 = 240 px, and the height
		// is half of that, 120 px.
		mLayoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.5);
		mLayoutParams.height = mLayoutParams.width / 2;
		view.setLayoutParams(mLayoutParams);
	}

	/**
	 * Items are matched by id with equals, so data.id must be non-null. Clicking a value that is
	 * already checked unchecks it, which leaves nothing selected.
	 */
	void select(SkuValue data) {
		for (SkuValue sku : list) {
			if (data.id.equals(sku.id)) {
				sku.checked = !sku.checked;
			} else {
				sku.checked = false;
			}
		}
	}

	void setCommentsImageHeight(Button view) {
		ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
		// For example, 1080 px / 5 = 216 px wide and 216 / 3 = 72 px high, using integer division.
		mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 5;
		mLayoutParams.height = mLayoutParams.width / 3;
		view.setLayoutParams(mLayoutParams);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final SkuValue mData = list.get(position);
		ViewHolder vh;
		if (convertview == null) {
			vh = new ViewHolder();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_spec_item, null);
			vh.btnSpec = (Button) convertview.findViewById(R.id.btn_spec);

			convertview.setTag(vh);

		} else {
			vh = (ViewHolder) convertview.getTag();
		}
		vh.btnSpec.setText(mData.name);
		// There are three styles: enabled (selected or not), disabled and checked, and disabled
		// and unchecked.
		if (!mData.disable) {
			if (mData.checked) {
				vh.btnSpec.setBackgroundResource(R.drawable.bg_spec_sel);
				vh.btnSpec.setTextColor(0xff65bc31);
			} else {
				vh.btnSpec.setBackgroundResource(R.drawable.bg_spec);
				vh.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_3));
			}
		} else if (mData.disable && mData.checked) {
			vh.btnSpec.setBackgroundResource(R.drawable.bg_spec_sel_disable);
			vh.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_df));
		} else {
			vh.btnSpec.setBackgroundResource(R.drawable.bg_spec);
			vh.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_df));
		}
		// The listener is set again on every bind, so a recycled button always acts on the item
		// now in this row.
		vh.btnSpec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mData.disable) {
					select(mData);
					if (callback != null) {
						callback.onSpecClick(mData, ProductSpecAdapter.this);
					}
				}
			}
		});
		return convertview;
	}
}
