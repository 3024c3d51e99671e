package com.seldevan.mall.activitys.life;

import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.view.ads.AdvertBannerView;

/** A tap on a life-service advert: "message" adverts send their message (request 112), the rest open. */
public class AdClickListener implements AdvertBannerView.AdvertClickListener {
	private final BaseFragment fragment;

	public AdClickListener(LifeServiceFragment fragment) {
		this((BaseFragment) fragment);
	}

	/** The same for another screen's adverts. */
	protected AdClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdvertClick(AdvertResult advert) {
		if (advert == null || fragment.getActivity() == null) {
			return;
		}
		if ("message".equals(advert.linkType)) {
			fragment.requestData(112, advert.id);
		} else {
			IntentHelper.openAdvert(fragment.getActivity(), advert);
		}
	}
}
