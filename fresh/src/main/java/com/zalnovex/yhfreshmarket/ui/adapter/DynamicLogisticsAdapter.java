/*
 * Binds DynamicBusinessBean entries to rows showing a product image, a description and a time,
 * with the divider hidden on the last row. Rows are recycled through a ViewHolder stored in the
 * view's tag. Tapping a row reads its bean from the tag and opens OrderDetailActivity with the
 * order and shop ids.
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
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicLogisticsAdapter extends DynamicBaseAdapter implements
		View.OnClickListener {
	private class ViewHolder {
		ImageView productImage;
		TextView timeView, desView;
		View lineView;
		private DynamicBean.DynamicBusinessBean dataBean;

		private void initView(View contentView) {
			productImage = (ImageView) contentView
					.findViewById(R.id.product_image);
			timeView = (TextView) contentView.findViewById(R.id.time);
			desView = (TextView) contentView.findViewById(R.id.des);
			lineView = contentView.findViewById(R.id.line);
		}

		private void initData(final DynamicBean.DynamicBusinessBean dataBean) {
			this.dataBean = dataBean;
			ImageLoader.getInstance().displayImage(dataBean.goodsImgKey,
					productImage, mMapOptions);
			desView.setText(dataBean.showContent);
			timeView.setText(dataBean.msgdisTime);
			 
		}

	}

	private DisplayImageOptions mMapOptions;

	public DynamicLogisticsAdapter(Context context) {
		super(context);
		mMapOptions = ImageLoaderManager.getInstance().getOption(
				R.drawable.img_category_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The click listener and touch effect are attached only on first inflation, and they stay
		// with the view when it is recycled.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_dynamiclogistics_item, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
			UIUtil.addViewTouchScaleEffect(convertView);
			convertView.setOnClickListener(this);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The last row hides its divider; INVISIBLE keeps its space so all rows stay the same
		// height.
		if (getCount() - 1 == position) {
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		}
		viewHolder.initData((DynamicBean.DynamicBusinessBean) getItem(position));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null && viewHolder.dataBean != null) {
			Intent intent = new Intent(mContext, OrderDetailActivity.class);
			// orderId and shopId must be decimal strings, because Long.parseLong throws
			// NumberFormatException on anything else, including null, before the activity starts.
			intent.putExtra("orderId",
					Long.parseLong(viewHolder.dataBean.orderId));
			intent.putExtra("shopId",
					Long.parseLong(viewHolder.dataBean.shopId));
			mContext.startActivity(intent);
		}
	}

}
