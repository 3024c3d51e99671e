package com.seldevan.app.view.viewpagerindicator;

/**
 * {@link PageIndicator} 的数字适配器 会在页面上显示
 */
public interface INumberAdapter {
    /**
     * Returns the number shown for the page at the given position on the indicator.
     */
    public int getPageIndicatorNumber(int position);
}
