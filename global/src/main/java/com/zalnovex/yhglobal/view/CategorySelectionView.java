/*
 * A filter panel that narrows a product list by category, brand, price range, props and spec
 * values, and reports the chosen filters through CategorySelectionViewListener. One list widget
 * swaps between three adapters: mainAdapter shows one summary row per facet, and tapping a row
 * opens either the category tree in extendAdapter or one facet's values in detailAdapter. The type
 * field records which list is showing, and the reset and confirm buttons act on that mode. In a
 * value list, confirm copies the picked value into the matching summary row and returns to the
 * summary. On the summary, confirm folds all rows into the query strings passed to onConfirm.
 */
package com.zalnovex.yhglobal.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.bean.category.FacetViewEntity;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.OnRecyclerViewListener;

/**
 * Serves as the click listener for its four buttons and as mainAdapter's row listener, so
 * onItemClick only receives taps on summary rows.
 */
public class CategorySelectionView extends LinearLayout implements View.OnClickListener,OnRecyclerViewListener {

    public interface CategorySelectionViewListener{
        /**
         * Called when a category is confirmed in the category list, with the chosen child category
         * id, or an empty string when none was picked.
         */
        void onSelectFacet(String back_category);
        /**
         * Called from confirm() with every summary row folded into filter values; specs uses _
         * between values like props, and both price bounds are 0 when no price range was chosen.
         */
        void onConfirm(String back_category,String trader_ids/*品牌集合，多个品牌用|分隔*/,String props/*其他属性集合，多个值用_分隔*/,String specs,long lowest_price_range,long highest_price_range,boolean hasStory,boolean onlyYunhou,boolean onlyActivi);
    }
    CategorySelectionViewListener callback;
    IRecyclerView list_cate;
    CategorySelectionViewMainAdapter mainAdapter;
    CategorySelectionViewDetailAdapter detailAdapter;
    CategorySelectionViewExtendAdapter extendAdapter;
    /**
     * Starts at the summary list and changes only at the end of changeAdapter, so the button
     * handlers act on the list the user is looking at.
     */
    FacetViewEntity.FacetType type = FacetViewEntity.FacetType.facetMain;
    LinearLayout layout_top;
    Button btn_reset,btn_confirm;
    /**
     * reset() clears selection flags inside these lists, and getPostion and isEmpty read their
     * sizes.
     */
    FacetEntity facet;
    Button btn_onlyHasStory,btn_onlyYunhou;
    /**
     * Toggled by their buttons and passed unchanged to onConfirm; reset() leaves them as they are.
     */
    boolean hasStory =false;
    boolean onlyYunhou =false;
    boolean onlyActivi = false;

    public CategorySelectionView(Context context) {
        super(context);
        initView();
    }

    public CategorySelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategorySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * True when no facet data is set or none of the props, category, spec, price-range or brand
     * lists has entries; facetShop and facetShopType are not checked, so data holding only shop
     * facets counts as empty.
     */
    public boolean isEmpty(){
        if(facet == null){
            return true;
        }
        if(facet.facetProps != null && facet.facetProps.size() > 0){
            return false;
        }
        if(facet.facetCate != null && facet.facetCate.size() > 0 ){
            return false;
        }
        if(facet.facetSpec != null && facet.facetSpec.size() > 0 ){
            return false;
        }
        if(facet.facetPriceRange != null && facet.facetPriceRange.size() > 0 ){
            return false;
        }
        if(facet.facetBrand != null && facet.facetBrand.size() > 0 ){
            return false;
        }
        return true;
    }

    public void setListener(CategorySelectionViewListener listener){
        callback = listener;
    }

