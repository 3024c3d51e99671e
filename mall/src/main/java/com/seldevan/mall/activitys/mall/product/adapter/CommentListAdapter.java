/*
 * Expandable-list adapter over a fixed list of comments. Each comment is a group. A comment whose
 * hasReply flag is set gets exactly one child row showing the reply author and text. Group rows
 * build a five-character star rating from the comment's point value.
 */
package com.seldevan.mall.activitys.mall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GoodsCommentBean;

import java.util.List;

/** Goods comments: a group per comment (author, stars, time, text), the shop's reply as its child. */
public class CommentListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<GoodsCommentBean.Comment> comments;

	public CommentListAdapter(Context context, List<GoodsCommentBean.Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getGroupCount() {
		// A null list shows as empty. The other methods index the list directly and rely on it
		// being non-null once groups exist.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public int getChildrenCount(int group) {
		// The child count depends on hasReply alone, not on whether replyComment has text.
		return comments.get(group).hasReply ? 1 : 0;
	}

	@Override
	public GoodsCommentBean.Comment getGroup(int group) {
		return comments.get(group);
	}

	@Override
	public String getChild(int group, int child) {
		// The child index is ignored, because a group has at most one child.
		return comments.get(group).replyComment;
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
		}
		GoodsCommentBean.Comment c = getGroup(group);
		StringBuilder stars = new StringBuilder();
		// Each of the five slots is filled when its index is below point: point 3 gives ★★★☆☆, 0
		// or less gives all empty, and 5 or more gives all filled.
		for (int i = 0; i < 5; i++) {
			stars.append(i < c.point ? '★' : '☆');
		}
		((TextView) view.findViewById(R.id.comment_author)).setText(c.author + "  " + stars);
		((TextView) view.findViewById(R.id.comment_time)).setText(c.commentTime);
		((TextView) view.findViewById(R.id.comment_text)).setText(c.comment);
		return view;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_goods_comment_reply, parent, false);
		}
		// The reply row reads the group's comment directly and prefixes the text with the reply
		// author and a "reply" label.
		GoodsCommentBean.Comment c = getGroup(group);
		((TextView) view.findViewById(R.id.comment_reply)).setText(c.replyAuthor + "回复：" + c.replyComment);
		return view;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		// Rows are for display only and cannot be selected.
		return false;
	}
}
