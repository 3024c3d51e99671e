/*
 * Click listener that toasts the type and points of the IntegralList stored as the clicked view's
 * tag.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

import com.seldevan.mall.manager.bean.integral.IntegralDataResult.IntegralList;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** A points record tapped: shows what it was for. */
public class MyScoreClickListener implements View.OnClickListener {
	private final MyScoreActivity activity;

	public MyScoreClickListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof IntegralList) {
			IntegralList item = (IntegralList) v.getTag();
			// For type "X" and points "-50" the toast reads "X -50"; a null field prints as
			// "null".
			ToastUtil.show(activity, item.transType + " " + item.point);
		}
	}
}
