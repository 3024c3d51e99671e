/*
 * Keeps MergeVipCardActivity's selection of cards to merge in sync with taps on its grid.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.vipcard.Grades;

import java.util.ArrayList;

/** Ticks or unticks a card to merge into the current one (the current card itself cannot be picked). */
public class GradeItemClickListener implements AdapterView.OnItemClickListener {
	private final MergeVipCardActivity activity;

	public GradeItemClickListener(MergeVipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Grades g = activity.gridAdapter.getItem(position);
		// Cards without a number, and the current card, are ignored.
		if (g.cardNo == null || g.cardNo.equals(activity.cardNo)) return;
		if (activity.selectedCardNos == null) activity.selectedCardNos = new ArrayList<String>();
		// remove returns false when the number is absent, so a single call toggles it: absent
		// means added, present means removed.
		if (!activity.selectedCardNos.remove(g.cardNo)) activity.selectedCardNos.add(g.cardNo);
		// An empty selection is stored as null, so null means nothing is picked.
		if (activity.selectedCardNos.isEmpty()) activity.selectedCardNos = null;
		activity.position = position;
		activity.gridAdapter.notifyDataSetChanged();
	}
}
