package com.zalnovex.yhfreshmarket.ui.iview;

/**
 * @ClassName: IShowBottom
 * @Description: 显示底部View接口
 */
public interface IShowBottom {
    /**
     * 显示底部
     */
    public void showBottom();
}
