package com.zalnovex.yhglobal.bean.order;

import com.zalnovex.yhglobal.ui.usercenter.order.adapter.OrderStatus;

import java.util.List;

/**
 * description: 计算状态及操作按钮数据模型
 */

public class OrderStateInfoModel {
    /**
     * 状态title
     */
    public String stateTitleStr;
    /**
     * 状态tips提示
     */
    public String tips;
    /**
     * 是否有倒计时功能
     */
    public boolean isCountdown;
    /**
     * 倒计时时间
     */
    public long countDownTime;
    /**
     * 需要支付的钱数
     */
    public long currentPayMoney;
    /**
     * 金额提示语
     */
    public String moneyTitleStr;
    /**
     * 第一个操作按钮title
     */
    public String firstBtnTitleStr;

    /**
     * 第二个操作按钮title
     */
    public String secondBtnTitleStr;

    /**
     * 全部按钮列表title
     */
    public List<String> allBtnsTitleArray;
    /**
     * 第一个操作按钮所执行的方法
     */
    public OrderStatus.OrderActionType firstBtnActionType;

    /**
     * 第二个操作按钮所执行的方法
     */
    public OrderStatus.OrderActionType secondBtnActionType;

    /**
     * 全部按钮所执行的方法
     */
    public List<OrderStatus.OrderActionType> allBtnsActionArray;

}
