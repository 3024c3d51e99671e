/*
 * One listener exists per spec name. A tap records the tapped value for that spec and redraws the
 * spec choices. It then looks for the product whose specs all match the current picks and reloads
 * the detail for it.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;

import com.seldevan.mall.manager.bean.GoodsDetailBean;

/** A spec value picked: the goods' product with the picked values is loaded. */
public class SpecClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;
	private final long specId;

	public SpecClickListener(ProductDetailActivity activity, long specId) {
		this.activity = activity;
		this.specId = specId;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof GoodsDetailBean.SpecValue)) {
			return;
		}
		// The SpecValue comes from the view's tag; any other tag makes the tap do nothing.
		activity.selectedSpecValues.put(specId, ((GoodsDetailBean.SpecValue) v.getTag()).id);
		activity.renderSpecs();
		if (activity.detailBean == null || activity.detailBean.data.products == null) {
			return;
		}
		for (GoodsDetailBean.Product p : activity.detailBean.data.products) {
			// A product without specs never matches.
			boolean all = p.specs != null;
			if (p.specs != null) {
				for (GoodsDetailBean.ProductSpec s : p.specs) {
					Long picked = activity.selectedSpecValues.get(s.nameId);
					// Every spec of the product must equal the pick stored for its name, and an
					// unpicked name fails. For example, picks {1→10, 2→21} match specs
					// (1,10),(2,21) but not (1,10),(2,20).
					all &= picked != null && picked == s.valueId;
				}
			}
			// The first full match wins. With no match, only the redraw happens.
			if (all) {
				activity.productId = String.valueOf(p.productId);
				activity.loadDetail();
				return;
			}
		}
	}
}
