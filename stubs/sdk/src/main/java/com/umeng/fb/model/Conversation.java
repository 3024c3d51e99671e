// Stand-in for the Umeng feedback SDK: a local feedback conversation; there is no feedback service, so no developer replies arrive.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Conversation {
    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replies);

        void onSendUserReply(List<Reply> replies);
    }

    private final List<Reply> mReplies = new ArrayList<>();
    private final List<Reply> mUnsent = new ArrayList<>();

    public synchronized void addUserReply(String content) {
        Reply r = new Reply(content, new Date());
        mReplies.add(r);
        mUnsent.add(r);
    }

    public synchronized List<Reply> getReplyList() {
        return mReplies;
    }

    /** Hands over the replies added since the last sync; the answer arrives on the main thread. */
    public void sync(final SyncListener listener) {
        final List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<>(mUnsent);
            mUnsent.clear();
        }
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Umeng SDK fetches developer replies from its feedback server; here this list
                // is always empty.
                listener.onReceiveDevReply(Collections.<DevReply>emptyList());
                listener.onSendUserReply(sent);
            }
        });
    }
}
