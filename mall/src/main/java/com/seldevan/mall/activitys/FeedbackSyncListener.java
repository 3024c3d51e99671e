/*
 * Sync callbacks of the feedback conversation. Whether developer replies arrive or user replies
 * are sent, the reply list has changed, so both callbacks ignore the passed lists and redraw the
 * activity's adapter.
 */
package com.seldevan.mall.activitys;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

/** Refreshes the feedback list when the conversation has synced. */
public class FeedbackSyncListener implements Conversation.SyncListener {
	private final ConversationActivity activity;

	public FeedbackSyncListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<DevReply> replies) {
		// The adapter reads the conversation itself, so a redraw is enough.
		activity.conversationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		activity.conversationAdapter.notifyDataSetChanged();
	}
}
