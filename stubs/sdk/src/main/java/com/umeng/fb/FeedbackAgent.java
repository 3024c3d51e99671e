// Stand-in for the Umeng feedback SDK: holds the conversation and user info for this process.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static final Conversation sConversation = new Conversation();
    private static UserInfo sUserInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return sConversation;
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    public void setUserInfo(UserInfo info) {
        sUserInfo = info;
    }

    /** Nothing to exchange without a feedback service. */
    public void sync() {
    }
}
