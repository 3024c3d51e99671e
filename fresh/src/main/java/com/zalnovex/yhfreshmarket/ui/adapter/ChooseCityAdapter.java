/*
 * Shows one list row per group of ProvinceDataBean entries, with a header and one clickable label
 * per entry. The header text comes from the group's first entry, and the labels are added to the
 * row's CityLayout. A label is drawn as selected when its name occurs inside curProvince. Tapping
 * a label passes that entry's name, isDirectly flag and cityList to the IChooseCityView given at
 * construction. Every getView call inflates a new row.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.city.ProvinceDataBean;
import com.zalnovex.yhfreshmarket.ui.iview.IChooseCityView;
import com.zalnovex.yhfreshmarket.ui.widget.layout.CityLayout;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter {

	private List<List<ProvinceDataBean>> datas;
	private Context mContext;
	private LayoutInflater mInflater;
	private IChooseCityView mChooseCityView;
	/**
	 * Compared with contains(), not equals(), so an entry is selected whenever its name is a
	 * substring of this value; it must be non-null or createTextView throws.
	 */
	private String curProvince;

	public ChooseCityAdapter(Context context,
			List<List<ProvinceDataBean>> datas, IChooseCityView chooseCityView,
			String curProvince) {
		this.mContext = context;
		this.datas = datas;
		this.curProvince = curProvince;
		this.mChooseCityView = chooseCityView;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list never calls getItem on it.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is discarded and a row is inflated on every call. The code only ever adds
		// labels to cityLayout and never removes them, so a reused row would keep the previous
		// group's labels plus the new ones.
		ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.adapter_choosecity_item,
				parent, false);
		viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
		viewHolder.cityLayout = (CityLayout) convertView
				.findViewById(R.id.citylayout);
		convertView.setTag(viewHolder);
		List<ProvinceDataBean> itemData = (List<ProvinceDataBean>) getItem(position);
		// A null or empty group leaves the title as inflated and adds no labels.
		if (itemData != null && itemData.size() > 0) {
			// Only the first entry's titleName is used; later entries in the same group are
			// expected to share it.
			viewHolder.title.setText(itemData.get(0).titleName);
			for (int i = 0; i < itemData.size(); i++) {
				final ProvinceDataBean city = itemData.get(i);
				TextView textView = createTextView(city);
				viewHolder.cityLayout.addView(textView);
			}
		}
		return convertView;
	}

	private TextView createTextView(final ProvinceDataBean city) {
		TextView cityText = new TextView(mContext);
		ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cityText.setLayoutParams(viewParams);
		// Selected and normal labels differ in both background and text colour, so each branch
		// must set both to keep a label from mixing the two styles.
		if (curProvince.contains(city.name)) {
			cityText.setBackgroundResource(R.drawable.bg_city_selected);
			cityText.setTextColor(mContext.getResources().getColor(
					R.color.text_green_color));
		} else {
			cityText.setBackgroundResource(R.drawable.bg_city_normal);
			cityText.setTextColor(mContext.getResources().getColor(
					R.color.color_6));
		}
		cityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		cityText.setGravity(Gravity.CENTER);
		cityText.setText(city.name);
		// city is the final copy captured per label, so each listener reports its own entry and
		// not the last entry of the loop.
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChooseCityView.onProvinceItemClick(city.name, city.isDirectly,
						city.cityList);
			}
		});

		return cityText;
	}

	/**
	 * Stored as the row's tag, but this adapter never reads the tag back.
	 */
	static class ViewHolder {
		TextView title;
		TextView name;
		CityLayout cityLayout;
	}

}
