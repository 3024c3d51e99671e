/*
 * Lets an adapter report, per page position, whether unread messages exist.
 */
package com.seldevan.app.view.viewpagerindicator;

/**
 * 未读标识
 */
public interface IUnreadAdapter {
    boolean hasUnreadMessage(int position);
}
