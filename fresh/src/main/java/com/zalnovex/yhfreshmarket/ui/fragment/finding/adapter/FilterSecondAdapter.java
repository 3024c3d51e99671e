/*
 * Adapts a mixed list of filter entries for a plain list view. Each Cate is drawn as its name, and
 * each Range as two amounts passed through FormatUtil.cent2YuanRe and joined by "－". Either kind
 * shows its arrow when its checked flag is set. Rows are recycled through a ViewHolder kept in the
 * view tag, and the last row gets a different divider colour and no bottom margin.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Cate;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Range;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;

import java.util.ArrayList;

public class FilterSecondAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Starts as an empty list so counts are zero before setData; setData may later store null,
	 * which getCount and getItem treat as empty.
	 */
	private ArrayList<Object> data = new ArrayList<Object>();
	
	public FilterSecondAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list reference as given and does not call notifyDataSetChanged.
	 */
	public void setData(ArrayList<Object> data) {
		this.data = data;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_second_list_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.filter_second_type_name);
			holder.arrow = (ImageView)convertView.findViewById(R.id.filter_second_type_arrow);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.filter_second_type_list_item);
			holder.botLine = (ImageView)convertView.findViewById(R.id.filter_second_type_bot_line);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only Cate and Range are drawn; any other object leaves the name and arrow as the
		// recycled row last showed them.
		if(data.get(position) instanceof Cate){
			holder.name.setText(((Cate)data.get(position)).name);
			if(((Cate)data.get(position)).checked){
				holder.arrow.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the arrow's space in the layout, unlike GONE.
				holder.arrow.setVisibility(View.INVISIBLE);
			}
		}else if(data.get(position) instanceof Range){
			holder.name.setText(FormatUtil.cent2YuanRe(((Range)data.get(position)).left)+"－"
					+FormatUtil.cent2YuanRe(((Range)data.get(position)).right));
			if(((Range)data.get(position)).checked){
				holder.arrow.setVisibility(View.VISIBLE);
			}else{
				holder.arrow.setVisibility(View.INVISIBLE);
			}
		}
		// Both branches set colour and margins because a recycled view may come from either
		// position. Each copies the current width and height into fresh LinearLayout params before
		// setting margins.
		if(data!=null && position==data.size()-1){
			holder.botLine.setBackgroundResource(R.color.color_c);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.botLine.getLayoutParams());
			lp.setMargins(0, 0, 0, 0);
			holder.botLine.setLayoutParams(lp);
		}else{
			holder.botLine.setBackgroundResource(R.color.color_df);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.botLine.getLayoutParams());
			lp.setMargins(0, 0, 0, 1);
			holder.botLine.setLayoutParams(lp);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public ImageView arrow;
		public LinearLayout layout;
		public ImageView botLine;
	}
	
}
