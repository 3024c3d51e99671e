/*
 * Base RecyclerView adapter that keeps one growing list of items and shows each as a vertical card
 * of three TextViews built in code. Subclasses supply the three strings through texts and may
 * handle taps through onClick. addData appends and refreshes, and getData returns the live list
 * itself, not a copy, so callers that change it must notify the adapter themselves.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of message cards (title, text, time); the four message tabs show their own message beans in it. */
public abstract class DynamicListAdapter<T> extends RecyclerView.Adapter<DynamicListAdapter.Holder> {
    protected final Context mContext;
    private final List<T> mData = new ArrayList<>();

    protected DynamicListAdapter(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * A null list adds nothing but still refreshes. Nothing is ever removed here, so a reload has
     * to clear getData() first or the rows are duplicated.
     */
    public void addData(List<T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /** Title, text and time of a message. */
    protected abstract String[] texts(T item);

    /**
     * The default does nothing, so a subclass that does not override it has cards that ignore
     * taps.
     */
    protected void onClick(T item) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = mData.get(position);
        String[] t = texts(item);
        // texts must return at least three entries; fewer throws ArrayIndexOutOfBoundsException. A
        // null entry shows as empty.
        for (int i = 0; i < 3; i++) holder.lines[i].setText(t[i] == null ? "" : t[i]);
        // The lambda captures the item bound here, so a tap reports that item even after the list
        // changes.
        holder.itemView.setOnClickListener(v -> onClick(item));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView[] lines = new TextView[3];

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout box = (LinearLayout) itemView;
            box.setOrientation(LinearLayout.VERTICAL);
            // The padding is 12 dp on each side. For example, a density of 3.0 gives 36 px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < 3; i++) {
                lines[i] = new TextView(context);
                // The first line is the title, larger and darker; the other two lines are smaller
                // and grey.
                lines[i].setTextSize(i == 0 ? 15 : 13);
                lines[i].setTextColor(i == 0 ? 0xff333333 : 0xff888888);
                box.addView(lines[i]);
            }
        }
    }
}
