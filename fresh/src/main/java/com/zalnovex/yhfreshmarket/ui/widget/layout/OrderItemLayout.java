/*
 * Shows one order line item in an inflated row: price, an optional struck-through original price,
 * name, spec, quantity, image and a gift marker. Every constructor runs init, which inflates the
 * row and finds its views once. setOrderItem then stores the item and fills those views; a null
 * item leaves them unchanged.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class OrderItemLayout extends LinearLayout {

	private View viewContent;
	private DecimalFormat decimalFormat;
	private ImageView imgIcon;
	private TextView txtMktPrice, txtprice, txtName, txtSpec, txtNumber;
	private ImageView imgGift;
	private OrderBean.OrderItems orderItem;

	private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

	public OrderItemLayout(Context context, AttributeSet attr, int resid) {
		super(context, attr, resid);
		init();
	}

	public OrderItemLayout(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public OrderItemLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		viewContent = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_order_detail_item, null);
		addView(viewContent, mLayoutParams);

		imgIcon = (ImageView) viewContent
				.findViewById(R.id.item_goods_image);
		txtprice = (TextView) viewContent.findViewById(R.id.item_goods_price);
		txtMktPrice = (TextView) viewContent.findViewById(R.id.item_mkt_price);
		txtName = (TextView) viewContent.findViewById(R.id.item_goods_name);
		txtSpec = (TextView) viewContent.findViewById(R.id.item_goods_spec);
		txtNumber = (TextView) viewContent.findViewById(R.id.item_goods_number);
		imgGift = (ImageView) viewContent.findViewById(R.id.item_goods_gift);

		// Always two decimal places, so a price of 5 yuan shows as 5.00.
		decimalFormat = new DecimalFormat("0.00");
	}

	public void setOrderItem(OrderBean.OrderItems item) {
		orderItem = item;
		setData();
	}

	private void setData() {
		if (orderItem != null) {
			// Prices are stored in cents and divided by 100: an unCrossedPrice of 1250 shows as
			// "￥12.50".
			txtprice.setText("￥"
					+ decimalFormat.format(orderItem.unCrossedPrice / 100.0d));
			txtName.setText(orderItem.name);
			txtSpec.setText(orderItem.specText);
			// Hidden first, then shown only for a non-null positive crossedPrice, so a reused row
			// never keeps the struck-through price of an earlier item.
			txtMktPrice.setVisibility(View.GONE);
			if (orderItem.crossedPrice != null && orderItem.crossedPrice > 0) {
				txtMktPrice.setVisibility(View.VISIBLE);
				// setFlags replaces all paint flags on this text with the strikethrough flag
				// alone.
				txtMktPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				txtMktPrice.setText("￥"
						+ decimalFormat.format(orderItem.crossedPrice / 100.0d));
			}
			txtNumber.setText("X" + orderItem.buyNum);
			ImageLoader.getInstance().displayImage(orderItem.imageUrl, imgIcon,
					ImageLoaderManager.getInstance().getOption());

			// Any itemType other than "product", including null, shows the gift icon.
			if ("product".equals(orderItem.itemType)) {
				imgGift.setVisibility(View.GONE);
			} else {
				imgGift.setVisibility(View.VISIBLE);
			}
		}
	}
}
