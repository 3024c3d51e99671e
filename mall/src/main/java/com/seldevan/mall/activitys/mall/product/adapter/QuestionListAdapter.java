/*
 * List adapter over the asks list it is given. Each row shows the question prefixed "问：", the
 * answer prefixed "答：", and the asker with the ask time. The adapter keeps the list reference, so
 * changes to that list show after notifyDataSetChanged.
 */
package com.seldevan.mall.activitys.mall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GoodsUserAskInfo;

import java.util.List;

/** Buyers' questions on the goods with their answers. */
public class QuestionListAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodsUserAskInfo> asks;

	public QuestionListAdapter(Context context, List<GoodsUserAskInfo> asks) {
		this.context = context;
		this.asks = asks;
	}

	@Override
	public int getCount() {
		// asks must not be null; there is no guard.
		return asks.size();
	}

	@Override
	public GoodsUserAskInfo getItem(int position) {
		return asks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
		}
		// An unanswered question shows only the "答：" prefix, because a null answer becomes empty
		// text.
		GoodsUserAskInfo a = getItem(position);
		((TextView) view.findViewById(R.id.qa_question)).setText("问：" + a.question);
		((TextView) view.findViewById(R.id.qa_answer)).setText("答：" + (a.answer == null ? "" : a.answer));
		((TextView) view.findViewById(R.id.qa_user)).setText(a.userName + "  " + a.askTime);
		return view;
	}
}
