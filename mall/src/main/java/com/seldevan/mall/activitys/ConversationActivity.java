/*
 * Feedback chat screen built on the Umeng feedback SDK: onCreate takes the agent's default
 * conversation, binds a reply list to it and starts a sync. sendReply moves the trimmed input into
 * the conversation, redraws the list, syncs again, hides the keyboard and stores the user's name
 * as contact info on the agent. The BaseActivity network callbacks are left empty.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.tencent.utils.Util;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity {
	/**
	 * 反馈
	 */
	private FeedbackAgent feedbackAgent;

	/**
	 * 反馈表
	 */
	Conversation conversation;

	/**
	 * 反馈输入框
	 */
	private EditText inputEdit = null;

	/**
	 * 反馈表内容
	 */
	private XListView listView;

	FeedbackReplyAdapter conversationAdapter;

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.feedback_title);
		inputEdit = (EditText) this.findViewById(R.id.about_input);
		this.findViewById(R.id.about_send).setOnClickListener(new FeedbackSendClickListener(this));

		listView = (XListView) this.findViewById(R.id.about_list);
		// Both pull gestures are off, so the list is refreshed only through notifyDataSetChanged
		// on the adapter.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		conversationAdapter = new FeedbackReplyAdapter(this, this);
		listView.setAdapter(conversationAdapter);
	}

	private void initConversation() {
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
	}

	/**
	 * Each sync creates a new listener that holds a reference to this activity.
	 */
	private void syncConversation() {
		FeedbackSyncListener syncListener = new FeedbackSyncListener(this);
		conversation.sync(syncListener);
	}

	/**
	 * 提交反馈
	 */
	final void sendReply() {
		String content = inputEdit.getEditableText().toString().trim();
		// The text is read before the field is cleared; clearing first would add an empty reply.
		inputEdit.getEditableText().clear();

		conversation.addUserReply(content);

		conversationAdapter.notifyDataSetChanged();

		syncConversation();

		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// getSystemService can return null, so the keyboard is hidden only when the service is
		// available.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}

		// Existing user info and contact map are reused, and only the user-name entry is
		// overwritten, so other contact keys survive; a missing info or map is created new.
		UserInfo info = feedbackAgent.getUserInfo();
		if (info == null) {
			info = new UserInfo();
		}

		Map<String, String> contact = info.getContact();
		if (null == contact) {
			contact = new HashMap<String, String>();
		}
		// With no logged-in user name, the hint text is stored as the contact value.
		String userName = UserInfoManager.getInstance(ConversationActivity.this).getUserName();
		if (!Util.isEmpty(userName)) {
			contact.put(this.getText(R.string.about_contact_user).toString(), userName);
		} else {
			contact.put(this.getText(R.string.about_contact_user).toString(), this
					.getText(R.string.about_contact_user_hint).toString());
		}
		info.setContact(contact);
		feedbackAgent.setUserInfo(info);
	}

	/**
	 * initConversation must come first: it creates the conversation that the adapter and the sync in
	 * syncConversation use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_conversation);
		initConversation();
		initViews();
		syncConversation();
	}

	/**
	 * No BaseActivity network task is started here, since feedback goes through the conversation's
	 * own sync.
	 */
	@Override
	public void onProcessData(int taskId, Object data) {
	}

	@Override
	public Object onConnection(int taskId, Object... args) {
		return null;
	}

	@Override
	public void onException(int taskId, BaseException e) {
	}
}
