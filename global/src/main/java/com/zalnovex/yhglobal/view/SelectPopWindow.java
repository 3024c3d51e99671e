/*
 * A full-width popup that lists phone numbers and opens the dialer for the one tapped. The inner
 * adapter reads the outer phoneList and context directly. Tapping a number, tapping cancel, or
 * releasing a touch above the pop_layout panel dismisses the popup.
 */
package com.zalnovex.yhglobal.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

import java.util.List;

public class SelectPopWindow extends PopupWindow {

    private Context context;
    private View mMenuView;

    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;

    /**
     * Stored by reference; the adapter reads it each time it binds a row or counts the rows.
     */
    private List<String> phoneList;

    private TextView btn_cancel;

    public SelectPopWindow(final Activity context, List<String> phoneList) {
        super(context);
        this.phoneList = phoneList;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_phone_list_alert, null);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.phone_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup take input focus instead of leaving it with the window behind.
        this.setFocusable(true);
        // A dark, partly transparent ARGB fill (alpha 0xb0 over black) that dims the content
        // behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge, in mMenuView coordinates, is the same space event.getY
                // uses. Example: with the top at 600, a release at y 400 dismisses, while one at
                // 700 does not. Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false applies the row's layout params
            // without adding the row twice.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, final int position) {

            // Hides the divider under the last row only. With three numbers, position 2 hides it.
            if (position == phoneList.size() - 1) {
                holder.cut_line.setVisibility(View.GONE);
            } else {
                holder.cut_line.setVisibility(View.VISIBLE);
            }


            holder.item_name.setText(phoneList.get(position));

            holder.item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneList.get(position));
                    intent.setData(data);
                    context.startActivity(intent);
                    dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return phoneList == null ? 0 : phoneList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView item_name;
            View cut_line;

            public MyViewHolder(View view) {
                super(view);
                item_name = (TextView) view.findViewById(R.id.item_name);
                cut_line = view.findViewById(R.id.cut_line);
            }
        }
    }

}
