/*
 * Binds DynamicActiivtyBean entries to rows with an image, time and description, choosing the
 * fields by activityType. Type 3 shows an activity image and name with no time, and tapping it
 * opens WebActivity with the activity's name and URL. Every other type shows a red packet icon,
 * time and content, and tapping it opens a share panel for the red packet link. The bound bean is
 * kept in the row's ViewHolder tag so onClick can read it.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.utils.ShareUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicDiscountAdapter extends DynamicBaseAdapter implements
		View.OnClickListener,ShareUtil.ShareCallback {
	/**
	 * Holds a row's views and the bean last bound to it, for use by onClick.
	 */
	private class ViewHolder {
		ImageView image;
		TextView desView, timeView;
		private DynamicBean.DynamicActiivtyBean dataBean;

		private void initView(View contentView) {
			image = (ImageView) contentView.findViewById(R.id.image);
			timeView = (TextView) contentView.findViewById(R.id.time);
			desView = (TextView) contentView.findViewById(R.id.des);
		}

		private void initData(final DynamicBean.DynamicActiivtyBean dataBean) {
			this.dataBean = dataBean;
			// Type 3 clears the time so a recycled row shows no time left over from a red packet
			// entry.
			if (dataBean.activityType == 3) {
				timeView.setText("");
				// The image is loaded only for a non-empty key; otherwise the ImageView is left as
				// it is.
				if(!Utils.isEmpty(dataBean.activityImgKey)){
					ImageLoader.getInstance().displayImage(dataBean.activityImgKey,
							image, mMapOptions);
				}
				desView.setText(dataBean.activityName);
			} else {
				if(!Utils.isEmpty(dataBean.redPacketIconKey)){
					ImageLoader.getInstance().displayImage(dataBean.redPacketIconKey,
							image, mMapOptions);
				}
				timeView.setText(dataBean.msgdisTime);
				desView.setText(dataBean.redPacketContent);
			}
		}

	}

	private DisplayImageOptions mMapOptions;

	public DynamicDiscountAdapter(Context context) {
		super(context);
		mMapOptions = ImageLoaderManager.getInstance().getOption(
				R.drawable.img_hot_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Tag, touch effect and click listener are attached once per inflated view and reused with
		// it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_dynamicdiscount_item, null);
			viewHolder.initView(convertView);
			UIUtil.addViewTouchScaleEffect(convertView);
			convertView.setTag(viewHolder);
			convertView.setOnClickListener(this);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.initData((DynamicBean.DynamicActiivtyBean) getItem(position));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null && viewHolder.dataBean != null) {
			// Branches on the same activityType test as initData, so the click action matches what
			// the row shows.
			if (viewHolder.dataBean.activityType == 3) {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("title", viewHolder.dataBean.activityName);
				intent.putExtra("url", viewHolder.dataBean.activityUrl);
				mContext.startActivity(intent);
			} else {
				share(viewHolder.dataBean.redUrl,
						viewHolder.dataBean.redPacketContent);
			}
		}
	}

	/**
	 * Shares with the app launcher icon as the image, the given URL as the link and the red packet
	 * text as the message. This adapter is registered as the ShareCallback.
	 */
	private void share(String url, String content) {
		ShareMessageInfo.ShareMessageData pShareData = new ShareMessageInfo.ShareMessageData();
		pShareData.resId = R.drawable.ic_launcher;
		pShareData.link = url;
		pShareData.message = content;
		ShareUtil sd = new ShareUtil(mContext, this, pShareData, true);
		sd.showShare();
	}

	/**
	 * Share results are ignored; the list is not updated after a share.
	 */
	@Override
	public void onSuccess() { 
	}

	@Override
	public void onError() { 
	}

	@Override
	public void onShareStart() { 
		
	}

}
