/*
 * Sends every city callback, whether the cities were selected, loaded or picked, to
 * ProductDetailActivity.setCities, so all three update the goods' area the same way.
 */
package com.seldevan.mall.activitys.mall.product;

import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.view.CityPickListener;

/** The self-pickup area picked: it becomes the goods' delivery area (stock asked again). */
public class SelfPickupCityListener implements CityPickListener {
	private final ProductDetailActivity activity;

	public SelfPickupCityListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The array is passed on unchanged; any checking happens in setCities.
	 */
	public void onCitiesSelected(Citys[] citys) {
		activity.setCities(citys);
	}

	public void onCitysLoaded(Citys[] citys) {
		activity.setCities(citys);
	}

	public void onCitysPicked(Citys[] citys) {
		activity.setCities(citys);
	}
}
