/*
 * Shows a list of IdCard entries, replaced as a whole through refresh, and reports edit and delete
 * taps to the single listener set by setOnClickListener. Each row masks the middle of the ID
 * number, and each button passes the card, its position and the row view to the listener. Without
 * a listener, taps do nothing.
 */
package com.seldevan.mall.activitys.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean.IdCard;

import java.util.ArrayList;
import java.util.List;

/** The member's ID cards: name and masked number, with edit and delete. */
public class UserIdCardAdapter extends BaseAdapter {
	/** Edit or delete tapped on a card. */
	public interface OnItemContainerClickListener {
		void onEditClick(IdCard idCard, int position, View view);

		void onDelClick(IdCard idCard, int position, View view);
	}

	private final Context context;
	/**
	 * Never null: the constructor and refresh turn a null list into an empty one.
	 */
	private List<IdCard> cards;
	private OnItemContainerClickListener listener;

	public UserIdCardAdapter(Context context, List<IdCard> cards) {
		this.context = context;
		this.cards = cards == null ? new ArrayList<IdCard>() : cards;
	}

	/**
	 * Swaps in the given list itself, without copying it, and redraws.
	 */
	public void refresh(List<IdCard> cards) {
		this.cards = cards == null ? new ArrayList<IdCard>() : cards;
		notifyDataSetChanged();
	}

	public void setOnClickListener(OnItemContainerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public IdCard getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_id_card, parent, false);
		}
		final IdCard card = cards.get(position);
		// A null number is treated as empty. Only numbers longer than 8 characters are masked as
		// first 4, ten stars, last 4; for example, an 18-character number shows as 4 + 10 + 4 = 18
		// characters. Numbers of up to 8 characters show in full.
		String no = card.idNumber == null ? "" : card.idNumber;
		((TextView) view.findViewById(R.id.id_card_name)).setText(card.name);
		((TextView) view.findViewById(R.id.id_card_number)).setText(no.length() > 8
				? no.substring(0, 4) + "**********" + no.substring(no.length() - 4) : no);
		// Final copies let the click listeners report this row's card, position and view.
		final View row = view;
		// Listeners are set again on each bind, so a reused row reports the card it shows now, not
		// the one it showed before.
		view.findViewById(R.id.id_card_edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onEditClick(card, position, row);
				}
			}
		});
		view.findViewById(R.id.id_card_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onDelClick(card, position, row);
				}
			}
		});
		return view;
	}
}
