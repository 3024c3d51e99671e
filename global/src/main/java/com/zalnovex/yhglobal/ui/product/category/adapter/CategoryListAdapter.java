/*
 * Shows a two-level category picker: each outer row is a parent category whose nested
 * RecyclerView, driven by a CateChildAdapter, lists that parent's child categories only while the
 * parent is expanded. Selection and expansion live in the checked and isExpanded flags of the
 * shared DataBean and ChildCategoriesBean objects. Both adapters read these flags when binding and
 * rewrite them across the whole list on a click. Each selection updates currentCate and reports
 * the chosen id string through the listener. The outer list is then redrawn, which rebinds every
 * nested adapter. The listener must be set before setData for the initial selection to be
 * reported.
 */
package com.zalnovex.yhglobal.ui.product.category.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity.DataBean;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity.DataBean.ChildCategoriesBean;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {
    Context context;
    CategoryProductListAdatperListener callback;
    public List<DataBean> data = new ArrayList<>();
    /**
     * Id string of the latest selection, the same text passed to onSelect; stays empty until
     * setData or a click selects something.
     */
    String currentCate = "";

    public CategoryListAdapter(Context context){
        this.context = context;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, so later flag changes write into the caller's beans. It
     * preselects the first parent (checked and expanded) and, if that parent has children, its
     * first child; otherwise the parent's own id is selected. A null or empty list selects nothing
     * and leaves currentCate unchanged.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
        if (data != null&&data.size()>0) {
            data.get(0).isExpanded = true;
            data.get(0).checked = true;
            if(data.get(0).childCategories != null && data.get(0).childCategories.size() > 0){
                data.get(0).childCategories.get(0).checked = true;
                currentCate = "" + data.get(0).childCategories.get(0).catId;
                if (callback != null) {
                    callback.onSelect("" + data.get(0).childCategories.get(0).catId);
                }
            }else {
                currentCate = "" + data.get(0).catId;
                if (callback != null) {
                    callback.onSelect("" + data.get(0).catId);
                }
            }
        }
        // A full refresh rebinds every row, which hands each nested adapter its bean and so
        // applies the new flags.
        notifyDataSetChanged();
    }

    // Shortens names longer than four characters to three characters plus "..."
    String coupCategoryName(String category) {
        if (!TextUtils.isEmpty(category) && category.length() > 4) {
            return category.substring(0, 3) + "...";
        }
        return category;
    }

    public void setListener(CategoryProductListAdatperListener callback) {
        this.callback = callback;
    }

    public interface CategoryProductListAdatperListener {
        void onSelect(String cate);
    }

    public String getCurrentCate() {
        return currentCate;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_parent, null);
        return new ViewHolder(view);
    }

    @Override
    @TargetApi(23)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must be stored before anything else, because the row's click handler reads
        // it to find its bean.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setPosition(position);
        viewHolder.txt_name.setText(coupCategoryName(data.get(position).catName));
        if (data.get(position).checked) {
            viewHolder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.red_f03458));
        } else {
            viewHolder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_3));
        }
        // Expansion becomes visible through this rebind: the nested adapter's item count is zero
        // while isExpanded is false.
        viewHolder.childAdapter.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Each holder builds its own nested list and CateChildAdapter once; a recycled holder keeps
     * them and only gets a new bean and position on bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView txt_name;
        public RecyclerView recycle_child;
        public CateChildAdapter childAdapter;

        /**
         * Copies the index into the nested adapter as well, so both hold the outer row's position.
         */
        public void setPosition(int position) {
            this.position = position;
            childAdapter.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            recycle_child = (RecyclerView) itemView.findViewById(R.id.layout_child);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recycle_child.setLayoutManager(mLayoutManager);
            recycle_child.setHasFixedSize(false);
            recycle_child.setItemAnimator(new SlideDownAlphaAnimator());
            childAdapter = new CateChildAdapter();
            recycle_child.setAdapter(childAdapter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from the last bind, so the click acts on the bean that row
                    // currently shows.
                    updateParentSelect(data.get(position));
                    showChildLinearLayout();
                    notifyItemRangeChanged(0, data.size());
                }
            });
        }

        private void showChildLinearLayout() {
        }

        /**
         * Walks every parent and matches the clicked one by catId. Example: parent A is checked
         * and expanded, and A is clicked: A collapses, its first child is rechecked and reported;
         * clicking unchecked B instead expands B and unchecks and collapses every other parent.
         */
        void updateParentSelect(DataBean FinalParentBean){
            for(DataBean prient : data){
                if(prient.catId == FinalParentBean.catId){
                    // A second click on the already checked parent toggles it open or shut; the
                    // first click on an unchecked parent always opens it.
                    if(FinalParentBean.checked){
                        FinalParentBean.isExpanded = !FinalParentBean.isExpanded;
                    }else{
                        FinalParentBean.isExpanded = true;
                    }
                    prient.checked = true;
                    // Selecting a parent always moves the child selection back to its first child
                    // and reports that child's id, not the parent's.
                    if(prient.childCategories != null && prient.childCategories.size() > 0){
                        for(ChildCategoriesBean child : prient.childCategories) {
                            child.checked = false;
                        }
                        prient.childCategories.get(0).checked = true;
                        currentCate = "" + prient.childCategories.get(0).catId;
                        if (callback != null) {
                            callback.onSelect("" + prient.childCategories.get(0).catId);
                        }

                    }else{
                        prient.checked = false;
                        currentCate = "" + prient.catId;
                        if (callback != null) {
                            callback.onSelect("" + prient.catId);
                        }

                    }
                }else{
                    // Every other parent is cleared and collapsed, and all its children are
                    // unchecked, so at most one parent stays selected and open.
                    prient.checked = false;
                    prient.isExpanded = false;
                    if(prient.childCategories != null && prient.childCategories.size() > 0){
                        for(ChildCategoriesBean child : prient.childCategories) {
                            child.checked = false;
                        }
                    }
                }
            }
            notifyItemRangeChanged(0, data.size());
        }
    }

    /**
     * Inner (non-static) class, so it reads and writes the outer adapter's data, currentCate,
     * callback and context directly.
     */
    public class CateChildAdapter extends RecyclerView.Adapter<CateChildAdapter.ViewHolder> {
        DataBean childData = null;
        public int position = 0;

        public DataBean getData() {
            return childData;
        }

        /**
         * Posts the refresh to the current thread's looper, so it runs after the outer adapter's
         * bind pass instead of inside it.
         */
        public void setData(DataBean data) {
            this.childData = data;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_category_list_child, viewGroup, false);
            CateChildAdapter.ViewHolder vh = new CateChildAdapter.ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // childData and its childCategories are not null here, because getItemCount returns 0
            // in either case and no row is bound.
            ChildCategoriesBean FinalChildBean = childData.childCategories.get(position);
            viewHolder.mPosition = position;
            if (FinalChildBean.checked) {
                viewHolder.img_select.setVisibility(View.VISIBLE);
                viewHolder.view_bottom.setVisibility(View.VISIBLE);
                viewHolder.view_top.setVisibility(View.VISIBLE);
                viewHolder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.red_f03458));
                viewHolder.view_right_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.view_top.setVisibility(View.INVISIBLE);
                viewHolder.img_select.setVisibility(View.GONE);
                viewHolder.view_bottom.setVisibility(View.INVISIBLE);
                viewHolder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_6));
                viewHolder.view_right_line.setVisibility(View.VISIBLE);
            }
            viewHolder.txt_name.setText(coupCategoryName(FinalChildBean.catName));
        }

        @Override
        public int getItemCount() {
            // Example: a parent with 5 children shows 5 rows when expanded and 0 when collapsed.
            return childData != null && childData.isExpanded && childData.childCategories != null ?
                    childData.childCategories.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name;
            ImageView img_select;
            public int mPosition = 0;
            View view_right_line, view_bottom, view_top;

            public ViewHolder(View view) {
                super(view);
                txt_name = (TextView) view.findViewById(R.id.txt_name);
                img_select = (ImageView) view.findViewById(R.id.img_select);
                view_right_line = view.findViewById(R.id.view_right_line);
                view_bottom = view.findViewById(R.id.view_bottom);
                view_top = view.findViewById(R.id.view_top);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mPosition is set on each bind, so the click resolves to the child this
                        // row currently shows.
                        updateChildSelect(childData.childCategories.get(mPosition));
                    }
                });
            }

            /**
             * Does nothing if the child is already checked. Otherwise it scans every parent,
             * clears each parent's checked flag, and checks only the parent and child whose catId
             * matches. Each match sets currentCate and fires onSelect, so a catId shared by two
             * parents selects both and reports twice. Expansion flags are left as they are.
             */
            void updateChildSelect(ChildCategoriesBean FinalChildBean){
                if(!FinalChildBean.checked){
                    for(DataBean prient : data){
                        prient.checked = false;
                        if(prient.childCategories == null){
                            continue;
                        }
                        for(ChildCategoriesBean child: prient.childCategories){
                            if(child.catId == FinalChildBean.catId){
                                currentCate= "" + child.catId;
                                if (callback != null) {
                                    callback.onSelect("" + child.catId);
                                }
                                prient.checked = true;
                                child.checked = true;
                            }else{
                                child.checked = false;
                            }
                        }
                    }
                    // Notifies the outer adapter, not this one, so every parent row and its nested
                    // list is rebound with the new flags.
                    CategoryListAdapter.this.notifyItemRangeChanged(0, data.size());
                }
            }
        }
    }
}
