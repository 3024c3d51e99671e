/*
 * Result bean: one entry per message type, each with its unread count and latest content and date
 * as strings.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

/** The reminder page's message groups (message.omitContent.get): per type the unread count and the latest one. */
public class HomeMessageInfo extends BaseResult {
    public ArrayList<HomeMessageItemBody> data;

    public static class HomeMessageItemBody {
        public int type;
        public int noreadcount;
        public String content, date;
    }
}
