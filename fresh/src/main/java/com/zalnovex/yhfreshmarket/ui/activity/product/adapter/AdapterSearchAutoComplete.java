/*
 * Feeds a suggestion list: setData and setSearch_text replace the rows and the typed text. getView
 * builds each row with the typed text coloured inside the keyword and the result count beside it.
 * Neither setter notifies the list, so callers call notifyDataSetChanged afterwards.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.SearchAutoCompleteBean;

import java.util.ArrayList;

/** Suggested keywords, the typed text in them highlighted, with their result counts. */
public class AdapterSearchAutoComplete extends BaseAdapter {
    private final Context mContext;
    private ArrayList<SearchAutoCompleteBean.Data> mData = new ArrayList<>();
    private String mSearchText = "";

    public AdapterSearchAutoComplete(Context context) { mContext = context; }

    /**
     * A null list becomes empty so getCount returns 0; a non-null list is kept as given, not
     * copied.
     */
    public void setData(ArrayList<SearchAutoCompleteBean.Data> data) { mData = data == null ? new ArrayList<SearchAutoCompleteBean.Data>() : data; }

    public void setSearch_text(String text) { mSearchText = text == null ? "" : text; }

    public int getCount() { return mData.size(); }

    public Object getItem(int position) { return mData.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View v, ViewGroup parent) {
        // Reuses a recycled row when given one and inflates only when v is null.
        if (v == null) v = LayoutInflater.from(mContext).inflate(R.layout.item_fresh_search_auto, parent, false);
        SearchAutoCompleteBean.Data d = mData.get(position);
        String word = d.keyword == null ? "" : d.keyword;
        SpannableString s = new SpannableString(word);
        // Only the first match is coloured, and the match is case-sensitive; e.g. text "ap" in
        // "apple grape" colours characters 0 and 1 only, and empty text colours nothing.
        int i = mSearchText.isEmpty() ? -1 : word.indexOf(mSearchText);
        // The span covers exactly the matched length. A null count leaves the count label empty
        // rather than showing "null".
        if (i >= 0) s.setSpan(new ForegroundColorSpan(Color.rgb(0xE8, 0x38, 0x0D)), i, i + mSearchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) v.findViewById(R.id.search_auto_keyword)).setText(s);
        ((TextView) v.findViewById(R.id.search_auto_count)).setText(d.count == null ? "" : "约" + d.count + "个结果");
        return v;
    }
}
