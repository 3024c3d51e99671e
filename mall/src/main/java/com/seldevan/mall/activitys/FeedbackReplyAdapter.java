/*
 * Adapter that reads replies live from the activity's conversation. It shows each reply's content
 * in a padded plain TextView built in code, without a layout file.
 */
package com.seldevan.mall.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

/** The feedback conversation: one row per reply. */
public class FeedbackReplyAdapter extends BaseAdapter {
	private final Context context;
	private final ConversationActivity activity;

	public FeedbackReplyAdapter(Context context, ConversationActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Until the conversation is set, the list is empty.
		return activity.conversation == null ? 0 : activity.conversation.getReplyList().size();
	}

	@Override
	public Reply getItem(int position) {
		return activity.conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The recycled view is reused only when it is already a TextView; otherwise a new one is
		// built with this adapter's context.
		TextView t = view instanceof TextView ? (TextView) view : new TextView(context);
		// The padding values are in pixels, not dp.
		t.setPadding(24, 16, 24, 16);
		t.setText(getItem(position).getContent());
		return t;
	}
}
