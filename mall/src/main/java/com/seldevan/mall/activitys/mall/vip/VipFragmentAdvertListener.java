/*
 * Only binds AdClickListener's behaviour to a VipFragment; all click handling is inherited.
 */
package com.seldevan.mall.activitys.mall.vip;

import com.seldevan.mall.activitys.life.AdClickListener;

/** A tap on a VIP-home advert: "message" adverts send their message (request 112), the rest open
 * through IntentHelper. */
public class VipFragmentAdvertListener extends AdClickListener {
	public VipFragmentAdvertListener(VipFragment fragment) {
		super(fragment);
	}
}
