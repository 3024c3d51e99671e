// Stand-in for the Umeng feedback SDK: one message of a feedback conversation.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
    private final String mContent;
    private final Date mDatetime;

    Reply(String content, Date datetime) {
        mContent = content;
        mDatetime = datetime;
    }

    public String getContent() {
        return mContent;
    }

    public Date getDatetime() {
        return mDatetime;
    }
}
