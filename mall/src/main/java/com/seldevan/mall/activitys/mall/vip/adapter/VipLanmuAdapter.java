/*
 * Feeds a list of LanmuData plates to a list view. Each row shows the plate's name and subtitle
 * and a strip of advert tiles built from its grids. Rows are recycled, but the strip is emptied
 * and refilled on every bind. Each tile loads its image through the shared ImageLoader with the
 * application's thumbnail options and opens its advert through IntentHelper when tapped.
 */
package com.seldevan.mall.activitys.mall.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.manager.bean.vip.VipLanmuResult.LanmuData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The VIP home's plates (栏目): a title, a subtitle and a row of advert tiles each. */
public class VipLanmuAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Never null, because it starts empty and setData replaces null with a new empty list, so
	 * getCount and getView need no checks. The caller's list is kept as is, not copied.
	 */
	private ArrayList<LanmuData> data = new ArrayList<LanmuData>();

	public VipLanmuAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<LanmuData> data) {
		this.data = data == null ? new ArrayList<LanmuData>() : data;
		// Makes the attached list rebuild its rows from the new list.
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
		// The id is just the position, so ids change when the data is replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated only when no recycled one is offered; a reused row still shows the
		// previous plate until the lines below overwrite it.
		if (view == null) {
			view = inflater.inflate(R.layout.item_vip_lanmu, parent, false);
		}
		LanmuData item = data.get(position);
		((TextView) view.findViewById(R.id.lanmu_name)).setText(item.name);
		((TextView) view.findViewById(R.id.lanmu_subtitle)).setText(item.subtitle);
		LinearLayout grids = (LinearLayout) view.findViewById(R.id.lanmu_grids);
		// Needed because a recycled row still holds the previous plate's tiles; without this line,
		// tiles would pile up as the list scrolls.
		grids.removeAllViews();
		// A plate with null grids shows its name and subtitle above an empty strip.
		if (item.grids != null) {
			// advert is final so that each tile's click listener captures its own advert.
			for (final AdvertResult advert : item.grids) {
				View tile = inflater.inflate(R.layout.item_vip_lanmu_grid, grids, false);
				((TextView) tile.findViewById(R.id.grid_name)).setText(advert.name);
				ImageLoader.getInstance().displayImage(advert.image, (ImageView) tile.findViewById(R.id.grid_image),
						BaseApplication.getInstance().getThumbOptions());
				tile.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						IntentHelper.openAdvert(context, advert);
					}
				});
				grids.addView(tile);
			}
		}
		return view;
	}
}
