package com.seldevan.mall.activitys.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;

/** Messages grouped by date: a date row, then that date's messages (unread ones in bold). */
public class MessageAdapter extends BaseAdapter {
	private final MessageListActivity activity;

	public MessageAdapter(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int n = 0;
		for (MessageGroup g : activity.groups) {
			n += 1 + g.getItemCount();
		}
		return n;
	}

	/** A date (String) or a MessageItem. */
	@Override
	public Object getItem(int position) {
		for (MessageGroup g : activity.groups) {
			if (position == 0) {
				return g.date;
			}
			position--;
			if (position < g.getItemCount()) {
				return g.items.get(position);
			}
			position -= g.getItemCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof MessageItem ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Object item = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (!(item instanceof MessageItem)) {
			TextView date = view instanceof TextView ? (TextView) view
					: (TextView) inflater.inflate(R.layout.item_message_date, parent, false);
			date.setText(String.valueOf(item));
			return date;
		}
		if (view == null) {
			view = inflater.inflate(R.layout.item_message, parent, false);
		}
		MessageItem m = (MessageItem) item;
		TextView title = (TextView) view.findViewById(R.id.message_title);
		title.setText(m.title);
		title.getPaint().setFakeBoldText(m.status == 0);
		((TextView) view.findViewById(R.id.message_content)).setText(m.content);
		view.setTag(m);
		view.setOnClickListener(activity.clickListener);
		return view;
	}
}
