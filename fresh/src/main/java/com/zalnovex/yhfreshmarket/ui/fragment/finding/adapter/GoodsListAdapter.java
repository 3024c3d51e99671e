/*
 * Binds search-result goods to list rows. Each row shows name, image, current price, a
 * struck-through original price, and either a buy/cart button or a quantity stepper. The buy
 * button leads to ISearchListFilterView.buyNow or addToCart. The stepper changes
 * GoodsBean.buyCount in place and redraws at once, and the handler later reports the count through
 * updateQuantity; tapping the row calls toDetailActivity. Buttons and the handler do nothing while
 * interf is null, so setInterf comes before taps. setScrollState decides whether getView loads
 * images or shows a placeholder.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.GoodsBean;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterView;
import com.zalnovex.yhfreshmarket.ui.iview.IShowBottom;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 搜索首页商品列表显示
 */
public class GoodsListAdapter extends BaseAdapter {
	/**
	 * Both quantity buttons send this message, and each click clears any pending one for the same item first.
	 * Several taps on one item within 300 ms therefore send a single update carrying the final count.
	 */
	private static final int MSG_UPDATEQUANTITY = 1;
	private Context context;
	private ArrayList<GoodsBean> data;
	/**
	 * When true, getView skips image loading, shows the default product drawable and leaves the
	 * URL in the image view's tag. When false, it tags the view with "1" and loads the URL.
	 */
	private boolean scrollState = false;
	private ISearchListFilterView interf;
	private IShowBottom interf2;

	public void setScrollState(boolean scrollState) {
		this.scrollState = scrollState;
	}

	public ArrayList<GoodsBean> getData() {
		return data;
	}

	public void setData(ArrayList<GoodsBean> data) {
		this.data = data;
	}

