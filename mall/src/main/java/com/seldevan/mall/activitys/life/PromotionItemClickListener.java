/*
 * Starts PromotionDetailActivity for the tapped promotion, passing its id as the "activityId"
 * extra.
 */
package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.promotion.PromontionData.Promontion;

/** Opens the tapped promotion's detail. */
public class PromotionItemClickListener implements AdapterView.OnItemClickListener {
	private final PromotionActivity activity;

	public PromotionItemClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Asking the parent rather than the adapter keeps positions correct when the list has
		// header views. A tap on a header or footer yields a non-promotion and is ignored.
		Object o = parent.getItemAtPosition(position);
		if (o instanceof Promontion) {
			activity.startActivity(new Intent(activity, PromotionDetailActivity.class).putExtra("activityId", ((Promontion) o).id));
		}
	}
}
