/*
 * Shows a list of parent categories whose rows expand to show their child categories, and lets the
 * user pick one child. The child rows are built by hand into each row's LinearLayout rather than
 * by a nested adapter. Tapping a row flips its parent's isExpanded flag and rebuilds only that
 * row. Tapping a child toggles that child and clears every other child in all parents, then
 * refreshes the whole list. Clicks edit the beans inside data in place, so the list passed to
 * setData holds the selection that getSelectitem later reads back.
 */
package com.zalnovex.yhglobal.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.widget.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionViewExtendAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list as passed to setData, not a copy. It starts empty, and if setData is
     * given null, getItemCount reports zero rows.
     */
    public List<FacetEntity.FacetCateBean> data = new ArrayList<>();
    Context context;
    OnRecyclerViewListener callback;

    public CategorySelectionViewExtendAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(OnRecyclerViewListener callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list and redraws every row. Each row then reads its expanded and checked state
     * from these beans.
     */
    public void setData(List<FacetEntity.FacetCateBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<FacetEntity.FacetCateBean> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as CategorySelectionViewMainAdapter; the ViewHolder hides that
        // layout's txt_info.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select_view_main, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listener is created once per holder, in its constructor, and reads this field.
        // Updating it on every bind keeps a recycled holder toggling the parent it now shows.
        viewHolder.position = position;
        viewHolder.txt_name.setText(data.get(position).parentCate.name);
        // Children are rebuilt on every bind, so expanded and checked state survives recycling
        // because it lives in the beans.
        viewHolder.showChildLinearLayout();
    }

    /**
     * Returns the first checked child in list order, or null when none is checked. Parents with a
     * null childrenCate are skipped.
     */
    public FacetEntity.FacetCateBean.ChildrenCateBean getSelectitem() {
        for (FacetEntity.FacetCateBean prient : data) {
            if (prient.childrenCate == null) {
                continue;
            }
            for (FacetEntity.FacetCateBean.ChildrenCateBean child : prient.childrenCate) {
                if (child.checked) {
                    return child;
                }
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from setData; onBindViewHolder is only asked for positions
        // below this count.
        return data == null ? 0 : data.size();
    }

    /**
     * Inner rather than static, so its listeners can reach the adapter's data, context and
     * notifyDataSetChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView txt_name;
        public TextView txt_info;
        public LinearLayout layout_child;


        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            layout_child = (LinearLayout) itemView.findViewById(R.id.layout_child);
            txt_info.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips expansion on the bean rather than the view, so the state persists when
                    // the row is rebound, and redraws just this row.
                    data.get(position).parentCate.isExpanded = !data.get(position).parentCate.isExpanded;
                    showChildLinearLayout();
                }
            });
        }

        /**
         * Clears the container first, so rebinding never stacks duplicate child views. It then
         * adds one inflated child view per ChildrenCateBean, only when the parent is expanded and
         * has children.
         */
        private void showChildLinearLayout() {
            if (layout_child != null) {
                layout_child.removeAllViews();
                layout_child.invalidate();
            }

            if (data != null && data.get(position).childrenCate != null && data.get(position).parentCate.isExpanded) {
                for (final FacetEntity.FacetCateBean.ChildrenCateBean childBean : data.get(position).childrenCate) {
                    final FacetEntity.FacetCateBean.ChildrenCateBean FinalChildBean = childBean;
                    View child = View.inflate(context, R.layout.item_category_select_view_extend_child, null);
                    TextView txt_name = (TextView) child.findViewById(R.id.txt_name);
                    ImageView img_select = (ImageView) child.findViewById(R.id.img_select);

                    // The check mark is shown only for checked children; GONE also removes its
                    // space from the row.
                    if (childBean.checked) {
                        img_select.setVisibility(View.VISIBLE);
                    } else {
                        img_select.setVisibility(View.GONE);
                    }

                    // Concatenating with an empty string yields a String even when name is null,
                    // which then shows as the text "null".
                    txt_name.setText("" + childBean.name);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-choice across all parents. Example: children with ids 5 and
                            // 7, where 5 is checked. Tapping 7 sets 5 to false and 7 to true.
                            // Tapping 7 again sets it to false, leaving none checked.
                            for (FacetEntity.FacetCateBean prient : data) {
                                if (prient.childrenCate == null) {
                                    continue;
                                }
                                for (FacetEntity.FacetCateBean.ChildrenCateBean child : prient.childrenCate) {
                                    // Compares ids rather than objects, so every child that shares
                                    // the tapped id flips together.
                                    if (child.id == FinalChildBean.id) {
                                        child.checked = !child.checked;
                                    } else {
                                        child.checked = false;
                                    }
                                }
                            }
                            // A full refresh is needed because the cleared children may sit in
                            // other rows; each bind rebuilds their check marks.
                            notifyDataSetChanged();
                        }
                    });
                    layout_child.addView(child);

                }
            }
        }

    }

}
