/*
 * Feeds the value list shown when a single price, brand, props or spec facet is opened: each
 * setter rebuilds the flat showData rows from one facet's values and records the mode in
 * facetType. Tapping a row toggles its isSelect, allowing several picks for brands and at most one
 * in other modes. CategorySelectionView reads the result through getSelectitem or getMultiselect
 * when confirm is pressed.
 */
package com.zalnovex.yhglobal.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.bean.category.FacetViewEntity;
import com.zalnovex.yhglobal.widget.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionViewDetailAdapter extends RecyclerView.Adapter {

    /**
     * getShowData returns this same list, not a copy.
     */
    public List<FacetViewEntity> showData = new ArrayList<>();
    OnRecyclerViewListener callback;
    /**
     * Decides the tap rule in ViewHolder; it keeps its old value when a setter receives null.
     */
    FacetViewEntity.FacetType facetType;
    public void setCallback(OnRecyclerViewListener listener){
        this.callback = listener;
    }
    /**
     * Unlike the other setters, a non-null list is kept as the backing list rather than copied,
     * and facetMain is set as the mode.
     */
    public void setData(List<FacetViewEntity> data){
        showData.clear();
        if(data == null){
            notifyDataSetChanged();
        }else {
            facetType = FacetViewEntity.FacetType.facetMain;
            showData = data;
            notifyDataSetChanged();
        }
    }
    public void setPriceData(List<FacetEntity.FacetPriceRange> data){
        // If an earlier setData made a caller's list the backing list, this clear and the adds
        // below change that caller's list.
        showData.clear();
        if(data == null){
            notifyDataSetChanged();
        }else {
            for(FacetEntity.FacetPriceRange item : data){
                // The label divides both bounds by 100 with integer division, e.g. 1999 and 5000
                // show as "19-50", while leftPrice and rightPrice keep the undivided values used
                // as the filter.
                FacetViewEntity price = new FacetViewEntity(((item.left/100)+"-"+(item.right/100)),FacetViewEntity.FacetType.facetPriceRange,"");
                price.leftPrice = item.left;
                price.rightPrice = item.right;
                showData.add(price);
            }
            facetType = FacetViewEntity.FacetType.facetPriceRange;
            notifyDataSetChanged();
        }
    }

    public void setBrandData(List<FacetEntity.FacetBrand> data){
        showData.clear();
        if(data == null){
            notifyDataSetChanged();
        }else {
            for(FacetEntity.FacetBrand item : data){
                // Brand rows carry the brand id as text, which the view joins with | on confirm.
                FacetViewEntity price = new FacetViewEntity(item.name,FacetViewEntity.FacetType.facetBrand,item.id+"");
                showData.add(price);
            }
            facetType = FacetViewEntity.FacetType.facetBrand;
            notifyDataSetChanged();
        }
    }
    public void setPropsData(List<FacetEntity.PropsValues> data,long parentId){
        showData.clear();
        if(data == null){
            notifyDataSetChanged();
        }else {
            for(FacetEntity.PropsValues item : data){
                // The id is parentId|valueId, e.g. group 12 and value 5 give "12|5"; parentId is
                // also kept on the row.
                FacetViewEntity price = new FacetViewEntity(item.name,FacetViewEntity.FacetType.facetProps,parentId+"|"+item.id);
                price.parentId = parentId;
                showData.add(price);
            }
            facetType = FacetViewEntity.FacetType.facetProps;
            notifyDataSetChanged();
        }
    }
    public void setSpecData(List<FacetEntity.PropsValues> data,long parentId){
        showData.clear();
        if(data == null){
            notifyDataSetChanged();
        }else {
            for(FacetEntity.PropsValues item : data){
                // Same id form as props; the view's spec confirm uses parentId to find the summary
                // row of this group.
                FacetViewEntity price = new FacetViewEntity(item.name,FacetViewEntity.FacetType.facetSpec,parentId+"|"+item.id);
                price.parentId = parentId;
                showData.add(price);
            }
            facetType = FacetViewEntity.FacetType.facetSpec;
            notifyDataSetChanged();
        }
    }
    public List<FacetViewEntity> getShowData(){
        return showData;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select_view_detail, null);
            return new ViewHolder(view);
    }
    /**
     * Returns the first selected row or null; in single-select modes at most one row is selected.
     */
    public FacetViewEntity getSelectitem(){
        for(FacetViewEntity item : showData){
            if(item.isSelect){
                return  item;
            }
        }
        return null;
    }
    /**
     * Selected rows in list order; used for brands, where several can be on.
     */
    public List<FacetViewEntity> getMultiselect(){
        List<FacetViewEntity> data = new ArrayList<>();
        for(FacetViewEntity item : showData){
            if(item.isSelect){
                data.add(item);
            }
        }
        return  data;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // The click handler reads the row at this position from the last bind; the
        // notifyDataSetChanged after every tap rebinds all rows and keeps it current.
        itemHolder.position = position;
        if(showData.get(position).isSelect){
            itemHolder.img_select.setVisibility(View.VISIBLE);
        }else{
            itemHolder.img_select.setVisibility(View.GONE);
        }
        itemHolder.txt_name.setText(showData.get(position).name);
    }

    @Override
    public int getItemCount() {
        return showData==null ?0: showData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public ImageView img_select;
        public int position;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            img_select = (ImageView)itemView.findViewById(R.id.img_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // brands allow multiple selection, other facets a single one
                    if(facetType == FacetViewEntity.FacetType.facetBrand){
                       showData.get(position).isSelect = !showData.get(position).isSelect;
                    }else {
                        // Tapping the selected row clears it, so no selection is a valid outcome
                        // and getSelectitem then returns null.
                        for (int i = 0; i < showData.size(); i++) {
                            if (i == position) {
                                showData.get(i).isSelect = !showData.get(i).isSelect;
                            } else {
                                showData.get(i).isSelect = false;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
