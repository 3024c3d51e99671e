/*
 * Shows the children of one category as a grid, plus one extra trailing cell that stands for the
 * whole parent category. The parent fragment puts the child list under "secondCategoryList" and
 * the parent id under "catId" in the arguments bundle. onViewCreated reads them and binds the
 * adapter, and updateData reads them again after the parent changes the bundle. A click on any
 * cell reports a category id through ICategoryView: the child's own id, or the parent id for the
 * trailing cell.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhfreshmarket.ui.iview.ICategoryView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryChildFragment extends BaseFragment {

    /**
     * Read from the arguments and may be null; the adapter treats null as having no children.
     */
    private List<CategoryBean.Category> mChildCategories;

    private GridAdapter mGridAdapter;

    private String mCatId;

    private ICategoryView mInterf;

    /**
     * The callback is held in a field, not in the bundle, so a fragment that the system recreates
     * has a null callback and ignores clicks.
     */
    public static CategoryChildFragment getInstance(ICategoryView interf) {
        CategoryChildFragment fragment = new CategoryChildFragment();
        fragment.mInterf = interf;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_second;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be set before the view is created; if they are missing, getArguments
        // returns null and this line throws.
        mChildCategories = (List<CategoryBean.Category>) getArguments()
                .getSerializable("secondCategoryList");

        mCatId = getArguments().getString("catId");
        GridView gv = (GridView) view.findViewById(R.id.gv_classify_second);

        mGridAdapter = new GridAdapter();
        gv.setAdapter(mGridAdapter);
    }

    /**
     * Needs onViewCreated to have run first, since it uses mGridAdapter; it picks up values the
     * caller has put into the same arguments bundle.
     */
    public void updateData() {
        mChildCategories = (List<CategoryBean.Category>) getArguments()
                .getSerializable("secondCategoryList");
        mCatId = getArguments().getString("catId");
        mGridAdapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the child count, for the trailing "all" cell: 5 children give 6 cells,
            // and 0 or null give 1.
            return (mChildCategories != null ? mChildCategories.size() : 0) + 1;
        }

        /**
         * Also the position of the trailing cell; every position below it maps to a child.
         */
        public int getRealCount() {
            return mChildCategories != null ? mChildCategories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the trailing cell.
            return (mChildCategories != null && position < mChildCategories
                    .size() ? mChildCategories.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_classify_second_gv, parent, false);
                holder = new ViewHolder();
                holder.itemCategoryImage = (ImageView) convertView
                        .findViewById(R.id.iv_category_img);
                holder.tvCategoryName = (TextView) convertView
                        .findViewById(R.id.tv_category_name);
                holder.linearClassifySecond = (LinearLayout) convertView
                        .findViewById(R.id.linear_classify_second);
                convertView.setTag(holder);
                // Added only when a row is first inflated; recycled views keep the effect.
                UIUtil.addViewTouchScaleEffect(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled views keep their old holder, so category is rewritten on every bind;
            // setting it to null here is what marks this cell as "all" for the click listener.
            if (position == getRealCount()) {
                holder.category = null;
                holder.itemCategoryImage.setImageResource(R.drawable.category_all);
                holder.tvCategoryName.setText("全部");
                convertView.setOnClickListener(mOnClickListener);
            } else {
                CategoryBean.Category category = mChildCategories.get(position);
                holder.category = category;
                convertView.setOnClickListener(mOnClickListener);
                // Loads the image asynchronously, using an option built around the default
                // category drawable.
                ImageLoader.getInstance().displayImage(category.imageUrl,
                        holder.itemCategoryImage,
                        ImageLoaderManager.getInstance().getOption(
                                R.drawable.img_category_default));
                holder.tvCategoryName.setText(category.catName);
            }

            return convertView;
        }

    }

    public class ViewHolder {
        public ImageView itemCategoryImage;

        public TextView tvCategoryName;

        public LinearLayout linearClassifySecond;

        /**
         * Rewritten on each bind; null only for the trailing cell.
         */
        public CategoryBean.Category category;
    }

    /**
     * One listener serves every cell and finds the clicked category through the ViewHolder stored
     * as the view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CategoryBean.Category category = ((ViewHolder) v.getTag()).category;
            if (mInterf == null) {
                return;
            }
            if (category == null) {
                // category 为空 说明点击了全部
                mInterf.selectedCategory(mCatId);
            } else {
                mInterf.selectedCategory(category.catId);
            }
        }
    };

}
