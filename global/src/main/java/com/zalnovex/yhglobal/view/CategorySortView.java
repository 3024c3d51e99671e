/*
 * A sort bar with three tabs, default, price and sales, inflated from a layout and stretched to
 * the screen width. A tap maps to a SORT_TYPE; repeated price taps alternate between ascending and
 * descending. changeSort moves the underline indicator, recolors the labels, swaps the price arrow
 * icon and calls the matching listener method, then records the new type. In the layout editor
 * nothing is inflated, so the child view fields stay null.
 */
package com.zalnovex.yhglobal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;

public class CategorySortView extends LinearLayout implements View.OnClickListener{

    TextView txt_default;
    TextView txt_price;
    TextView txt_sales;

    View view_select_default;
    View view_select_price;
    View view_select_sales;

    ImageView img_price_sort;

    RelativeLayout layout_default;
    RelativeLayout layout_price;
    RelativeLayout layout_sales;

    /**
     * Starts at DEFAULT without a changeSort call, so no listener method fires until the first
     * tap.
     */
    SORT_TYPE sortType = SORT_TYPE.DEFAULT;
    CategorySortViewListener callback;


    @Override
    public void onClick(View v) {
        // Default and sales taps call changeSort even when already selected, so the listener fires
        // again on every repeat tap.
        switch (v.getId()) {
            case R.id.layout_default:
                changeSort(SORT_TYPE.DEFAULT);
                break;
            case R.id.layout_price:
                // From DEFAULT or SALES the first price tap gives PRICE_ASC. After that, taps
                // alternate: ASC to DESC, DESC to ASC.
                if (sortType == SORT_TYPE.PRICE_ASC) {
                    changeSort(SORT_TYPE.PRICE_DESC);
                } else if (sortType == SORT_TYPE.PRICE_DESC) {
                    changeSort(SORT_TYPE.PRICE_ASC);
                } else {
                    changeSort(SORT_TYPE.PRICE_ASC);
                }
                break;
            case R.id.layout_sales:
                changeSort(SORT_TYPE.SALES);
                break;
        }
    }

    enum SORT_TYPE {
        DEFAULT, PRICE_ASC, PRICE_DESC, SALES
    }

    /**
     * Each changeSort call invokes exactly one of these methods, matching the new sort type.
     */
    public interface CategorySortViewListener {
        void onDefault();

        void onPriceAsc();

        void onPriceDesc();

        void onSales();
    }

    public void setListener(CategorySortViewListener callback) {
        this.callback = callback;
    }

    public CategorySortView(Context context) {
        super(context);
        init();
    }

    public CategorySortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategorySortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // isInEditMode is true in the layout editor's preview, which skips the inflation and
        // listener setup.
        if (!isInEditMode()) {
            setOrientation(HORIZONTAL);
            View child = View.inflate(getContext(), R.layout.layout_category_sort_view, null);
            view_select_default = child.findViewById(R.id.view_select_default);
            view_select_price = child.findViewById(R.id.view_select_price);
            view_select_sales = child.findViewById(R.id.view_select_sales);

            txt_default = (TextView) child.findViewById(R.id.txt_default);
            txt_price = (TextView) child.findViewById(R.id.txt_price);
            txt_sales = (TextView) child.findViewById(R.id.txt_sales);

            layout_default = (RelativeLayout) child.findViewById(R.id.layout_default);
            layout_price = (RelativeLayout) child.findViewById(R.id.layout_price);
            layout_sales = (RelativeLayout) child.findViewById(R.id.layout_sales);

            img_price_sort = (ImageView) child.findViewById(R.id.img_price_sort);

            layout_default.setOnClickListener(this);
            layout_price.setOnClickListener(this);
            layout_sales.setOnClickListener(this);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Overrides MATCH_PARENT with the screen width reported by DisplayUtil; the height
            // stays MATCH_PARENT.
            lp.width = DisplayUtil.getScreenWidth(getContext());
            child.setLayoutParams(lp);
            addView(child);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    void changeSort(SORT_TYPE type) {

        if (type == SORT_TYPE.DEFAULT) {
            view_select_default.setVisibility(VISIBLE);
            view_select_price.setVisibility(GONE);
            view_select_sales.setVisibility(GONE);

            // In every branch color_3 marks the active label and color_9 the inactive ones.
            txt_default.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
            txt_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
            txt_sales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));

            // The price arrow returns to its neutral image whenever price is not the active sort.
            img_price_sort.setImageResource(R.drawable.price_sort_default);

            if (callback != null) {
                callback.onDefault();
            }
        } else if (type == SORT_TYPE.PRICE_ASC) {
            view_select_default.setVisibility(GONE);
            view_select_price.setVisibility(VISIBLE);
            view_select_sales.setVisibility(GONE);

            txt_default.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
            txt_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
            txt_sales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));

            img_price_sort.setImageResource(R.drawable.price_sort_asc);

            if (callback != null) {
                callback.onPriceAsc();
            }

        } else if (type == SORT_TYPE.PRICE_DESC) {
            view_select_default.setVisibility(GONE);
            view_select_price.setVisibility(VISIBLE);
            view_select_sales.setVisibility(GONE);

            txt_default.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
            txt_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
            txt_sales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));

            img_price_sort.setImageResource(R.drawable.price_sort_desc);

            if (callback != null) {
                callback.onPriceDesc();
            }

        } else if (type == SORT_TYPE.SALES) {
            view_select_default.setVisibility(GONE);
            view_select_price.setVisibility(GONE);
            view_select_sales.setVisibility(VISIBLE);

            txt_default.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
            txt_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
            txt_sales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));

            img_price_sort.setImageResource(R.drawable.price_sort_default);

            if (callback != null) {
                callback.onSales();
            }
        }
        // Set after the callback has run, and read by the next price tap to choose a direction.
        sortType = type;
    }

}
