/*
 * Lays out the server's shop groups in a plain LinearLayout instead of a list view: setData stores
 * the groups and render rebuilds every header and row from scratch. Row buttons call back into
 * BagFragment with a position counted across all groups. The select-all, editing and
 * selection-changed flags live in static AppConfig fields, so they outlive this object. products()
 * joins the group lists on every call, so ids and stock checks always reflect the current groups
 * and any selected flags flipped in place. destroy drops the context and listener, after which
 * render must not run.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.shop.Group;
import com.seldevan.mall.manager.bean.shop.Product;
import com.seldevan.mall.utils.AmountUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Builds the cart's shop groups and product rows into a container; row actions go to the screen. */
public class CartGroupAdapter {
	private Context context;
	private LinearLayout container;
	private BagFragment listener;
	/**
	 * Never null: setData turns a null argument into an empty list, and release resets it.
	 */
	private List<Group> groups = new ArrayList<Group>();
	private boolean editing = false;

	public CartGroupAdapter(Context context, LinearLayout container, BagFragment listener) {
		this.context = context;
		this.container = container;
		this.listener = listener;
	}

	/**
	 * The listener given here replaces the constructor's one, and every call redraws the whole
	 * container.
	 */
	public void setData(List<Group> groups, BagFragment listener) {
		this.groups = groups == null ? new ArrayList<Group>() : groups;
		this.listener = listener;
		render();
	}

	/**
	 * Groups with a null product list add nothing; the result is a new list, so changes to it do
	 * not reach the groups.
	 */
	private List<Product> products() {
		List<Product> all = new ArrayList<Product>();
		for (Group g : groups) {
			if (g.products != null) {
				all.addAll(g.products);
			}
		}
		return all;
	}

	/** Comma-separated ids of all products. */
	public String allProductIds() {
		return join(products(), false);
	}

	/**
	 * With selectedOnly false every id is used. For example, products 11 (selected) and 12 give
	 * "11,12", and "11" with selectedOnly true. An empty list gives an empty string.
	 */
	private static String join(List<Product> list, boolean selectedOnly) {
		StringBuilder ids = new StringBuilder();
		for (Product p : list) {
			if (!selectedOnly || p.selected) {
				ids.append(ids.length() > 0 ? "," : "").append(p.productId);
			}
		}
		return ids.toString();
	}

	private void render() {
		// Clearing first keeps repeated setData calls from stacking duplicate rows.
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Counts products across all groups and skips headers. If the first group has two
		// products, the second group's first product gets position 2.
		int position = 0;
		for (Group g : groups) {
			View header = inflater.inflate(R.layout.item_cart_group, container, false);
			((TextView) header.findViewById(R.id.cart_shop_name)).setText(g.shopName);
			container.addView(header);
			// A group without products still shows its header.
			if (g.products == null) {
				continue;
			}
			for (final Product p : g.products) {
				// Copied into a final local so each listener keeps its own index.
				final int pos = position++;
				final View row = inflater.inflate(R.layout.item_cart_product, container, false);
				((TextView) row.findViewById(R.id.cart_product_name)).setText(p.productName);
				((TextView) row.findViewById(R.id.cart_product_price)).setText("￥" + AmountUtils.changeF2Y(p.price + ""));
				((TextView) row.findViewById(R.id.cart_product_quantity)).setText(String.valueOf(p.quantity));
				ImageView check = (ImageView) row.findViewById(R.id.cart_product_check);
				check.setImageResource(p.selected ? R.drawable.cart_selected : R.drawable.cart_select);
				ImageLoader.getInstance().displayImage(p.productImage, (ImageView) row.findViewById(R.id.cart_product_image),
						BaseApplication.getInstance().getThumbOptions());
				check.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Flips the selection on the product object itself; the check icon changes
						// only when render runs again. The screen receives the ids now selected,
						// e.g. "11,13", and the selection-changed flag is raised.
						p.selected = !p.selected;
						AppConfig.selectionChanged = true;
						listener.showCartCheckMessage(join(products(), true));
					}
				});
				row.findViewById(R.id.cart_product_minus).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.decreaseQuantity(pos, p);
					}
				});
				row.findViewById(R.id.cart_product_plus).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.increaseQuantity(pos, p, false);
					}
				});
				row.findViewById(R.id.cart_product_delete).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The row view goes along with the product as {product, row}, the shape
						// OnQuantityChangeListener documents.
						listener.confirmDeleteProduct(pos, new Object[] { p, row });
					}
				});
				row.findViewById(R.id.cart_product_image).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.openProductDetail(pos, p);
					}
				});
				container.addView(row);
			}
		}
	}

	/** Products that can still be bought make the cart editable. */
	public boolean canEdit() {
		// True as soon as one product has stock above zero; an empty cart gives false.
		for (Product p : products()) {
			if (p.stock > 0) {
				return true;
			}
		}
		return false;
	}

	/** The select-all state, kept over the cart's reloads (the screen flips it after a selection change). */
	public boolean isAllChecked() {
		return AppConfig.cartDefaultSelected;
	}

	/** Sets the select-all state only: each row shows its own selection as the server returned it. */
	public void setAllChecked(boolean checked) {
		AppConfig.cartDefaultSelected = checked;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		// Mirrored into AppConfig so the editing state can be read without this adapter.
		AppConfig.cartEdited = editing;
	}

	/**
	 * Clears views and data but keeps the context and listener, so setData can be called again
	 * afterwards.
	 */
	public void release() {
		container.removeAllViews();
		groups = new ArrayList<Group>();
	}

	public void destroy() {
		release();
		listener = null;
		context = null;
	}
}
