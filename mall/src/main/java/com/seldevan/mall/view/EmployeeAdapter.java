/*
 * Lists the goods that accept a recommending employee, each with a text field for the employee
 * number. The adapter reads the product list and the per-position text map straight from the
 * LYCAppEmpRecView fields employees and nameMap. Each edit is written back to nameMap, so the
 * entries outlive the row views, and a rebuilt row gets its text back.
 */
package com.seldevan.mall.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.SettleOrderInfo.EmployeeInfo;

/** The goods that take a recommending employee: the product and a field for the employee's number (kept per row). */
public class EmployeeAdapter extends BaseAdapter {
    private final LYCAppEmpRecView view;

    public EmployeeAdapter(LYCAppEmpRecView view) {
        this.view = view;
    }

    @Override
    public int getCount() { return view.employees == null ? 0 : view.employees.size(); }

    @Override
    public Object getItem(int position) { return view.employees.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmployeeInfo e = view.employees.get(position);
        LinearLayout row = new LinearLayout(view.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * view.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(view.getContext());
        name.setText(e.productName);
        name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        EditText input = new EditText(view.getContext());
        input.setHint("推荐员工工号（选填）");
        String saved = view.nameMap == null ? null : view.nameMap.get(position);
        // Restores text typed before the row was rebuilt, for example after scrolling.
        if (saved != null) input.setText(saved);
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                // The text is stored trimmed, so "  007 " is kept as "007"; with no nameMap,
                // nothing is kept.
                if (view.nameMap != null) view.nameMap.put(position, s.toString().trim());
            }
        });
        row.addView(name);
        row.addView(input);
        return row;
    }
}