	public GoodsListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Either may be null; every use checks for it except the row tap, whose exception is caught
	 * and logged.
	 */
	public void setInterf(ISearchListFilterView interf, IShowBottom interf2) {
		this.interf = interf;
		this.interf2 = interf2;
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

	/**
	 * 立即购买或加入购物车
	 */
	private OnClickListener mBuyOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// getView sets this tag to the row's bean only when it attaches this listener.
			GoodsBean bean = (GoodsBean) v.getTag();
			if (bean != null) {
				// productType "1", "2" or "3" goes straight to buyNow; any other type takes the
				// cart path below.
				if (("1").equals(bean.productType) || ("2").equals(bean.productType) || ("3").equals(bean.productType)) {
					if (interf != null) {
						interf.buyNow(bean.productId, bean.productType);
					}
				} else {
					if (interf != null) {
						// goodsStatus "1" or "2" blocks adding with a toast. getView already
						// removes the listener for those statuses, so this repeats that rule.
						if ("1".equals(bean.goodsStatus) || "2".equals(bean.goodsStatus)) {
							Toast.makeText(context, "库存不足！", Toast.LENGTH_SHORT).show();
						} else {
							interf.addToCart(bean.productId,bean.marketable,bean.storeCount);
							if (interf2 != null) {
								interf2.showBottom();
							}
						}
					}
				}
			}
		}
	};
	private OnClickListener mAddOrReduceClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cartContentDelete:
				// The tag is the ViewHolder set by updateBuycount, and holderBean is the bean last
				// bound to it.
				ViewHolder holder = (ViewHolder) v.getTag();
				holder.holderBean.buyCount--;
				// The minus button is only wired when buyCount exceeds 1, so the clamp keeps the
				// count from reaching 0 here: 1 becomes 0 and is reset to 1.
				if (holder.holderBean.buyCount < 1) {
					holder.holderBean.buyCount = 1;
				}
				holder.updateBuycount(holder.holderBean);
				// Handler.removeMessages matches the bean by identity, so the per-item merge only
				// works while the list holds the same GoodsBean instance.
				mHandler.removeMessages(MSG_UPDATEQUANTITY, holder.holderBean);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEQUANTITY, holder.holderBean), 300);
				break;
			case R.id.cartContentAugment:
				holder = (ViewHolder) v.getTag();
				holder.holderBean.buyCount++;
				holder.updateBuycount(holder.holderBean);
				mHandler.removeMessages(MSG_UPDATEQUANTITY, holder.holderBean);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEQUANTITY, holder.holderBean), 300);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created without a Looper argument, so messages run on the looper of the thread that builds
	 * the adapter.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATEQUANTITY:
				// buyCount is read on delivery, not when the message was posted, so the latest
				// count is sent; productId must parse as a long.
				GoodsBean brean = (GoodsBean) msg.obj;
				if (interf != null) {
					interf.updateQuantity(Long.valueOf(brean.productId), brean.buyCount,brean.marketable,brean.storeCount);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_list, null);
			holder = new ViewHolder();
			holder.layoutCount = convertView.findViewById(R.id.layout_count);
			holder.cartContentDelete = convertView.findViewById(R.id.cartContentDelete);
			holder.cartContentAugment = convertView.findViewById(R.id.cartContentAugment);
			holder.cartContentCount = (EditText) convertView.findViewById(R.id.cartContentCount);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_goods_price);
			holder.scribingPrice = (TextView) convertView.findViewById(R.id.tv_item_goods_price_scribing);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_goods_image);
			holder.buy = (ImageView) convertView.findViewById(R.id.iv_item_buy);
			UIUtil.addViewTouchScaleEffect(holder.buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data.get(position).goodsName != null) {
			holder.name.setText(data.get(position).goodsName);
		} else {
			holder.name.setText("");
		}

		String imageUrl = data.get(position).goodsImageUrl;
		if (!scrollState) {
			holder.image.setTag("1");
			ImageLoader.getInstance().displayImage(imageUrl, holder.image, ImageLoaderManager.getInstance().getOption());
		} else {
			holder.image.setTag(imageUrl);
			holder.image.setImageResource(R.drawable.default_product);
		}

		GoodsBean bean = data.get(position);
		// Binds the stepper first; it hides the buy button whenever buyCount is above 0, even
		// though the code below still sets that button's image and listener.
		holder.updateBuycount(bean);
		// 现价
		if (data.get(position).unCrossedPrice != null && !"0".equals(data.get(position).unCrossedPrice)) {
			holder.price.setText(formatPrice("￥" + FormatUtil.changeF2Y(Long.valueOf((Long.parseLong(data.get(position).unCrossedPrice))))));
		} else {
			holder.price.setText("");
		}
		// 原价
		if (data.get(position).crossedPrice != null && !"0".equals(data.get(position).crossedPrice)) {
			holder.scribingPrice.setVisibility(View.VISIBLE);
			holder.scribingPrice.setText(String.format("￥%s", FormatUtil.changeF2Y(Long.valueOf((data.get(position).crossedPrice)))));
			// setFlags replaces every paint flag with strike-through, which is why anti-aliasing
			// is turned back on next.
			holder.scribingPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.scribingPrice.getPaint().setAntiAlias(true);
		} else {
			holder.scribingPrice.setVisibility(View.GONE);
		}

		// storeCount must parse as an int; zero or less shows the disabled cart image without a
		// listener, whatever the product type.
		if (Integer.parseInt(data.get(position).storeCount) > 0) {
			if (("1").equals(data.get(position).productType) || ("2").equals(data.get(position).productType)
					|| ("3").equals(data.get(position).productType)) {
				holder.buy.setImageResource(R.drawable.ic_direct_payment_1);
				// For product types "1" to "3", goodsStatus "1" or "2" disables the button and
				// clears its listener so a recycled row cannot keep an old one.
				if ("1".equals(data.get(position).goodsStatus) || "2".equals(data.get(position).goodsStatus)) {
					holder.buy.setImageResource(R.drawable.ic_direct_payment_disable);
					holder.buy.setOnClickListener(null);
				} else {
					holder.buy.setImageResource(R.drawable.ic_direct_payment_1);
					holder.buy.setTag(data.get(position));
					holder.buy.setOnClickListener(mBuyOnClickListener);
				}
			} else {
				if ("1".equals(data.get(position).goodsStatus) || "2".equals(data.get(position).goodsStatus)) {
					holder.buy.setImageResource(R.drawable.add_cart_2_disable);
					holder.buy.setOnClickListener(null);
				} else {
					holder.buy.setImageResource(R.drawable.add_cart_2);
					holder.buy.setTag(data.get(position));
					holder.buy.setOnClickListener(mBuyOnClickListener);
				}
			}
		} else {// 库存
			holder.buy.setImageResource(R.drawable.add_cart_2_disable);
			holder.buy.setOnClickListener(null);
		}

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// interf is not checked here; a null interf or any other exception is caught
					// and logged.
					interf.toDetailActivity(data.get(position).productId, (AdapterView<?>) parent, v.findViewById(R.id.iv_item_goods_image), data
							.get(position).goodsImageUrl);
				} catch (Exception e) {
					BBGLogUtil.error(e);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		EditText cartContentCount;
		View cartContentDelete;
		View cartContentAugment;
		public TextView name;
		public TextView price;
		public ImageView image;
		public ImageView buy;
		public TextView  scribingPrice;
		View layoutCount;
		public GoodsBean holderBean;
		
		/**
		 * Stores the bean for the stepper listeners. Minus is enabled only above 1, and plus is
		 * always enabled. With buyCount 0 the buy button shows and the stepper hides. With 1 the
		 * stepper shows "1" with minus disabled, and with 3 it shows "3" and both buttons work.
		 */
		public void updateBuycount(GoodsBean bean) {
			holderBean = bean;
			if (bean.buyCount > 1) {
				cartContentDelete.setBackgroundResource(R.drawable.sub_empty_green);
				cartContentDelete.setTag(this);
				cartContentDelete.setOnClickListener(mAddOrReduceClickListener);
			} else {
				cartContentDelete.setTag(null);
				cartContentDelete.setBackgroundResource(R.drawable.sub_empty_green_disable);
				cartContentDelete.setOnClickListener(null);
			}
			cartContentAugment.setTag(this);
			cartContentAugment.setOnClickListener(mAddOrReduceClickListener);
			if (bean.buyCount > 0) {
				cartContentCount.setText(String.valueOf(bean.buyCount));
				buy.setVisibility(View.GONE);
				layoutCount.setVisibility(View.VISIBLE);
			} else {
				buy.setVisibility(View.VISIBLE);
				layoutCount.setVisibility(View.GONE);
			}
		}
	}
	
	 /**
	  * Example with "￥12.50": the currency sign spans 0–1 at 0.8 size, and pointIndex is 3. "12"
	  * spans 1–3 at full size, "50" spans 4–6 at 0.7 size, and the point itself keeps default
	  * size.
	  */
	 private Spannable formatPrice(String targetPrice) {
			int firstIndex = 0;
			int pointIndex = targetPrice.indexOf(".");
			Spannable result = new SpannableString(targetPrice);
			if (targetPrice.startsWith("￥")) {
				firstIndex = 1;
				result.setSpan(new RelativeSizeSpan(0.8F), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			result.setSpan(new RelativeSizeSpan(1F), firstIndex, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			result.setSpan(new RelativeSizeSpan(0.7F), pointIndex + 1, targetPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return result;
		}
}
