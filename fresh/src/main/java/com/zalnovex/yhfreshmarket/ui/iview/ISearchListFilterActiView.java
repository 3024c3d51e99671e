/*
 * Single action contract: open a product's detail screen, given CartItemId, the list, the tapped
 * row view and the product id.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: ISearchListFilterActiView
 * @Description: SearchListFilterActivity 对应的ViewI
 */
public interface ISearchListFilterActiView {

    public void toDetailActivity(String CartItemId, AdapterView<?> parent, View view, String productId);

}
