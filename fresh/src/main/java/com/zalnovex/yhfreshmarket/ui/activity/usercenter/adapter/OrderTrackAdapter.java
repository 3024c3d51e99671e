/*
 * Shows an order's logistics track as a vertical timeline. Each row has the info text, the operate
 * time as yyyy-MM-dd HH:mm:ss, a dot image, and top and bottom connector lines. The first row is
 * highlighted with a green dot and green text and has no top line, and the last row has no bottom
 * line, so a one-row list shows neither line. The list is held by reference and swapped with
 * setData.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderTrackInfoBean.TrackInfo;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

import java.util.ArrayList;

/**
 * 订单物流信息列表适配器
 *
 */
public class OrderTrackAdapter extends BaseAdapter {

	private Activity activity = null;
	/**
	 * The constructor replaces this with its argument, which may be null. getCount then returns 0,
	 * so getView is not asked for any row.
	 */
	private ArrayList<TrackInfo> data = new ArrayList<TrackInfo>();

	public OrderTrackAdapter(Activity activity, ArrayList<TrackInfo> data) {
		this.activity = activity;
		this.data = data;
	}
	@Override
	public boolean isEnabled(int position) {
		// Only the first row is enabled, so only that row responds to taps in the list.
		return position == 0;
	}

	public ArrayList<TrackInfo> getData() {
		return data;
	}

	/**
	 * Keeps the given list itself and redraws; later changes to that list need another
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<TrackInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.layout_order_track_item, null);
			holder.initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.trackInfo.setText(data.get(position).info);
		holder.trackTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", data.get(position).operateTime));
		// The newest entry, at position 0, gets a green dot and green text and no line above it;
		// every other row gets a white dot and gray text.
		if(position == 0){
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.trackImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_track_green));
			holder.trackInfo.setTextColor(activity.getResources().getColor(R.color.text_green_color));
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.trackImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_track_white));
			holder.trackInfo.setTextColor(activity.getResources().getColor(R.color.gray_666));
		}
		// With a single row, position 0 is also the last, so both connector lines are hidden.
		if(position == data.size() - 1){
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Child views of one track row, filled once by initViewHolder and kept as the row's tag.
	 */
	private class ViewHolder{
		private TextView trackInfo = null;
		private TextView trackTime = null;
		private ImageView trackImage = null;
		private ImageView topLine = null;
		private ImageView bottomLine = null;
		
		public void initViewHolder(View view){
			trackInfo = (TextView) view.findViewById(R.id.trackInfo);
			trackTime = (TextView) view.findViewById(R.id.trackTime);
			trackImage = (ImageView) view.findViewById(R.id.trackImage);
			topLine = (ImageView) view.findViewById(R.id.topLine);
			bottomLine = (ImageView) view.findViewById(R.id.bottomLine);
		}

	}

}
