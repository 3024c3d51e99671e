/*
 * Fills an already-commented row's action text with a five-character star bar and the comment
 * words, and removes its click listener so the row offers no action.
 */
package com.seldevan.mall.activitys.account.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.comment.CenterCommentListItem;

/** Goods already commented: the row shows the stars and words given instead of an action. */
public class CommentListLoader extends CommentListAdapter {
    public CommentListLoader(Context context, CommentCallback callback) {
        super(context, callback);
    }

    @Override
    void bind(View view, CenterCommentListItem item) {
        StringBuilder s = new StringBuilder();
        // Filled stars count up to point, so a point of 3 gives ★★★☆☆; 0 or less gives five empty
        // stars and 5 or more gives five full ones.
        for (int i = 0; i < 5; i++) s.append(i < item.point ? '★' : '☆');
        TextView action = (TextView) view.findViewById(com.seldevan.mall.R.id.comment_action);
        action.setOnClickListener(null);
        action.setText(s + " " + (item.comment == null ? "" : item.comment));
    }
}
