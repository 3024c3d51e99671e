/*
 * Binds comment data to rows: setList replaces the list, and addList appends a further page to it.
 * getView fills each row with a masked or full name, a relative time, the text, an optional quoted
 * reply and a rounded avatar. Callers call notifyDataSetChanged after changing the list.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/** Comment rows: avatar, name, time, text and the comment it answers. */
public class CommentsAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CommentData> mList = new ArrayList<>();

    public CommentsAdapter(Context context) { mContext = context; }

    /**
     * Keeps the caller's list itself, so later addList calls append to that same list object; null
     * becomes a new empty list.
     */
    public void setList(List<CommentData> list) { mList = list == null ? new ArrayList<CommentData>() : list; }

    /**
     * A null page is ignored.
     */
    public void addList(List<CommentData> list) { if (list != null) mList.addAll(list); }

    public List<CommentData> getList() { return mList; }

    public int getCount() { return mList.size(); }

    public Object getItem(int position) { return mList.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) v = LayoutInflater.from(mContext).inflate(R.layout.item_fresh_comment, parent, false);
        // A commentTime of 0 or less leaves the time label blank instead of showing a relative
        // date.
        CommentData d = mList.get(position);
        // Anonymous names show only their first character plus "***", e.g. "Kiwi" becomes "K***".
        // A missing or empty name shows the anonymous label, and any other name is shown in full.
        String name = d.isAnonymous || d.nickName == null ? (d.nickName == null || d.nickName.isEmpty() ? "匿名用户" : d.nickName.charAt(0) + "***") : d.nickName;
        ((TextView) v.findViewById(R.id.comment_name)).setText(name);
        ((TextView) v.findViewById(R.id.comment_time)).setText(d.commentTime > 0 ? DateUtils.fromToday(d.commentTime) : "");
        ((TextView) v.findViewById(R.id.comment_content)).setText(d.comment);
        TextView reply = (TextView) v.findViewById(R.id.comment_reply);
        // Visibility is set on every bind because rows are recycled; otherwise a reused row could
        // keep an old reply.
        reply.setVisibility(d.replyFor == null ? View.GONE : View.VISIBLE);
        if (d.replyFor != null) reply.setText("回复 " + d.replyFor.nickName + "：" + d.replyFor.comment);
        ImageLoader.getInstance().displayImage(d.profileImgUrl, (ImageView) v.findViewById(R.id.comment_avatar),
                ImageLoaderManager.getInstance().getRoundedOption());
        return v;
    }
}
