/*
 * Flattens a FacetEntity into showData, one filter row per facet group, and shows each row's title
 * and info text. The rows are added in a fixed order: a type row, a brand row and a price row when
 * those lists are non-empty, then one row per prop group and one row per spec group. A tapped row
 * reports only its position to the callback, so the caller maps it back through getShowData. Only
 * the type row gets info and an id, taken from a checked child category.
 */
package com.zalnovex.yhglobal.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.bean.category.FacetViewEntity;
import com.zalnovex.yhglobal.widget.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionViewMainAdapter extends RecyclerView.Adapter {
    /**
     * Keeps the last non-null entity. setData(null) clears the rows but leaves this field
     * unchanged.
     */
    public FacetEntity data = new FacetEntity();
    public List<FacetViewEntity> showData = new ArrayList<>();
    OnRecyclerViewListener callback;

    public void setCallback(OnRecyclerViewListener callback) {
        this.callback = callback;
    }

    public void setData(FacetEntity data) {
        if (data == null) {
            this.showData.clear();
            notifyDataSetChanged();
        } else {
            this.data = data;

            showData.clear();
            if (data.facetCate != null && data.facetCate.size() > 0) {
                // The titles "类型", "品牌" and "价格" are the user-visible labels for the type, brand
                // and price rows.
                FacetViewEntity facet = new FacetViewEntity("类型", FacetViewEntity.FacetType.facetCate);
                for (FacetEntity.FacetCateBean parent : data.facetCate) {
                    if (parent.childrenCate == null) {
                        continue;
                    }
                    // No break, so the last checked child found wins. Example: parent A has child
                    // 3 checked and parent B has child 9 named "X" checked; info becomes "X" and
                    // id becomes "9". With none checked, info and id keep whatever the constructor
                    // gave them.
                    for (FacetEntity.FacetCateBean.ChildrenCateBean children : parent.childrenCate) {
                        if (children.checked) {
                            facet.info = children.name;
                            facet.id = "" + children.id;
                        }
                    }
                }
                showData.add(facet);
            }
            if (data.facetBrand != null && data.facetBrand.size() > 0) {
                // Brand and price rows carry only a title and a type; their info stays as the
                // constructor left it.
                showData.add(new FacetViewEntity("品牌", FacetViewEntity.FacetType.facetBrand));
            }
            if (data.facetPriceRange != null && data.facetPriceRange.size() > 0) {
                showData.add(new FacetViewEntity("价格", FacetViewEntity.FacetType.facetPriceRange));
            }

            if (data.facetProps != null && data.facetProps.size() > 0) {
                for (FacetEntity.FacetProps props : data.facetProps) {
                    FacetViewEntity facetViewEntity = new FacetViewEntity(props.propsName, FacetViewEntity.FacetType.facetProps);
                    // parentId records which prop group this row belongs to, since several rows
                    // share the facetProps type.
                    facetViewEntity.parentId = props.propsId;
                    showData.add(facetViewEntity);
                }
            }
            if (data.facetSpec != null && data.facetSpec.size() > 0) {
                for (FacetEntity.FacetSpec spec : data.facetSpec) {
                    FacetViewEntity facetViewEntity = new FacetViewEntity(spec.specName, FacetViewEntity.FacetType.facetSpec);
                    // parentId does the same for spec groups.
                    facetViewEntity.parentId = spec.specId;
                    showData.add(facetViewEntity);
                }
            }

            notifyDataSetChanged();
        }
    }

    public FacetEntity getData() {
        return data;
    }

    public List<FacetViewEntity> getShowData(){
        return showData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select_view_main, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Read by the holder's click listener, so taps report the row that is bound now.
        viewHolder.position = position;
        viewHolder.txt_name.setText(showData.get(position).name);
        viewHolder.txt_info.setText(showData.get(position).info);
    }

    @Override
    public int getItemCount() {
        return showData == null?0:showData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView txt_name;
        public TextView txt_info;


        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; without one, taps do nothing.
                    if(callback!=null){
                        callback.onItemClick(position);
                    }
                }
            });
        }

    }

}
