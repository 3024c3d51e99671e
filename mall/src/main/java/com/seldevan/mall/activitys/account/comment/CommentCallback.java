/*
 * Lets comment rows start the comment form for a result through whatever hosts them, without
 * depending on the activity type.
 */
package com.seldevan.mall.activitys.account.comment;

import android.content.Intent;

/** The comment centre as its rows see it: a row opens the comment form for a result (request 100). */
public interface CommentCallback {
    void startActivityForResult(Intent intent, int requestCode);
}
