/*
 * Feeds an expandable list of categories. group holds the top-level Cate entries, and child holds,
 * at the same index, the Cate entries under each group. Group rows show the name and an up or down
 * arrow image. Child rows show the name and an arrow that is visible only when checked. Views are
 * recycled through holder objects kept in each row's tag, and setData swaps both lists without
 * notifying the list view.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Cate;

import java.util.ArrayList;

public class FilterSecondExAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Index-aligned with child: child.get(i) lists the children of group.get(i).
	 */
	private ArrayList<Cate> group;
	private ArrayList<ArrayList<Cate>> child;

	public FilterSecondExAdapter(Context context) {
		this.context = context;
	}
	public class ViewHolderGroup{
		LinearLayout groupLayout;
		TextView groupName;
		ImageView groupArrow;
		ImageView groupBotLine;
	}
	public class ViewHolderChild{
		LinearLayout childLayout;
		TextView childName;
		ImageView childArrow;
		ImageView childBotLine;
	}
	
	/**
	 * Both references replace the current ones together; getChildrenCount expects child to hold an
	 * entry for every group index.
	 */
	public void setData(ArrayList<Cate> group, ArrayList<ArrayList<Cate>> child) {
		this.group = group;
		this.child = child;
	}

	@Override
	public int getGroupCount() {
		return group != null ? group.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list gives zero children for every group.
		return child != null ? child.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is childPosition alone, so the same id appears under every group that has
		// that many children.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
    /**
     * Both callbacks only delegate to BaseExpandableListAdapter.
     */
    public void onGroupCollapsed (int groupPosition) {
    	super.onGroupCollapsed(groupPosition);
	}
    
    public void onGroupExpanded (int groupPosition){
    	super.onGroupExpanded(groupPosition);
    }
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup holderGroup;
		// The holder is created once per inflated view; a recycled view brings its holder back
		// through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_second_exlist_group_item,
					parent, false);
			holderGroup = new ViewHolderGroup();
			holderGroup.groupLayout = (LinearLayout) convertView.findViewById(R.id.filter_second_type_exlist_group_item);
			holderGroup.groupName = (TextView) convertView.findViewById(R.id.filter_second_type_exlist_group_name);
			holderGroup.groupArrow = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_group_arrow);
			holderGroup.groupBotLine = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_group_bot_line);
			convertView.setTag(holderGroup);
		}else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		holderGroup.groupName.setText(group.get(groupPosition).name);
		// The arrow follows the bean's isExpanded field, not the isExpanded argument. Code that
		// expands or collapses a group must update that field for the image to match.
		if (group.get(groupPosition).isExpanded) {
			holderGroup.groupArrow.setImageResource(R.drawable.filter_category_group_up);
		}else{
			holderGroup.groupArrow.setImageResource(R.drawable.filter_category_group_down);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolderChild holderChild;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_second_exlist_child_item, parent,
					false);
			holderChild = new ViewHolderChild();
			holderChild.childLayout = (LinearLayout) convertView.findViewById(R.id.filter_second_type_exlist_child_item);
			holderChild.childName = (TextView) convertView.findViewById(R.id.filter_second_type_exlist_child_name);
			holderChild.childArrow = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_child_arrow);
			holderChild.childBotLine = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_child_bot_line);
			convertView.setTag(holderChild);
		}else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		holderChild.childName.setText(child.get(groupPosition).get(childPosition).name);
		if(child.get(groupPosition).get(childPosition).name.equals("食用油")){
			Log.e("dev", "sss="+child.get(groupPosition).get(childPosition).checked);
		}
		// INVISIBLE rather than GONE keeps the arrow's space, so names stay in the same place
		// whether checked or not.
		if (child.get(groupPosition).get(childPosition).checked) {
			holderChild.childArrow.setVisibility(View.VISIBLE);
		}else {
			holderChild.childArrow.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets ExpandableListView treat child rows as clickable.
		return true;
	}

}
