package com.seldevan.mall.activitys.mall.vip;

import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.view.ads.AdvertBannerView;

/** A tap on a VIP-home advert: "message" adverts send their message (request 112), the rest open
 * through IntentHelper. */
public class VipFragmentAdvertListener implements AdvertBannerView.AdvertClickListener {
	private final VipFragment fragment;

	public VipFragmentAdvertListener(VipFragment fragment) {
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
