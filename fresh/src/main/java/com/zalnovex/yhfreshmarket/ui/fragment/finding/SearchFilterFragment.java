/*
 * Runs a two-page filter panel for a goods search list. Page 0 lists the available facets, built
 * from a GoodsListBean.Facet. Tapping a facet inflates a second-level page, inserts it at pager
 * position 1 and switches to it. Selections live both as checked flags on the facet's own Cate and
 * Range objects and as copies in the selected* fields; confirming or cancelling a second-level
 * page returns to page 0 and rewrites the summary text beside each facet. Most values reach the
 * ISearchListFilterView only when page 0's confirm button pushes them all and starts a new search,
 * while the two toggles, the category confirm and some clears call it at once.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Cate;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Facet;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.FacetCate;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Props;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean.Range;
import com.zalnovex.yhfreshmarket.ui.common.IndexViewPager;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.FilterFirstAdapter;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.FilterSecondAdapter;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.FilterSecondExAdapter;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.MyPagerAdapter;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterView;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One click listener serves the buttons of the first page and of both kinds of second-level page,
 * dispatching on the view id in onClick.
 */
public class SearchFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives every selection and search call; getInstance is the only place in this class that
     * assigns it.
     */
    private ISearchListFilterView interf;

    private View rootView;

    /**
     * Position 0 shows the first-level facet list and position 1 the most recently opened
     * second-level page.
     */
    private IndexViewPager mPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Views backing pagerAdapter: index 0 is the first page, and each opened second-level page is
     * inserted at index 1, pushing earlier ones right; nothing in this class removes entries from
     * the list.
     */
    private List<View> pagerListView;
    private LinearLayout filterFirst;
    private TextView filterReset;

    private TextView filterSure;

    //分类type
    public final static String FACET_CATE = "分类";
    //品牌type
    public final static String FACET_BRAND = "品牌";
    //价格type
    public final static String FACET_PRICE = "价格";
    //规格type
    public final static String FACET_SPEC = "规格";
    //年龄type
    public final static String FACET_AGE = "年龄";
    //类型type
    public final static String FACET_TYPE = "类型";
    //产地type
    public final static String FACET_ORGIN = "产地";

    //分类type
    public final static int FACET_CATE_NUMBER = 1001;
    //品牌type
    public final static int FACET_BRAND_NUMBER = 1002;
    //价格type
    public final static int FACET_PRICE_NUMBER = 1003;
    //规格type
    public final static int FACET_SPEC_NUMBER = 1004;
    //年龄type
    public final static int FACET_AGE_NUMBER = 1005;
    //类型type
    public final static int FACET_TYPE_NUMBER = 1006;
    //产地type
    public final static int FACET_ORGIN_NUMBER = 1007;


    //一级筛选
    private ListView filterFirstTypeList;
    /**
     * Label and toggle for the in-stock-only switch; the toggle forwards its state to interf as
     * soon as it changes.
     */
    private TextView showHasGoodsTxt;
    private ToggleButton showHasGoodsBtn;
    /**
     * Forwards its state to interf.setSelSelfSupport immediately; resetSelData unchecks it.
     */
    private ToggleButton showSelfSupportBtn;
    //一级筛选数据
    private ArrayList<ShowFilterSel> filterFirstDatas = new ArrayList<ShowFilterSel>();
    /**
     * Given filterFirstDatas once in initFilterFirst; addFilterFirstTypeList and the confirm
     * handlers refill or edit that same list and then call notifyDataSetChanged.
     */
    private FilterFirstAdapter filterFirstAdapter;

    //二级筛选
    private LinearLayout filterSecond;
    //二级筛选扩展
    private LinearLayout filterSecondEx;
    /**
     * Views of the two second-level page layouts: the plain set belongs to the list page used for
     * brand, price and properties, the Ex set to the expandable category page; each is reassigned
     * whenever such a page is inflated, so it refers to the latest one.
     */
    private ImageView filterSecondCancel;
    private ImageView filterSecondCancelEx;
    private TextView filterSecondName;
    private TextView filterSecondNameEx;
    private TextView filterSecondSure;
    private TextView filterSecondSureEx;
    private ListView filterSecondListView;
    private ExpandableListView filterSecondExListView;
    private ImageView filterSecondListViewTopLine;
    private ImageView filterSecondListViewExTopLine;
    /**
     * Adapter for the category page, recreated on every initFilterCate call.
     */
    private FilterSecondExAdapter fSecondExAdapter;
    /**
     * Adapter for the list page, recreated on every initFilterOther call and always given the
     * objects list.
     */
    private FilterSecondAdapter fSecondAdapter;

    //数据
    private GoodsListBean.Facet facet;

    //二级数据
    private ArrayList<GoodsListBean.Cate> brands;
    /**
     * Per-facet value lists, each rebuilt as a new ArrayList when its page opens; the elements are
     * the facet's own objects, so checked flags set here persist when the page is reopened.
     */
    private ArrayList<GoodsListBean.Range> ranges;
    private ArrayList<GoodsListBean.Cate> specs;
    private ArrayList<GoodsListBean.Cate> ages;
    private ArrayList<GoodsListBean.Cate> orgins;
    private ArrayList<GoodsListBean.Cate> types;
    /**
     * Holds only the values of the most recently opened custom property.
     */
    private ArrayList<GoodsListBean.Cate> others;
    /**
     * Backing list for fSecondAdapter; it holds whichever facet list is open and is cleared and
     * refilled both when a page opens and after every item click.
     */
    private ArrayList<Object> objects = new ArrayList<Object>();

    /**
     * Copies of the chosen entry per facet, or null when nothing is chosen; being new objects,
     * they are unaffected by later flag changes on the list entries.
     */
    private GoodsListBean.Cate selectedCateData;
    private GoodsListBean.Cate selectedBrandData;
    private GoodsListBean.Range selectedRangeData;
    private GoodsListBean.Cate selectedSpecData;
    private GoodsListBean.Cate selectedAgeData;
    private GoodsListBean.Cate selectedTypeData;
    private GoodsListBean.Cate selectedOrginData;
    /**
     * Chosen entry per custom property, keyed by the property name; created on first selection and
     * set to null by reset or cancel.
     */
    private HashMap<String, GoodsListBean.Cate> selectedothersData;

    /**
     * propsId of the property that owns the chosen value, sent alongside the value id on confirm;
     * reset sets these to an empty string, not null.
     */
    private String selectedSpecParentId;
    private String selectedAgeParentId;
    private String selectedTypeParentId;
    private String selectedOrginParentId;
    /**
     * Maps custom property name to its propsId; created lazily in initFilterOtherData.
     */
    private HashMap<String, String> selectedOthersParentId;

    /**
     * Category tree for the expandable page, built once by initFilterCateData and kept across
     * later refreshData calls.
     */
    private FilterCate filterCate;
    /**
     * Either one of the FACET_*_NUMBER codes for built-in facets or the parsed propsId of a custom
     * property; a custom id equal to one of the codes 1002 to 1007 is handled as that built-in
     * facet by every switch here.
     */
    private int flag;    //二级筛选flag

    /**
     * Names of the custom properties from the last refresh; they are the same String objects
     * stored in ShowFilterSel.type, which the == matching in onClick depends on.
     */
    private ArrayList<String> facetOthers;

    /**
     * Parallel lists: exChild.get(i) holds the children of the parent category exGroup.get(i).
     */
    public class FilterCate {
        public ArrayList<Cate> exGroup;
        public ArrayList<ArrayList<Cate>> exChild;
    }

    /**
     * One row of the first page: type is the facet label, selected is the summary text shown for
     * it, and id is set only for custom properties, staying 0 otherwise.
     */
    public class ShowFilterSel {
        public ShowFilterSel() {

        }

        public String type;
        public String selected;
        public int id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_filter;
    }

    /**
     * The pager and first page are built here, so filterFirstAdapter exists only after this runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    public void initView(View rootView, Bundle savedInstanceState) {
        initViewPager(rootView);
    }

    /**
     * interf is set on the field directly rather than through fragment arguments.
     */
    public static SearchFilterFragment getInstance(ISearchListFilterView interf) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        fragment.interf = interf;
        return fragment;
    }

    /**
     * Replaces the facet data and rebuilds the first-page rows; filterCate and any open
     * second-level lists are not rebuilt.
     */
    public void refreshData(Facet fact) {
        facet = fact;
        addFilterFirstTypeList(fact);
    }

    /**
     * pagerListView must exist before initFilterFirst adds the first page to it, and the adapter
     * is created only after that page is in the list.
     */
    private void initViewPager(View rootView) {
        mPager = (IndexViewPager) rootView.findViewById(R.id.vPager);
        pagerListView = new ArrayList<View>();

        initFilterFirst();

        pagerAdapter = new MyPagerAdapter(pagerListView);

        setViewPagerAdapter();

    }

    /**
     * Reapplying the adapter on every resume also jumps the pager back to page 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        setViewPagerAdapter();
    }

    public void setViewPagerAdapter() {
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(0);
    }

    public void setPageItem(int page) {
        mPager.setCurrentItem(page);
    }

    /**
     * Inflates the first page, wires its buttons, toggles and facet list, and puts it at pager
     * index 0.
     */
    private void initFilterFirst() {
        filterFirst = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.filter_layout_first, null);

        filterReset = (TextView) filterFirst.findViewById(R.id.filter_reset);
        filterReset.setOnClickListener(this);

        filterSure = (TextView) filterFirst.findViewById(R.id.filter_sure);
        filterSure.setOnClickListener(this);

        //只看有货文字
        showHasGoodsTxt = (TextView) filterFirst.findViewById(R.id.filter_first_type_showhas_txt);
        //只看有货
        showHasGoodsBtn = (ToggleButton) filterFirst.findViewById(R.id.filter_first_type_showhas_btn);

        //只看自营
        showSelfSupportBtn = (ToggleButton) filterFirst.findViewById(R.id.filter_second_type_showhas_btn);

        // Forwards the new state unchanged; it fires on user taps and on setChecked calls that
        // change the state, such as in resetSelData.
        showHasGoodsBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    interf.setSelHasStore(true);
                } else {
                    interf.setSelHasStore(false);
                }

            }
        });

        showSelfSupportBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                interf.setSelSelfSupport(isChecked);
            }
        });

        filterFirstTypeList = (ListView) filterFirst.findViewById(R.id.filter_first_type_list);
        filterFirstTypeList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes filterFirstDatas directly because that list is what the adapter
                // was given.
                selectedFilterFirstType(filterFirstDatas.get(position).type,
                        filterFirstDatas.get(position).id);
            }
        });

        filterFirstAdapter = new FilterFirstAdapter(getActivity());
        filterFirstAdapter.setData(filterFirstDatas);
        filterFirstTypeList.setAdapter(filterFirstAdapter);
        filterFirstAdapter.notifyDataSetChanged();

        // Inserted at index 0 so that second-level pages added at index 1 come after it.
        pagerListView.add(0, filterFirst);

    }

    //构建一级筛选数据
    private void addFilterFirstTypeList(GoodsListBean.Facet data) {
        // Rows are rebuilt from scratch on every refresh, so summaries start empty except the
        // category, which is read back from the checked flags.
        filterFirstDatas.clear();
        if (data != null) {
            if (data.facetCate != null && data.facetCate.size() > 0) {
                ShowFilterSel sfs = new ShowFilterSel();
                sfs.type = FACET_CATE;
                //获取已选择的子级分类
                for (FacetCate fc : data.facetCate) {
                    // Scans every child of every group; when several are checked, the last one
                    // found supplies the summary, and with none checked selected stays null.
                    for (Cate c : fc.childrenCate) {
                        if (c.checked)
                            sfs.selected = c.name;
                    }
                }
                filterFirstDatas.add(sfs);
            }

            // Rows appear only for non-empty lists, in the order category, brand, price, then
            // properties in facetProps order.
            if (data.facetBrand != null && data.facetBrand.size() > 0) {
                ShowFilterSel sfs = new ShowFilterSel();
                sfs.type = FACET_BRAND;
                sfs.selected = "";
                filterFirstDatas.add(sfs);
            }

            if (data.facetPriceRange != null && data.facetPriceRange.size() > 0) {
                ShowFilterSel sfs = new ShowFilterSel();
                sfs.type = FACET_PRICE;
                sfs.selected = "";
                filterFirstDatas.add(sfs);
            }

            if (data.facetProps != null) {
                // Reset here so it lists only custom properties of the current data, in step with
                // the rows added below.
                if(facetOthers == null){
                    facetOthers = new ArrayList<String>();
                }else{
                    facetOthers.clear();
                }
                for (Props p : data.facetProps) {
                    // Built-in properties are recognised by an exact name match against the label
                    // constants; each continue keeps them out of the custom branch at the bottom.
                    if (p.propsName.equals(FACET_SPEC)) {
                        ShowFilterSel sfs = new ShowFilterSel();
                        sfs.type = FACET_SPEC;
                        sfs.selected = "";
                        filterFirstDatas.add(sfs);
                        continue;
                    }
                    if (p.propsName.equals(FACET_AGE)) {
                        ShowFilterSel sfs = new ShowFilterSel();
                        sfs.type = FACET_AGE;
                        sfs.selected = "";
                        filterFirstDatas.add(sfs);
                        continue;
                    }
                    if (p.propsName.equals(FACET_TYPE)) {
                        ShowFilterSel sfs = new ShowFilterSel();
                        sfs.type = FACET_TYPE;
                        sfs.selected = "";
                        filterFirstDatas.add(sfs);
                        continue;
                    }
                    if (p.propsName.equals(FACET_ORGIN)) {
                        ShowFilterSel sfs = new ShowFilterSel();
                        sfs.type = FACET_ORGIN;
                        sfs.selected = "";
                        filterFirstDatas.add(sfs);
                        continue;
                    }
                    // Any other property becomes a custom row whose id is the parsed propsId,
                    // which throws NumberFormatException if propsId is not a decimal integer.
                    ShowFilterSel sfs = new ShowFilterSel();
                    sfs.type = p.propsName;
                    sfs.selected = "";
                    sfs.id = Integer.parseInt(p.propsId);
                    // The same propsName object goes into both sfs.type and facetOthers, so the
                    // identity comparison in onClick finds this row.
                    facetOthers.add(p.propsName);
                    filterFirstDatas.add(sfs);
                }
            }
        }
        // Needs filterFirstAdapter, which initFilterFirst creates, so refreshData must not be
        // called before onViewCreated.
        filterFirstAdapter.notifyDataSetChanged();
    }

    //选择一级筛选项
    private void selectedFilterFirstType(String type, int typeId) {
        // Each branch builds the matching second-level page, which is inserted at pager index 1,
        // and then switches to that index.
        if (type.equals(FACET_CATE)) {
            initFilterCate();
            setPageItem(1);
            // Resets the expansion flags after the page is built, so the category groups are
            // marked collapsed every time the page opens.
            for (Cate c : filterCate.exGroup) {
                c.isExpanded = false;
            }
        } else if (type.equals(FACET_BRAND)) {
            initFilterOther("品牌", FACET_BRAND_NUMBER);
            setPageItem(1);
        } else if (type.equals(FACET_PRICE)) {
            initFilterOther("价格", FACET_PRICE_NUMBER);
            setPageItem(1);
        } else if (type.equals(FACET_SPEC)) {
            initFilterOther("规格", FACET_SPEC_NUMBER);
            setPageItem(1);
        } else if (type.equals(FACET_AGE)) {
            initFilterOther("年龄", FACET_AGE_NUMBER);
            setPageItem(1);
        } else if (type.equals(FACET_TYPE)) {
            initFilterOther("类型", FACET_TYPE_NUMBER);
            setPageItem(1);
        } else if (type.equals(FACET_ORGIN)) {
            initFilterOther("产地", FACET_ORGIN_NUMBER);
            setPageItem(1);
        } else if (type != null && !"".equals(type) && typeId > 0 ) {
            initFilterOther(type, typeId);
            setPageItem(1);
        }
    }

    /**
     * The category lists are built only while filterCate is null, so the tree from the first facet
     * seen is reused afterwards.
     */
    public void initFilterCateData() {
        if (filterCate == null) {
            filterCate = new FilterCate();
            filterCate.exGroup = new ArrayList<Cate>();
            filterCate.exChild = new ArrayList<ArrayList<Cate>>();
            for (FacetCate cate : facet.facetCate) {
                filterCate.exGroup.add(cate.parentCate);
                // Adds the facet's own childrenCate list rather than a copy, so checked flags set
                // on this page are what addFilterFirstTypeList reads back for the category
                // summary.
                filterCate.exChild.add(cate.childrenCate);
            }
        }
    }

    /**
     * Inflates a new category page on every call and inserts it at pager index 1.
     */
    private void initFilterCate() {
        initFilterCateData();

        filterSecondEx = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.filter_layout_second_ex, null);

        filterSecondCancelEx = (ImageView) filterSecondEx.findViewById(R.id.filter_second_cancel_ex);
        filterSecondCancelEx.setOnClickListener(this);

        filterSecondNameEx = (TextView) filterSecondEx.findViewById(R.id.filter_second_name_ex);
        filterSecondNameEx.setText("分类");

        filterSecondSureEx = (TextView) filterSecondEx.findViewById(R.id.filter_second_sure_ex);
        filterSecondSureEx.setOnClickListener(this);

        filterSecondListViewExTopLine = (ImageView) filterSecondEx.findViewById(R.id.filter_second_type_list_ex_top_line);
        // The divider above the list is hidden when there are no category groups.
        if (filterCate == null || filterCate.exGroup == null || filterCate.exGroup.size() <= 0) {
            filterSecondListViewExTopLine.setVisibility(View.GONE);
        } else {
            filterSecondListViewExTopLine.setVisibility(View.VISIBLE);
        }

        filterSecondExListView = (ExpandableListView) filterSecondEx.findViewById(R.id.filter_second_type_list_ex);
        filterSecondExListView.setLayoutAnimation(AnimitionUtils.getListAnimLossTime());

        // Flips the group's isExpanded flag and reloads the adapter; returning false lets
        // ExpandableListView carry out its normal expand or collapse.
        filterSecondExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (filterCate.exGroup.get(groupPosition).isExpanded) {
                    filterCate.exGroup.get(groupPosition).isExpanded = false;
                } else {
                    filterCate.exGroup.get(groupPosition).isExpanded = true;
                }
                fSecondExAdapter.setData(filterCate.exGroup, filterCate.exChild);
                fSecondExAdapter.notifyDataSetChanged();
                return false;
            }
        });

        filterSecondExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Single selection across all groups, matched by id: with A checked, tapping B
                // unchecks A, checks B and copies B into selectedCateData; tapping B again
                // unchecks it and sets selectedCateData to null.
                for (ArrayList<Cate> cs : filterCate.exChild) {
                    for (Cate c : cs) {
                        if (c.id.equals(filterCate.exChild.get(groupPosition).get(childPosition).id)) {
                            if (c.checked) {
                                selectedCateData = null;
                            } else {
                                c.checked = true;
                                selectedCateData = new GoodsListBean().new Cate(c);
                                // continue skips the uncheck below, so only the newly chosen entry
                                // stays checked.
                                continue;
                            }
                        }
                        // Runs for every non-matching entry, and for the tapped one when it was
                        // already checked.
                        c.checked = false;
                    }
                }
                fSecondExAdapter.setData(filterCate.exGroup, filterCate.exChild);
                fSecondExAdapter.notifyDataSetChanged();

                return false;
            }
        });

        fSecondExAdapter = new FilterSecondExAdapter(getActivity());
        fSecondExAdapter.setData(filterCate.exGroup, filterCate.exChild);
        filterSecondExListView.setAdapter(fSecondExAdapter);

        // Index 1 makes this page the one setPageItem(1) shows right after.
        pagerListView.add(1, filterSecondEx);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the facet's brand list and exposes it through objects; initFilterSecondData has
     * already cleared objects.
     */
    public void initFilterBrandData() {
        brands = new ArrayList<Cate>();
        brands.addAll(facet.facetBrand);
        objects.addAll(brands);
    }

    /**
     * Same as brands, but with price Range entries.
     */
    public void initFilterPriceData() {
        ranges = new ArrayList<Range>();
        ranges.addAll(facet.facetPriceRange);
        objects.addAll(ranges);
    }

    /**
     * If several properties share the label, their values are concatenated and the propsId of the
     * last one is kept; the same holds for the age, origin and type loaders below.
     */
    public void initFilterSpecData() {
        specs = new ArrayList<Cate>();
        for (Props p : facet.facetProps) {
            if (p.propsName.equals(FACET_SPEC)) {
                selectedSpecParentId = p.propsId;
                specs.addAll(p.propsValues);
            }
        }
        objects.addAll(specs);
    }

    public void initFilterAgeData() {
        ages = new ArrayList<Cate>();
        for (Props p : facet.facetProps) {
            if (p.propsName.equals(FACET_AGE)) {
                selectedAgeParentId = p.propsId;
                ages.addAll(p.propsValues);
            }
        }
        objects.addAll(ages);
    }

    public void initFilterOrginData() {
        orgins = new ArrayList<Cate>();
        for (Props p : facet.facetProps) {
            if (p.propsName.equals(FACET_ORGIN)) {
                selectedOrginParentId = p.propsId;
                orgins.addAll(p.propsValues);
            }
        }
        objects.addAll(orgins);
    }

    public void initFilterTypeData() {
        types = new ArrayList<Cate>();
        for (Props p : facet.facetProps) {
            if (p.propsName.equals(FACET_TYPE)) {
                selectedTypeParentId = p.propsId;
                types.addAll(p.propsValues);
            }
        }
        objects.addAll(types);
    }

    /**
     * Loads values for the custom property with this exact name and records its propsId under that
     * name.
     */
    private void initFilterOtherData(String name) {
        others = new ArrayList<Cate>();
        for (Props p : facet.facetProps) {
            if (p.propsName.equals(name)) {
                if(selectedOthersParentId == null){
                    selectedOthersParentId = new HashMap<String, String>();
                }
                selectedOthersParentId.put(name, p.propsId);
                others.addAll(p.propsValues);
            }
        }
        objects.addAll(others);
    }

    /**
     * Clears objects, then fills it with the list for flag; FACET_CATE_NUMBER and every custom id
     * take the default branch, which looks the property up by name.
     */
    public void initFilterSecondData(int flag , String name) {
        if (objects.size() > 0) {
            objects.clear();
        }
        switch (flag) {
            case FACET_BRAND_NUMBER:
                initFilterBrandData();
                break;
            case FACET_PRICE_NUMBER:
                initFilterPriceData();
                break;
            case FACET_SPEC_NUMBER:
                initFilterSpecData();
                break;
            case FACET_AGE_NUMBER:
                initFilterAgeData();
                break;
            case FACET_TYPE_NUMBER:
                initFilterTypeData();
                break;
            case FACET_ORGIN_NUMBER:
                initFilterOrginData();
                break;
            default:
                initFilterOtherData(name);
                break;
        }
    }

    /**
     * Stores flag in the field so the cancel handler in onClick knows which facet's selection to
     * clear.
     */
    private void initFilterOther(final String name, final int flag) {
        this.flag = flag;
        initFilterSecondData(flag , name);

        filterSecond = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.filter_layout_second, null);

        filterSecondCancel = (ImageView) filterSecond.findViewById(R.id.filter_second_cancel);
        filterSecondCancel.setOnClickListener(this);

        filterSecondName = (TextView) filterSecond.findViewById(R.id.filter_second_name);
        // Built-in facets take their title from the fixed labels; custom properties show their own
        // name.
        switch (flag) {
            case FACET_BRAND_NUMBER:
                filterSecondName.setText("品牌");
                break;
            case FACET_PRICE_NUMBER:
                filterSecondName.setText("价格");
                break;
            case FACET_SPEC_NUMBER:
                filterSecondName.setText("规格");
                break;
            case FACET_AGE_NUMBER:
                filterSecondName.setText("年龄");
                break;
            case FACET_TYPE_NUMBER:
                filterSecondName.setText("类型");
                break;
            case FACET_ORGIN_NUMBER:
                filterSecondName.setText("产地");
                break;
            default:
                filterSecondName.setText(name);
                break;
        }


        filterSecondSure = (TextView) filterSecond.findViewById(R.id.filter_second_sure);
        filterSecondSure.setOnClickListener(this);

        filterSecondListViewTopLine = (ImageView) filterSecond.findViewById(R.id.filter_second_type_list_top_line);
        // Checked after objects has been filled, so an empty facet hides the divider above the
        // list.
        if (objects.size() <= 0) {
            filterSecondListViewTopLine.setVisibility(View.GONE);
        } else {
            filterSecondListViewTopLine.setVisibility(View.VISIBLE);
        }

        filterSecondListView = (ListView) filterSecond.findViewById(R.id.filter_second_type_list);
        filterSecondListView.setLayoutAnimation(AnimitionUtils.getListAnimLossTime());

        // The listener closes over the parameters flag and name, so each page keeps acting on the
        // facet it was opened for.
        filterSecondListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // objects is cleared and refilled with the same facet list after toggling, keeping
                // the list given to fSecondAdapter in step with the updated flags.
                if (objects.size() > 0) {
                    objects.clear();
                }
                switch (flag) {
                    case FACET_BRAND_NUMBER:
                        // Same single-select toggle as the category page; position indexes brands
                        // because objects holds brands in the same order.
                        for (Cate b : brands) {
                            if (b.id.equals(brands.get(position).id)) {
                                if (b.checked) {
                                    selectedBrandData = null;
                                } else {
                                    b.checked = true;
                                    selectedBrandData = new GoodsListBean().new Cate(b);
                                    continue;
                                }
                            }
                            b.checked = false;
                        }
                        objects.addAll(brands);
                        break;
                    case FACET_PRICE_NUMBER:
                        for (Range r : ranges) {
                            // Price ranges have no id, so an entry matches only when both its left
                            // and right bounds are equal to the tapped one.
                            if (r.left.equals(ranges.get(position).left) && r.right.equals(ranges.get(position).right)) {
                                if (r.checked) {
                                    selectedRangeData = null;
                                } else {
                                    r.checked = true;
                                    selectedRangeData = new GoodsListBean().new Range(r);
                                    continue;
                                }
                            }
                            r.checked = false;
                        }
                        objects.addAll(ranges);
                        break;
                    case FACET_SPEC_NUMBER:
                        for (Cate s : specs) {
                            if (s.id.equals(specs.get(position).id)) {
                                if (s.checked) {
                                    selectedSpecData = null;
                                } else {
                                    s.checked = true;
                                    selectedSpecData = new GoodsListBean().new Cate(s);
                                    continue;
                                }
                            }
                            s.checked = false;
                        }
                        objects.addAll(specs);
                        break;
                    case FACET_AGE_NUMBER:
                        for (Cate a : ages) {
                            if (a.id.equals(ages.get(position).id)) {
                                if (a.checked) {
                                    selectedAgeData = null;
                                } else {
                                    a.checked = true;
                                    selectedAgeData = new GoodsListBean().new Cate(a);
                                    continue;
                                }
                            }
                            a.checked = false;
                        }
                        objects.addAll(ages);
                        break;
                    case FACET_TYPE_NUMBER:
                        for (Cate t : types) {
                            if (t.id.equals(types.get(position).id)) {
                                if (t.checked) {
                                    selectedTypeData = null;
                                } else {
                                    t.checked = true;
                                    selectedTypeData = new GoodsListBean().new Cate(t);
                                    continue;
                                }
                            }
                            t.checked = false;
                        }
                        objects.addAll(types);
                        break;
                    case FACET_ORGIN_NUMBER:
                        for (Cate o : orgins) {
                            if (o.id.equals(orgins.get(position).id)) {
                                if (o.checked) {
                                    selectedOrginData = null;
                                } else {
                                    o.checked = true;
                                    selectedOrginData = new GoodsListBean().new Cate(o);
                                    continue;
                                }
                            }
                            o.checked = false;
                        }
                        objects.addAll(orgins);
                        break;
                    default:
                        // Custom selections are stored under the property name, so each custom
                        // property keeps its own chosen value in selectedothersData.
                        for (Cate t : others) {
                            if (t.id.equals(others.get(position).id)) {
                                if (t.checked) {
                                    // Unchecking an entry drops only this property's selection;
                                    // selections in other custom property lists are kept.
                                    if (selectedothersData != null) {
                                        selectedothersData.remove(name);
                                    }
                                } else {
                                    t.checked = true;
                                    if(selectedothersData == null){
                                        selectedothersData  = new HashMap<String, Cate>();
                                    }
                                    selectedothersData.put(name , new GoodsListBean().new Cate(t));
                                    continue;
                                }
                            }
                            t.checked = false;
                        }
                        objects.addAll(others);
                        break;
                }
                // Redraws the list with the new checked flags.
                fSecondAdapter.notifyDataSetChanged();
            }
        });

        // The adapter receives objects, the list the item click handler clears and refills.
        fSecondAdapter = new FilterSecondAdapter(getActivity());
        fSecondAdapter.setData(objects);
        filterSecondListView.setAdapter(fSecondAdapter);

        // Inserted at index 1 so setPageItem(1) shows this page.
        pagerListView.add(1, filterSecond);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the interface values first, then the checked flags, then the selection fields, then
     * the first-page UI; with bResetCate false the category flags, selectedCateData and the
     * interface's category value are left alone.
     */
    public void resetSelData(boolean bResetCate) {
        interf.setSelBrandIds("");
        interf.setSelPrice("", "");
        interf.setSelHasStore(false);
        interf.setSelSelfSupport(false);
        // Clears property selections on the interface side; the separate spec, age, type and
        // origin values are set again only on the next confirm.
        interf.clearSelProps();

        // Category flags are cleared only on a full reset.
        if (filterCate != null && bResetCate) {
            for (ArrayList<Cate> cs : filterCate.exChild) {
                for (Cate c : cs) {
                    c.checked = false;
                }
            }
        }
        if (brands != null) {
            for (Cate b : brands) {
                b.checked = false;
            }
        }
        if (ranges != null) {
            for (Range r : ranges) {
                r.checked = false;
            }
        }
        if (specs != null) {
            for (Cate s : specs) {
                s.checked = false;
            }
        }
        if (orgins != null) {
            for (Cate o : orgins) {
                o.checked = false;
            }
        }
        if (ages != null) {
            for (Cate a : ages) {
                a.checked = false;
            }
        }
        if (types != null) {
            for (Cate t : types) {
                t.checked = false;
            }
        }
        if (others != null) {
            for (Cate t : others) {
                t.checked = false;
            }
        }

        selectedAgeData = null;
        selectedAgeParentId = "";
        selectedBrandData = null;

        if(bResetCate){
            interf.setSelBackCates("");
            selectedCateData = null;
        }

        selectedOrginData = null;
        selectedOrginParentId = "";
        selectedRangeData = null;
        selectedSpecData = null;
        selectedSpecParentId = "";
        selectedTypeData = null;
        selectedTypeParentId = "";
        // Both custom maps are set to null and are created again on the next selection.
        if(selectedOthersParentId != null){
            selectedOthersParentId.clear();
            selectedOthersParentId = null;
        }
        if(selectedothersData != null){
            selectedothersData.clear();
            selectedothersData = null;
        }


        // These calls fire the toggle listeners only if the state actually changes, which sends
        // false to interf a second time.
        showHasGoodsBtn.setChecked(false);
        showSelfSupportBtn.setChecked(false);

        // All first-page summaries are blanked, including the category's.
        for (ShowFilterSel sfs : filterFirstDatas){
            sfs.selected = "";
        }
        filterFirstAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_reset:
                resetSelData(true);
                break;
            case R.id.filter_sure:
                // Calls toggle before pushing the values and starting the search below.
                interf.toggle();

                // The category is pushed only when one is chosen and is not cleared here; clearing
                // happens in the category page's confirm or in resetSelData.
                if (selectedCateData != null) {
                    interf.setSelBackCates(selectedCateData.id);
                }

                if (selectedBrandData != null) {
                    interf.setSelBrandIds(selectedBrandData.id);
                } else {

                    interf.setSelBrandIds(""); //清除
                }

                if (selectedRangeData != null) {
                    interf.setSelPrice(selectedRangeData.left, selectedRangeData.right);
                } else {
                    interf.setSelPrice("", ""); //清除
                }

                if (selectedSpecData != null) {
                    interf.setSelPropsSpec(selectedSpecParentId, selectedSpecData.id);
                } else {
                    interf.setSelPropsSpec("", "");//清除
                }

                if (selectedAgeData != null) {
                    interf.setSelPropsAge(selectedAgeParentId, selectedAgeData.id);
                } else {
                    interf.setSelPropsAge("", "");//清除
                }

                if (selectedTypeData != null) {
                    interf.setSelPropsType(selectedTypeParentId, selectedTypeData.id);
                } else {
                    interf.setSelPropsType("", "");//清除
                }

                if (selectedOrginData != null) {
                    interf.setSelPropsOrgin(selectedOrginParentId, selectedOrginData.id);
                } else {
                    interf.setSelPropsOrgin("", "");//清除
                }

                // Passes both whole maps, covering every custom property with a selection; with
                // none, both arguments are null.
                if (selectedothersData != null && selectedothersData.size() > 0) {
                    interf.setSelPropsOther(selectedOthersParentId, selectedothersData);
                } else{
                    interf.setSelPropsOther(null, null);//清除
                }

                // setSelProps runs after every single property value is set, then the page index
                // goes back to 1 before the search starts.
                interf.setSelProps();

                interf.showProgress();
                interf.setPageIndex(1);
                interf.search(false);
                break;
            case R.id.filter_second_cancel:
                // Uses the flag field, that is, the facet of the second-level page opened last.
                switch (flag) {
                    case FACET_BRAND_NUMBER:
                        for (Cate r : brands) {
                            r.checked = false;
                        }
                        selectedBrandData = null;
                        break;
                    case FACET_PRICE_NUMBER:
                        for (Range r : ranges) {
                            r.checked = false;
                        }
                        selectedRangeData = null;
                        break;
                    case FACET_SPEC_NUMBER:
                        for (Cate s : specs) {
                            s.checked = false;
                        }
                        selectedSpecData = null;
                        break;
                    case FACET_AGE_NUMBER:
                        for (Cate a : ages) {
                            a.checked = false;
                        }
                        selectedAgeData = null;
                        break;
                    case FACET_TYPE_NUMBER:
                        for (Cate t : types) {
                            t.checked = false;
                        }
                        selectedTypeData = null;
                        break;
                    case FACET_ORGIN_NUMBER:
                        for (Cate o : orgins) {
                            o.checked = false;
                        }
                        selectedOrginData = null;
                        break;
                    default:
                        // Clears the whole selectedothersData map, so selections in other custom
                        // properties are dropped too, although only this property's list entries
                        // are unchecked.
                        for (Cate t : others) {
                            t.checked = false;
                        }
                        if(selectedothersData != null){
                            selectedothersData.clear();
                            selectedothersData = null;
                        }
                        break;
                }
                // 取消后同样返回一级筛选并刷新显示
            case R.id.filter_second_sure:
                // Switches the pager to page 0, then removes the pager's child view at index 0.
                setPageItem(0);
                mPager.removeViewAt(0);

                // Each summary defaults to empty, so a facet without a selection shows no text.
                String brand = "";
                String spec = "";
                String age = "";
                String type = "";
                String orgin = "";
                String range = "";

                if (selectedBrandData != null) {
                    brand = selectedBrandData.name;
                }

                if (selectedRangeData != null) {
                    // The price summary is the two bounds, each formatted by
                    // FormatUtil.cent2YuanRe, joined with "-".
                    range = FormatUtil.cent2YuanRe(selectedRangeData.left) + "-" + FormatUtil.cent2YuanRe(selectedRangeData.right);
                } else {
                    // With no price, spec or origin chosen, the matching interface value is
                    // cleared right away; brand, age and type are only shown here.
                    interf.setSelPrice("", ""); //清除
                }

                if (selectedSpecData != null) {
                    spec = selectedSpecData.name;
                } else {
                    interf.setSelPropsSpec("", "");//清除
                }

                if (selectedAgeData != null) {
                    age = selectedAgeData.name;
                }

                if (selectedTypeData != null) {
                    type = selectedTypeData.name;
                }

                if (selectedOrginData != null) {
                    orgin = selectedOrginData.name;
                } else {
                    interf.setSelPropsOrgin("", "");//清除
                }

                // The == tests hold because each row's type is the same object as the label
                // constant it was set from, or as its facetOthers entry.
                for (ShowFilterSel sfs : filterFirstDatas) {
                    if (sfs.type == FACET_BRAND) {
                        sfs.selected = brand;
                    }
                    if (sfs.type == FACET_PRICE) {
                        sfs.selected = range;
                    }
                    if (sfs.type == FACET_SPEC) {
                        sfs.selected = spec;
                    }
                    if (sfs.type == FACET_AGE) {
                        sfs.selected = age;
                    }
                    if (sfs.type == FACET_TYPE) {
                        sfs.selected = type;
                    }
                    if (sfs.type == FACET_ORGIN) {
                        sfs.selected = orgin;
                    }
                    if(facetOthers != null && facetOthers.size() > 0){
                        for(int i = 0 ; i < facetOthers.size() ; i ++){
                            if (sfs.type == facetOthers.get(i)) {
                                if(selectedothersData != null && selectedothersData.size() > 0){
                                    // Looks up this row's own selection by name; a custom property
                                    // with no entry shows an empty summary.
                                    Cate target = selectedothersData.get(sfs.type);
                                    sfs.selected = target != null ? target.name : "";
                                }else{
                                    sfs.selected = "";
                                }
                            }
                        }
                    }
                }
                filterFirstAdapter.notifyDataSetChanged();
                break;
            case R.id.filter_second_cancel_ex:
                // Unchecks every category child, clears the category choice and returns to page 0;
                // the category summary is left unchanged.
                for (ArrayList<Cate> cs : filterCate.exChild) {
                    for (Cate c : cs) {
                        c.checked = false;
                    }
                }
                selectedCateData = null;
                setPageItem(0);
                mPager.removeViewAt(0);
                break;

            // Returns to page 0; a chosen category is sent to interf.searchFacet at once, and
            // otherwise the interface's category value is cleared.
            case R.id.filter_second_sure_ex:
                setPageItem(0);
                mPager.removeViewAt(0);

                String cate = "";
                if (selectedCateData != null) {
                    cate = selectedCateData.name;
                    interf.searchFacet(selectedCateData.id);
                }else{
                    interf.setSelBackCates("");//清除
                }
                for (ShowFilterSel sfs : filterFirstDatas) {
                    // The category row's summary is set from the choice, or emptied when there is
                    // none.
                    if (sfs.type == FACET_CATE) {
                        sfs.selected = cate;
                    }
                }
                filterFirstAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 重置内部已选参数
     */
    public void resetSelectedData() {
        // Unlike resetSelData, this clears only the built-in non-category selections and their
        // parent ids; checked flags, custom selections, the category and the interface values are
        // untouched.
        selectedBrandData = null;
        selectedRangeData = null;
        selectedSpecData = null;
        selectedAgeData = null;
        selectedTypeData = null;
        selectedOrginData = null;
        selectedAgeParentId = "";
        selectedTypeParentId = "";
        selectedSpecParentId = "";
        selectedOrginParentId = "";
    }

}
