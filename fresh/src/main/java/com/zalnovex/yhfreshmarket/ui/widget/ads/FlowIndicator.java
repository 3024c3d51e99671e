package com.zalnovex.yhfreshmarket.ui.widget.ads;

/**
 * 用于在ViewFlow中使用指示器，实现了ViewSwitchListener类，需要与ViewSwitchListener变化结合使用
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * 设置界面组件
     */
    public void setViewFlow(ViewFlow view);

    /**
     * 滑动事件监听
     * 
     * @param h 新的X位置
     * @param v 新的Y位置
     * @param oldh 原来的X位置
     * @param oldv 原来的Y位置
     */
    public void onScrolled(int h, int v, int oldh, int oldv);

}
