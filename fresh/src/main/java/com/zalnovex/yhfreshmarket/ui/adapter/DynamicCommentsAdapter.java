/*
 * Binds DynamicMsgBean entries (reply, praise and comment notices) to rows that show a product
 * image, a type icon and label, a time, and a two-colour description. A praise entry also shows up
 * to three liker avatars and a count line. Rows are recycled through a ViewHolder kept in the
 * view's tag. The adapter is also the click listener for every row, and it reads the bound bean
 * back from that tag. Clicking a reply or comment opens DynamicCommentActivity.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicBean;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicCommentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicCommentsAdapter extends DynamicBaseAdapter implements
		View.OnClickListener {
	/**
	 * Holds a row's views and the bean last bound to it, so that onClick can tell which entry was
	 * tapped.
	 */
	private class ViewHolder {
		ImageView productImage;
		TextView typeView, timeView, desView, praiseCountView;
		ImageView head1View, head2View, head3View;
		View lineView;
		View praiseLayout;
		private DynamicBean.DynamicMsgBean dataBean;

		private void initView(View contentView) {
			productImage = (ImageView) contentView
					.findViewById(R.id.product_image);
			typeView = (TextView) contentView.findViewById(R.id.type);
			timeView = (TextView) contentView.findViewById(R.id.time);
			desView = (TextView) contentView.findViewById(R.id.des);
			praiseCountView = (TextView) contentView
					.findViewById(R.id.praise_user_count);
			lineView = contentView.findViewById(R.id.line);
			head1View = (ImageView) contentView.findViewById(R.id.head1);
			head2View = (ImageView) contentView.findViewById(R.id.head2);
			head3View = (ImageView) contentView.findViewById(R.id.head3);
			praiseLayout = contentView.findViewById(R.id.layout_praise);
		}

		/**
		 * Runs on every bind, including for recycled rows, so every view it sets must be set in
		 * every branch so that no state is left over from the previous entry.
		 */
		private void initData(final DynamicBean.DynamicMsgBean dataBean) {
			this.dataBean = dataBean;
			ImageLoader.getInstance().displayImage(dataBean.goodsImgKey,
					productImage, mMapOptions);
			// Type 1 and type 3 get a two-line description and no praise block. Type 2 gets one
			// line and the praise block. Any other value changes neither the icon nor the praise
			// block, so a recycled row keeps them from its previous entry.
			switch (dataBean.messageType) {
			case 1:
				typeView.setCompoundDrawablesWithIntrinsicBounds(mContext
						.getResources().getDrawable(
								R.drawable.dynamic_mst_type_replay), null,
						null, null);
				desView.setMaxLines(2);
				this.praiseLayout.setVisibility(View.GONE);
				break;
			case 2:
				typeView.setCompoundDrawablesWithIntrinsicBounds(mContext
						.getResources().getDrawable(
								R.drawable.dynamic_mst_type_praise), null,
						null, null);
				desView.setMaxLines(1);
				this.praiseLayout.setVisibility(View.VISIBLE);
				// Runs after the block is made visible because it may hide the block again when
				// there are no avatar keys.
				initPraiseLayout();
				break;
			case 3:
				typeView.setCompoundDrawablesWithIntrinsicBounds(mContext
						.getResources().getDrawable(
								R.drawable.dynamic_mst_type_comments), null,
						null, null);
				desView.setMaxLines(2);
				this.praiseLayout.setVisibility(View.GONE);
				break;
			}

			timeView.setText(dataBean.msgdisTime);
			typeView.setText(dataBean.messageTypeContent);

			// The prefix and body are joined so they can share one TextView, with the prefix and
			// body coloured separately by spans.
			String contentString = dataBean.showHead + dataBean.showContent;
			SpannableStringBuilder builder = new SpannableStringBuilder(
					contentString);
			// 设置前缀颜色
			ForegroundColorSpan span666 = new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.color_6));
			ForegroundColorSpan span333 = new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.color_3));
			// Span ends are exclusive, so with showHead "Tom: " (5 chars) and showContent "hi" the
			// first span covers 0 to 5 and the second covers 5 to 7.
			builder.setSpan(span666, 0, dataBean.showHead.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(span333, dataBean.showHead.length(),
					contentString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			desView.setText(builder);

		}

		/**
		 * Depends on initData having stored dataBean first. With more than three keys only the
		 * first three avatars are shown.
		 */
		private void initPraiseLayout() {
			if (dataBean.praiseImgKeys != null
					&& dataBean.praiseImgKeys.size() > 0) {
				// Each branch sets all three avatar visibilities, because a recycled row may still
				// show avatars from an entry with more likes.
				if (dataBean.praiseImgKeys.size() == 1) {
					head1View.setVisibility(View.VISIBLE);
					head2View.setVisibility(View.GONE);
					head3View.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(0), head1View,
							mHeadOptions);
				} else if (dataBean.praiseImgKeys.size() == 2) {
					head1View.setVisibility(View.VISIBLE);
					head2View.setVisibility(View.VISIBLE);
					head3View.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(0), head1View,
							mHeadOptions);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(1), head2View,
							mHeadOptions);
				} else if (dataBean.praiseImgKeys.size() >= 3) {
					head1View.setVisibility(View.VISIBLE);
					head2View.setVisibility(View.VISIBLE);
					head3View.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(0), head1View,
							mHeadOptions);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(1), head2View,
							mHeadOptions);
					ImageLoader.getInstance().displayImage(
							dataBean.praiseImgKeys.get(2), head3View,
							mHeadOptions);
				}
				// With more than three keys, the formatted count is praiseCount if it exceeds the
				// number of keys, otherwise the key count as a string. For example, 5 keys with
				// praiseCount 12 shows 12, and with praiseCount 2 shows "5".
				if(dataBean.praiseImgKeys.size()>3){
					praiseCountView.setText(String.format(mContext
							.getString(R.string.dynamic_praise_count),
							dataBean.praiseCount > dataBean.praiseImgKeys.size() ? 
									dataBean.praiseCount:(dataBean.praiseImgKeys.size()+"")));
				}else{
					// One to three likers get a fixed label instead of a count.
					praiseCountView.setText("觉得很赞");
				}
				
			} else {
				praiseLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Built once in the constructor and shared by all rows: one set with a product placeholder and
	 * one with an avatar placeholder.
	 */
	private DisplayImageOptions mMapOptions, mHeadOptions;

	public DynamicCommentsAdapter(Context context) {
		super(context);
		mMapOptions = ImageLoaderManager.getInstance().getOption(
				R.drawable.img_category_default);
		mHeadOptions = ImageLoaderManager.getInstance().getOption(
				R.drawable.avatar_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row listener and the touch scale effect are attached only when a view is first
		// inflated; recycled views already carry them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_dynamiccomments_item, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
			convertView.setOnClickListener(this);
			UIUtil.addViewTouchScaleEffect(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The last row hides its divider with INVISIBLE, which keeps the row height the same as
		// the other rows.
		if (getCount() - 1 == position) {
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		}
		// The cast assumes the DynamicListView's list holds only DynamicMsgBean items.
		viewHolder.initData((DynamicBean.DynamicMsgBean) getItem(position));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		// Only reply (1) and comment (3) entries navigate; tapping a praise entry does nothing.
		if (viewHolder != null && viewHolder.dataBean != null
				&& (viewHolder.dataBean.messageType == 1 ||viewHolder.dataBean.messageType == 3) ) {
			Intent intent = new Intent(mContext, DynamicCommentActivity.class);
			intent.putExtra("msgKey", viewHolder.dataBean.messageId);
			intent.putExtra("msgType", viewHolder.dataBean.messageType);
			mContext.startActivity(intent);
		}
	}

}
