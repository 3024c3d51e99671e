package com.seldevan.mall.activitys.life;

/** "More": the promotion's details (HTML) in DetailWebViewActivity. */
public class PromotionDetailsButtonListener extends DetailsClickListener {
	public PromotionDetailsButtonListener(PromotionDetailActivity activity) {
		super(activity, () -> activity._details);
	}
}
