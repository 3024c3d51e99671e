/*
 * Supplies a ViewPager with a fixed ten pages, each showing one praising member's round avatar at
 * a ninth of the pager width, so several avatars appear side by side. instantiateItem inflates a
 * fresh view for every page and fills it from the list by position. Because getItemPosition
 * returns POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged. setList stores
 * the caller's list itself, so destroy clears that same list object before dropping the reference.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.product.member.PraisePerson;
import com.zalnovex.yhfreshmarket.ui.common.RoundImageView;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PraisePersonAdapter extends PagerAdapter {
	
	List<PraisePerson> list = new ArrayList<PraisePerson>();
	
	int praiseCount = 0;
	
	public void setList(List<PraisePerson> list) {
		this.list = (list == null) ? new ArrayList<PraisePerson>() : list;
	}
	
	public List<PraisePerson> getList() {
		return list;
	}

	Context mContext;
	
	public PraisePersonAdapter(Context ctx){
		mContext = ctx;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every existing page as stale, so after setList plus
		// notifyDataSetChanged all ten pages are re-inflated with the new avatars.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// The count stays at ten whatever the list size, e.g. with three members, pages 3 to 9
		// still exist but show nothing.
		return 10;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_detail_like, null);
		RoundImageView memberAvatar = (RoundImageView)convertView.findViewById(R.id.imgview_product_detail_avatar);
		// Pages past the end of the list hide the avatar and are never added to the container,
		// leaving an empty slot of the same width.
		if(position>=list.size()){
			memberAvatar.setVisibility(View.GONE);
		}else{
			if(!Utils.isNull(list.get(position).memberHeadUrl)){
				ImageLoader.getInstance().displayImage(list.get(position).memberHeadUrl, memberAvatar, ImageLoaderManager.getInstance().getOption(R.drawable.avatar_default));
			}else{
				memberAvatar.setBackgroundResource(R.drawable.avatar_default);
			}
			container.addView(convertView);
		}
		
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void destroy() {
		if(list != null){
			list.clear();
			list = null;
		}
	}

	@Override
	public float getPageWidth(int position) {
		// each page takes a ninth of the pager width
		return 0.1111111111111f;
	}

}