    void initView(){
        // Returns before inflating in the layout editor preview, leaving every view field null
        // there.
        if(isInEditMode()){
            return;
        }
        View child = View.inflate(getContext(),R.layout.layout_category_selection_view,null);
        btn_onlyHasStory = (Button)child.findViewById(R.id.btn_onlyHasStory);
        btn_onlyYunhou = (Button)child.findViewById(R.id.btn_onlyYunhou);
        btn_reset = (Button)child.findViewById(R.id.btn_reset);
        btn_confirm = (Button)child.findViewById(R.id.btn_confirm);
        list_cate = (IRecyclerView)child.findViewById(R.id.list_cate);
        layout_top = (LinearLayout)child.findViewById(R.id.layout_top);
        mainAdapter =  new CategorySelectionViewMainAdapter();
        extendAdapter = new CategorySelectionViewExtendAdapter(getContext());
        detailAdapter =  new CategorySelectionViewDetailAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        list_cate.setAdapter(mainAdapter);
        list_cate.setHasFixedSize(false);
        list_cate.setLayoutManager(layoutManager);
        list_cate.setLoadMoreEnabled(false);
        list_cate.setRefreshEnabled(false);
        list_cate.setItemAnimator(new DefaultItemAnimator());
        // Only mainAdapter reports row taps here; the detail adapter keeps its picks itself and is
        // read when confirm is pressed.
        mainAdapter.setCallback(this);
        btn_confirm.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_onlyHasStory.setOnClickListener(this);
        btn_onlyYunhou.setOnClickListener(this);
        addView(child);
    }

