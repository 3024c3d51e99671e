/*
 * Builds the merge grid from the Grades list and the current card number given at construction,
 * while the chosen set is read from MergeVipCardActivity.selectedCardNos on every draw. When the
 * activity changes that set, the adapter has to be notified before the ticks update.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.vipcard.Grades;

import java.util.ArrayList;

/** The member's cards to merge: number, grade, and a tick on the chosen ones (the current card is marked). */
public class VipCardGridAdapter extends BaseAdapter {
	private final MergeVipCardActivity activity;
	private final ArrayList<Grades> grades;
	private final String cardNo;

	public VipCardGridAdapter(MergeVipCardActivity activity, ArrayList<Grades> grades, String cardNo) {
		this.activity = activity;
		// A null list becomes empty, so getCount never fails.
		this.grades = grades == null ? new ArrayList<Grades>() : grades;
		this.cardNo = cardNo;
	}

	@Override
	public int getCount() {
		return grades.size();
	}

	@Override
	public Grades getItem(int position) {
		return grades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) view = activity.getLayoutInflater().inflate(R.layout.item_merge_vipcard, parent, false);
		Grades g = grades.get(position);
		((TextView) view.findViewById(R.id.merge_card_no)).setText(g.cardNo);
		((TextView) view.findViewById(R.id.merge_card_tier)).setText(g.cardTier);
		// The current card is matched by equal card numbers; a Grades with no number is never
		// current.
		boolean current = g.cardNo != null && g.cardNo.equals(cardNo);
		boolean chosen = activity.selectedCardNos != null && activity.selectedCardNos.contains(g.cardNo);
		TextView flag = (TextView) view.findViewById(R.id.merge_card_flag);
		// The current-card label wins over the tick, so a current card that is also chosen shows
		// the label. A card that is neither gets empty text, which clears a reused row.
		flag.setText(current ? activity.getString(R.string.merge_card_current) : chosen ? "✓" : "");
		return view;
	}
}
