/*
 * Adapter for search completions. setData replaces its own copy of the items, and setSearch_text
 * sets the typed text. getView renders each keyword as HTML, wrapping every occurrence of the
 * typed text in a coloured font tag. Nothing here notifies the adapter's observers, so callers
 * refresh the list themselves after changing data.
 */
package com.zalnovex.yhglobal.ui.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;

import java.util.ArrayList;
import java.util.List;

/** Completions of the typed words; the typed part is shown in the accent colour. */
public class SearchAutoCompleteAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SearchAutoCompleteEntity.ItemBean> mData = new ArrayList<>();
    private String mSearchText = "";

    public SearchAutoCompleteAdapter(Context context) {
        mContext = context;
    }

    public void setSearch_text(String text) {
        // null becomes empty, which turns highlighting off.
        mSearchText = text == null ? "" : text;
    }

    public void setData(List<SearchAutoCompleteEntity.ItemBean> data) {
        mData.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it; null leaves it empty.
        if (data != null) mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchAutoCompleteEntity.ItemBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 dp of padding, converted with this context's density.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        // A keyword of null is shown as empty text.
        String word = getItem(position).keyword == null ? "" : getItem(position).keyword;
        String shown = mSearchText.isEmpty() ? word
                : word.replace(mSearchText, "<font color='#e4393c'>" + mSearchText + "</font>");
        tv.setText(Html.fromHtml(shown));
        return tv;
    }
}