    /**
     * Rebinds the summary list but neither changes type nor swaps the adapter back, so an open
     * value list stays on screen.
     */
    public void setFacetData(FacetEntity data){
        this.facet =  data ;
        notifyDataChange();
    }
    /**
     * Keeps the current category facet and replaces brand, price, props, spec and shop lists from
     * data. With no facet held yet, or a null argument, it starts from an empty FacetEntity, so
     * null clears everything, category included.
     */
    public void setFacetDataExcludeCategory(FacetEntity data){//排除category
        if(facet ==null || data == null){
            facet = new FacetEntity();
        }
        if(data != null){
            facet.facetBrand = data.facetBrand;
            facet.facetPriceRange = data.facetPriceRange;
            facet.facetProps = data.facetProps;
            facet.facetSpec = data.facetSpec;
            facet.facetShop = data.facetShop;
            facet.facetShopType = data.facetShopType;
        }
        notifyDataChange();
    }
    void initData(){
        mainAdapter.setData(facet);
    }
    void notifyDataChange(){
       initData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reset:
                // On the summary this button resets every filter; in a value list it acts as
                // cancel and returns to the summary without copying the selection.
                if(type == FacetViewEntity.FacetType.facetMain){
                    reset();
                    mainAdapter.notifyDataSetChanged();
                }else{
                    changeAdapter(FacetViewEntity.FacetType.facetMain, 0);
                }
                break;
            case R.id.btn_confirm:
             // In a value list, each branch below copies that list's selection into the summary
             // rows, then switches back with changeAdapter.
             if(type == FacetViewEntity.FacetType.facetMain){
                 confirm();
             }else if(type == FacetViewEntity.FacetType.facetCate){
                 // Stays empty when no child category is selected, and onSelectFacet is still
                 // called with it.
                 String backCate = "";
                 for(FacetViewEntity item : mainAdapter.getShowData()){
                     if(item.type ==FacetViewEntity.FacetType.facetCate ){
                         // Checked for each category row until one receives the selection; the
                         // child's numeric id is stored on the row as a string and reported as
                         // backCate.
                         FacetEntity.FacetCateBean.ChildrenCateBean child = extendAdapter.getSelectitem();
                         if(child != null){
                             item.info = child.name;
                             item.id = child.id+"";
                             backCate = child.id+"";
                             break;
                         }
                     }
                 }
                 mainAdapter.notifyDataSetChanged();
                 changeAdapter(FacetViewEntity.FacetType.facetMain,0);
                 // Unlike the other facets, a confirmed category is reported at once, not only on
                 // the final submit.
                 if(callback != null){
                    callback.onSelectFacet(backCate);
                 }
             }else if(type == FacetViewEntity.FacetType.facetPriceRange){
                 // Copies the single selected range (label and both raw bounds) into the first
                 // price row; with no selection the row keeps its old range.
                 for(FacetViewEntity item : mainAdapter.getShowData()){
                     if(item.type == FacetViewEntity.FacetType.facetPriceRange){
                         FacetViewEntity child = detailAdapter.getSelectitem();
                         if(child != null){
                             item.info = child.name;
                             item.leftPrice = child.leftPrice;
                             item.rightPrice = child.rightPrice;
                             break;
                         }
                     }
                 }
                 mainAdapter.notifyDataSetChanged();
                 changeAdapter(FacetViewEntity.FacetType.facetMain,0);
             }else if(type == FacetViewEntity.FacetType.facetBrand){
                 // Every brand row receives all selected brands, ids joined with | and names with
                 // spaces; with none selected both become empty, which clears the brand filter.
                 for(FacetViewEntity item : mainAdapter.getShowData()){
                     if(item.type == FacetViewEntity.FacetType.facetBrand){
                         StringBuilder sbId = new StringBuilder();
                         StringBuilder sbInfo = new StringBuilder();
                         for(FacetViewEntity child : detailAdapter.getMultiselect()){
                             sbId.append(child.id + "|");
                             sbInfo.append(child.name+" ");
                         }
                         item.id = sbId.toString();
                         // Drops the trailing separator: ids 12 and 34 build "12|34|", which
                         // becomes "12|34". The info text keeps its trailing space.
                         if(item.id.length() > 1  && item.id.endsWith("|")){
                             item.id = item.id.substring(0,sbId.length()-1);
                         }
                         item.info = sbInfo.toString();
                     }
                 }
                 mainAdapter.notifyDataSetChanged();
                 changeAdapter(FacetViewEntity.FacetType.facetMain,0);
             }else if(type == FacetViewEntity.FacetType.facetProps){
                 // Writes into the first props row found; the id is the parentId|valueId text
                 // built by detailAdapter.setPropsData.
                 for(FacetViewEntity item : mainAdapter.getShowData()){
                     if(item.type ==FacetViewEntity.FacetType.facetProps ){
                         FacetViewEntity child = detailAdapter.getSelectitem();
                         if(child != null){
                             item.info = child.name;
                             item.id = child.id;
                             break;
                         }
                     }
                 }
                 mainAdapter.notifyDataSetChanged();
                 changeAdapter(FacetViewEntity.FacetType.facetMain,0);
             }else if(type == FacetViewEntity.FacetType.facetSpec){
                 // The updated spec row is the one whose parentId equals the picked value's
                 // parentId, so each spec group keeps its own choice; with no selection no row
                 // changes.
                 for(FacetViewEntity item : mainAdapter.getShowData()){
                     {
                         FacetViewEntity child = detailAdapter.getSelectitem();
                         if(child != null){
                             if(item.type == FacetViewEntity.FacetType.facetSpec && item.parentId == child.parentId){
                                 item.info = child.name;
                                 item.id = child.id;
                             }
                         }

                     }
                 }
                 mainAdapter.notifyDataSetChanged();
                 changeAdapter(FacetViewEntity.FacetType.facetMain, 0);
             }
             break;
            case R.id.btn_onlyHasStory:
               // Each flag flips on tap, and the red background marks it as on.
               if(hasStory){
                   btn_onlyHasStory.setBackgroundResource(R.drawable.bg_color6_round_frame);
                   hasStory = false;
               }else{
                   btn_onlyHasStory.setBackgroundResource(R.drawable.btn_red_round_rectangle);
                   hasStory = true;
               }
                break;
            case R.id.btn_onlyYunhou:
               if(onlyYunhou){
                   btn_onlyYunhou.setBackgroundResource(R.drawable.bg_color6_round_frame);
                   onlyYunhou = false;
               }else{
                   btn_onlyYunhou.setBackgroundResource(R.drawable.btn_red_round_rectangle);
                   onlyYunhou = true;
               }
               break;
        }
    }
    /**
     * Clears every summary row and the selection flags in the facet lists, collapsing all category
     * groups; it notifies no adapter, so the caller refreshes mainAdapter.
     */
    void reset(){
        if(facet ==null || mainAdapter.getShowData() == null ){
            return ;
        }
        for(FacetViewEntity item : mainAdapter.getShowData()){
            item.info = "";item.id = "";item.isSelect = false;item.leftPrice = 0;item.rightPrice = 0;
        }
        if(facet.facetCate != null){
            for(FacetEntity.FacetCateBean item : facet.facetCate){
                item.parentCate.isExpanded = false;
                if(item.childrenCate == null){
                    continue;
                }
                for(FacetEntity.FacetCateBean.ChildrenCateBean childCate : item.childrenCate){
                    childCate.checked = false;
                }
            }
        }
        if(facet.facetBrand != null){
            for(FacetEntity.FacetBrand item : facet.facetBrand){
                item.isSelect = false;
            }
        }
        if(facet.facetPriceRange != null){
            for(FacetEntity.FacetPriceRange item : facet.facetPriceRange){
                item.isSelect = false;
            }
        }
        if(facet.facetProps != null){
            for(FacetEntity.FacetProps item : facet.facetProps){
                item.isSelect = false;
            }
        }
        if(facet.facetSpec != null){
            for(FacetEntity.FacetSpec item : facet.facetSpec){
                item.isSelect = false;
            }
        }
    }
    /**
     * When one facet type has several rows, category, price and brand take the last row's value,
     * while spec and props ids are appended in row order.
     */
    void confirm(){
        if(facet ==null || mainAdapter.getShowData() == null ){
            return ;
        }
        String back_category = "";String trader_ids = "";String props = "";String spec = "";
        StringBuilder spec_sb = new StringBuilder();
        StringBuilder props_sb = new StringBuilder();
        long lowest_price_range =0;long highest_price_range = 0;
        for(FacetViewEntity item : mainAdapter.getShowData()){
            if(item.type == FacetViewEntity.FacetType.facetCate){
               // An empty row id means no category filter, sent as an empty string.
               if(Utils.isEmpty(item.id)) {
                   back_category = "";
               }else{
                   back_category = item.id;
               }
            }else if(item.type == FacetViewEntity.FacetType.facetPriceRange){
                lowest_price_range = item.leftPrice;
                highest_price_range = item.rightPrice;
            }else if(item.type == FacetViewEntity.FacetType.facetSpec){
                if(!Utils.isEmpty(item.id)){
                    // Empty spec ids are skipped, and so are empty props ids below.
                    spec_sb.append(item.id + "_");
                }
            }else if(item.type == FacetViewEntity.FacetType.facetProps){
                if(!Utils.isEmpty(item.id)){
                    props_sb.append(item.id + "_");
                }
            }else if(item.type == FacetViewEntity.FacetType.facetBrand){
                if(Utils.isEmpty(item.id)) {
                    trader_ids = "";
                }else{
                    trader_ids = item.id;
                }
            }
        }
        // Separators are stripped only when the text ends with one; e.g. props rows "7|3" and
        // "9|1" build "7|3_9|1_" and send "7|3_9|1". With no spec or props id the value stays
        // empty.
        if(spec_sb.length() > 1 && spec_sb.toString().endsWith("_")){
            spec = spec_sb.substring(0,spec_sb.length()-1);
        }
        // Brand ids were already trimmed when brands were confirmed, so this acts only on an id
        // still ending in |.
        if(trader_ids.length() > 1  && trader_ids.toString().endsWith("|")){
            trader_ids = trader_ids.substring(0,trader_ids.length()-1);
        }
        if(props_sb.length() > 1 && props_sb.toString().endsWith("_")){
            props = props_sb.substring(0,props_sb.length()-1);
        }
        if(callback != null){
            callback.onConfirm(back_category+"",trader_ids,props,spec,lowest_price_range,highest_price_range,hasStory,onlyYunhou,onlyActivi);
        }
    }
    @Override
    public void onItemClick(int position) {
        // Opens the picker for the tapped row's facet type; the position goes along so getPostion
        // can tell which props or spec group was tapped.
        changeAdapter(mainAdapter.getShowData().get(position).type, position);
    }
    /**
     * Converts a summary-list position into an index within facetProps or facetSpec; other types
     * get the position back, clamped at 0. It subtracts one for each non-empty category, brand and
     * price list and, for spec, the number of props groups. Example: with all three present and
     * two props groups, a spec row at position 6 gives 6 - 3 - 2 = 1, the second spec group.
     */
    int getPostion(FacetViewEntity.FacetType type,int postion){
        if( type ==  FacetViewEntity.FacetType.facetProps
                || type == FacetViewEntity.FacetType.facetSpec){
            if(facet.facetCate != null && facet.facetCate.size() > 0){
                postion--;
            }
            if(facet.facetBrand != null&& facet.facetBrand.size() > 0){
                postion--;
            }
            if(facet.facetPriceRange != null&& facet.facetPriceRange.size() > 0){
                postion--;
            }
            if( type == FacetViewEntity.FacetType.facetSpec
                    ){
                if(facet.facetProps != null){
                    postion -= facet.facetProps.size();
                }
            }
        }
        // Negative results are clamped to 0, so such a position opens the first group instead of
        // failing.
        return postion <= 0 ? 0 : postion;
    }

    /**
     * 改变选择界面
     * @param type
     * @param postion 筛选时真实的position
     */
    void changeAdapter(FacetViewEntity.FacetType type,int postion){
        // Used only by the props and spec branches below.
        int facetIndex = getPostion(type,postion);
        if (type == FacetViewEntity.FacetType.facetMain) {
            // The label reads reset on the summary and cancel in any value list, matching what
            // onClick does with this button.
            btn_reset.setText("重置");
        }else{
            btn_reset.setText("取消");
        }
        if(type == FacetViewEntity.FacetType.facetMain){
            list_cate.setAdapter(mainAdapter);
            list_cate.invalidate();
        }else if(type == FacetViewEntity.FacetType.facetPriceRange){
            // Each detail branch rebuilds the adapter's rows from the lists in
            // mainAdapter.getData(), so a reopened list gets newly built rows, not those of the
            // previous visit.
            detailAdapter.setPriceData(mainAdapter.getData().facetPriceRange);
            list_cate.setAdapter(detailAdapter);
            list_cate.invalidate();
        }else if(type == FacetViewEntity.FacetType.facetSpec){
            // facetIndex picks the spec group; its specId becomes the parentId of every value row,
            // which the spec confirm branch later matches.
            detailAdapter.setSpecData(mainAdapter.getData().facetSpec.get(facetIndex).specValues,mainAdapter.getData().facetSpec.get(facetIndex).specId);
            list_cate.setAdapter(detailAdapter);
            list_cate.invalidate();
        }else if(type == FacetViewEntity.FacetType.facetProps){
            detailAdapter.setPropsData(mainAdapter.getData().facetProps.get(facetIndex).propsValues,mainAdapter.getData().facetProps.get(facetIndex).propsId);
            list_cate.setAdapter(detailAdapter);
            list_cate.invalidate();
        }else if(type == FacetViewEntity.FacetType.facetCate){
            extendAdapter.setData(mainAdapter.getData().facetCate);
            list_cate.setAdapter(extendAdapter);
            list_cate.invalidate();
        }else if(type == FacetViewEntity.FacetType.facetBrand){
            detailAdapter.setBrandData(mainAdapter.getData().facetBrand);
            list_cate.setAdapter(detailAdapter);
            list_cate.invalidate();
        }
        // Set after the swap, so the next button tap is handled in the new mode.
        this.type = type;
    }
    /**
     * Long presses on summary rows are not consumed.
     */
    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }
}
