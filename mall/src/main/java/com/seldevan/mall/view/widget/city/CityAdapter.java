/*
 * Backs the city list with a list of Citys that its caller keeps sorted. Each row is built fresh
 * in code, with a grey letter heading above the first city whose sort letters differ from the row
 * before. getPositionForSection lets the side bar jump to a letter, and updateList swaps in a new
 * list, such as a filtered one, and redraws.
 */
package com.seldevan.mall.view.widget.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.Citys;

import java.util.ArrayList;
import java.util.List;

/** The city list, sorted by index letter; the first city of each letter shows the letter above it. */
public class CityAdapter extends BaseAdapter {
    private final Context context;
    private List<Citys> list;

    public CityAdapter(Context context, List<Citys> list) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<Citys>() : list;
    }

    public void updateList(List<Citys> list) {
        this.list = list == null ? new ArrayList<Citys>() : list;
        notifyDataSetChanged();
    }

    public Citys getCity(int position) { return list.get(position); }

    /** The first row of the letter, or -1. */
    public int getPositionForSection(char letter) {
        // Linear scan for the first city whose sort letters start with the given letter, ignoring
        // case. This lands on the heading row only because the list is sorted by letter.
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i).getSortLetters();
            if (s != null && s.length() > 0 && Character.toUpperCase(s.charAt(0)) == Character.toUpperCase(letter)) return i;
        }
        return -1;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Ten density-independent pixels, for example 30 px at density 3. Headings use a third of
        // it for their vertical padding.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        Citys c = list.get(position);
        String letter = c.getSortLetters();
        // The heading appears when this row's letter differs from the previous row's: letters A,
        // A, B put headings on rows 0 and 2. A null letter never gets a heading.
        if (letter != null && (position == 0 || !letter.equals(list.get(position - 1).getSortLetters()))) {
            TextView head = new TextView(context);
            head.setText(letter);
            head.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            head.setPadding(pad, pad / 3, pad, pad / 3);
            row.addView(head);
        }
        TextView name = new TextView(context);
        name.setText(c.getName());
        name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        name.setPadding(pad, pad, pad, pad);
        row.addView(name);
        return row;
    }
}
