/*
 * Builds a two-pane category browser: a left list of category names and a right child fragment
 * showing the subcategories of the selected name. When the view is created it requests the
 * category tree unless one is already held. The first root entry of the reply supplies the left
 * names, and initData passes the chosen entry's id and children to CategoryChildFragment. Picking
 * a left row runs initData again with that index, and a click in the child grid comes back through
 * selectedCategory to open the filtered search screen. The header search field and scan button
 * each open their own activity.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhfreshmarket.manager.presenter.CategoryPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.SearchActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter.CategoryAdapter;
import com.zalnovex.yhfreshmarket.ui.iview.ICategoryView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.zalnovex.yhfreshmarket.utils.scanning.camera.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindingFragment extends BaseFragment implements View.OnClickListener,
        ICategoryView {

    private View mFindingTitleSearchView, mFindingTitleScanButton;

    private ListView mCategoryListView;

    /**
     * Backs the left adapter and is refilled in place on success, so the adapter sees the new
     * names.
     */
    private List<String> mCategoryNameList = new ArrayList<String>();

    private CategoryAdapter mAdapter;

    /**
     * Created on the first selection; after that it is updated in place, not replaced.
     */
    private CategoryChildFragment mCategoryChildFragment;

    private static final int ACTION_GETCATEGORY = 1;

    /**
     * Last successful tree; while it is non-null, initPresenter sends no request.
     */
    private CategoryBean mCategoryBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFindingTitleSearchView = view.findViewById(R.id.view_search);
        mFindingTitleSearchView.setOnClickListener(this);
        mFindingTitleScanButton = view.findViewById(R.id.btn_scan);
        mFindingTitleScanButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.search_hotword))
                .setText(ConfigManager.getSearchHintText(view.getContext()));

        mCategoryListView = (ListView) view.findViewById(R.id.classify_lv);
        mAdapter = new CategoryAdapter(getActivity(), mCategoryNameList);
        mCategoryListView.setAdapter(mAdapter);
        mCategoryListView.setOnItemClickListener(new ClassifyLVItemClickListener());

        initPresenter();
    }

    private class ClassifyLVItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Highlights the row, then shows its children; position indexes the same
            // childCategories the names were built from, so the two stay aligned.
            mAdapter.setSelectPosition(position);
            initData(mCategoryBean, position);
        }
    }

    private void initSecondCategoryFragment(String catid,
            List<CategoryBean.Category> list) {

        // A missing child list becomes an empty one, which leaves the grid with only its trailing
        // "all" cell.
        if (list == null) {
            list = new ArrayList<CategoryBean.Category>();
        }
        if (mCategoryChildFragment == null) {
            mCategoryChildFragment = CategoryChildFragment
                    .getInstance(FindingFragment.this);
            FragmentTransaction fragmentTransaction = getChildFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,
                    mCategoryChildFragment);

            Bundle bundle = new Bundle();
            bundle.putSerializable("secondCategoryList", (Serializable) list);

            bundle.putString("catId", catid);

            // Arguments are attached before the commit, so the child can read them in
            // onViewCreated.
            mCategoryChildFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap go ahead even after the host's state has been
            // saved.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Writes into the existing child's bundle and asks it to read again, keeping the same
            // fragment instance on screen.
            mCategoryChildFragment.getArguments().putSerializable(
                    "secondCategoryList", (Serializable) list);
            mCategoryChildFragment.getArguments().putString("catId", catid);
            mCategoryChildFragment.updateData();
        }
    }

    private void initPresenter() {

        if (mCategoryBean == null) {
            connection(ACTION_GETCATEGORY,
                    CategoryPresenter.getCategoryTask(""));
        }
    }

    @Override
    public void onProcessData(int actionId, Response response) {
        switch (actionId) {
        case ACTION_GETCATEGORY:
            // Only the category reply is checked, since the call sits inside its case.
            VerificationUtil.checkResponse(response, this);
            if (response.isSuccess()) {
                onSuccess((CategoryBean) response);
            } else {
                onFail(response.getErrorMessage());
            }
            break;
        }
    }

    private void onSuccess(CategoryBean categoryBean) {
        // 填充左侧列表
        try {
            mCategoryBean = categoryBean;
            if (categoryBean != null && categoryBean.data != null) {
                // Only the first root entry is used; an empty data list throws here, and the
                // exception is caught and logged below.
                CategoryBean.Category fenLei = categoryBean.data.get(0);
                if (fenLei.childCategories != null) {
                    mCategoryNameList.clear();
                    for (CategoryBean.Category c : fenLei.childCategories) {
                        mCategoryNameList.add(c.catName);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Selects index 0 after loading, even when the name list was not refilled.
            initData(categoryBean, 0);
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    private void initData(CategoryBean categoryBean, int currentIndex) {
        hideEmpty();
        // Clears any earlier error screen and progress indicator before the right pane is filled.
        dismissLodingProgress();
        // 填充右侧数据
        if (categoryBean != null && categoryBean.data != null) {
            CategoryBean.Category fenLei = categoryBean.data.get(0);
            if (fenLei.childCategories != null) {
                // currentIndex must be a valid index into childCategories: 0 after loading, or the
                // position of the clicked row.
                initSecondCategoryFragment(
                        fenLei.childCategories.get(currentIndex).catId,
                        fenLei.childCategories.get(currentIndex).childCategories);
            }
        }
    }

    private void onFail(String error) {
        try {
            dismissLodingProgress();
            // Retry repeats the same request with a progress indicator shown.
            showErrorWithRetry(R.drawable.empty_nodata, error + "\n请点击重试！",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshData();
                        }
                    });
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    @Override
    public void refreshData() {
        showLodingProgress();
        connection(ACTION_GETCATEGORY, CategoryPresenter.getCategoryTask(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击搜索栏
        case R.id.view_search:
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
            break;
        // 点击扫描键
        case R.id.btn_scan:
            Intent scanIntent = new Intent(getActivity(),
                    CaptureActivity.class);
            startActivity(scanIntent);
            break;
        default:
            break;
        }

    }

    @Override
    public void selectedCategory(String catId) {
        // 点击商品分类
        Intent intent = new Intent(getActivity(), SearchListFilterActivity.class);
        // The id goes in under "Category"; for the grid's trailing cell it is the parent
        // category's id.
        intent.putExtra("Category", catId);
        startActivity(intent);
    }

}
