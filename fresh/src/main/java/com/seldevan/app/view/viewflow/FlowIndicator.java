package com.seldevan.app.view.viewflow;

/**
 * 实现这个接口和ViewFlow相联系
 * 
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * 为 the Flowindicator设置 flow view
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);
	
    /**
     * Receives the current and previous horizontal and vertical scroll offsets of the bound flow
     * so the indicator can track movement.
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
