/*
 * Callbacks for a category picker that sends the chosen category id and asks for a data refresh.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

/**
 * 分类框 细分标签，发送选择的分类。
 */
public interface ICategoryView {
    public void selectedCategory(String categoryId);

    public void refreshData();
}
