/*
 * Records the tapped comment's group index in the activity and returns true. This consumes the
 * click, so the ExpandableListView does not collapse or expand the group.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.widget.ExpandableListView;

/** A comment tapped: remembered as the selected one; its reply stays shown (groups are not collapsed). */
public class CommentGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final CommentNewActivity activity;

	public CommentGroupClickListener(CommentNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int group, long id) {
		activity.selectedGroup = group;
		return true;
	}
}
