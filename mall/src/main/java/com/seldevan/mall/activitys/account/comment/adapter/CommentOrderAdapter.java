/*
 * Keeps one comment string and one rating per goods item, in two lists parallel to the items and
 * filled at construction with empty text and 5 stars. getView binds each row's rating bar and text
 * box to its slot, and their listeners write edits back. getComments and getRatings therefore
 * return what the user set, indexed by position.
 */
package com.seldevan.mall.activitys.account.comment.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.comment.CenterCommentListBean.CommentOrderItem;

import java.util.ArrayList;
import java.util.List;

/** The order's goods on the comment form: stars (5 at first) and words for each. */
public class CommentOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentOrderItem> items;
    private final List<String> comments = new ArrayList<String>();
    private final List<Float> ratings = new ArrayList<Float>();

    public CommentOrderAdapter(Context context, List<CommentOrderItem> items) {
        this.context = context;
        // A null list becomes empty, so getCount is 0 and no slots are made.
        this.items = items == null ? new ArrayList<CommentOrderItem>() : items;
        // The slots are sized once, here, so index i in comments and ratings belongs to item i.
        for (int i = 0; i < this.items.size(); i++) {
            comments.add("");
            ratings.add(5f);
        }
    }

    /**
     * Returns the field itself, not a copy, so the caller sees later edits.
     */
    public List<String> getComments() {
        return comments;
    }

    public List<Float> getRatings() {
        return ratings;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommentOrderItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so each row
        // gets its own listeners.
        view = LayoutInflater.from(context).inflate(R.layout.item_comment_order, parent, false);
        ((TextView) view.findViewById(R.id.comment_goods_name)).setText(getItem(position).name);
        RatingBar bar = (RatingBar) view.findViewById(R.id.comment_goods_rating);
        // The stored value is restored first, so a row scrolled back into view shows the rating
        // chosen earlier.
        bar.setRating(ratings.get(position));
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar b, float rating, boolean fromUser) {
                // The listener captures the final position, so the rating lands in this item's
                // slot.
                ratings.set(position, rating);
            }
        });
        EditText edit = (EditText) view.findViewById(R.id.comment_goods_text);
        // The text is set before the watcher is added, so filling the box does not write back into
        // comments.
        edit.setText(comments.get(position));
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                comments.set(position, s.toString());
            }
        });
        return view;
    }
}
