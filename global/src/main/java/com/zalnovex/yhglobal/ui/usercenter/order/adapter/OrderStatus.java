/*
 * Turns one order's bizType and viewStatus into an OrderStateInfoModel for display: a money
 * caption and amount, two slot buttons with titles and actions, a full button list with its
 * actions, a state caption, a countdown and a tip. The single static method reads fields of
 * OrderDetailEntity and starts from local defaults. It overrides those defaults in a chain keyed
 * first on type and then on status, and copies the result into a new model. Branches add titles
 * and actions to the two lists side by side. Only static constants are shared, so no state carries
 * over between calls and they need no order.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.adapter;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderStateInfoModel;

import java.util.ArrayList;

/**
 * 订单状态对应的显示按钮等状态内容
 */
public class OrderStatus {

    /**
     * wmWaitStatus values checked only in the take-out branch. 1 lets the cancel action through,
     * and 2 turns it into a tip.
     */
    private static final int ORDER_WM_WAIT_RECEIVE = 1;
    private static final int ORDER_WM_RECEIVEED = 2;
    /**
     * bizType values. Types 2 and 6 share one presale branch, and any other value matches no
     * branch.
     */
    public static final int ORDER_NORMAL = 0;
    /**
     * A normal order uses the same statuses as group buying, but never sets a state caption.
     */
    public static final int ORDER_GROUP_BUYING = 1;
    /**
     * Full-payment presale shares the presale branch, but while unpaid it behaves like a normal
     * order, with the full price and "去付款".
     */
    public static final int ORDER_ADVANCE_SALE_FULL_PAYMENT = 2;
    /**
     * Batch presale is the only type that shows a deposit while unpaid.
     */
    public static final int ORDER_ADVANCE_SALE_BATCH = 6;
    /**
     * Take-out is the only type whose button actions depend on wmWaitStatus and the only one that
     * can set a non-empty tip.
     */
    public static final int ORDER_TAKE_OUT = 7;

    /**
     * Actions bound to buttons. NULL marks a first or second slot that has no button action.
     */
    public enum OrderActionType {
        /**
         * Bound to the second slot while unpaid, and for an allowed balance payment.
         */
        ORDER_ACTION_PAY,
        /**
         * Used in the trade_success and canceled states, and in the list of a failed group.
         */
        ORDER_ACTION_DELETE,
        /**
         * Usually bound to the second slot after delivery, and to the first slot while goods are
         * in transit.
         */
        ORDER_ACTION_AGAIN_BUY,
        /**
         * Bound to the second slot only in finish_send_goods, next to the "确认收货" title.
         */
        ORDER_ACTION_CONFIR,
        /**
         * Set as a slot action only while a group is waiting to form. Otherwise it appears only in
         * the full list.
         */
        ORDER_ACTION_CANCEL,
        /**
         * Only ever added to the full list, never to the first or second slot.
         */
        ORDER_ACTION_AFTER_SALE,
        /**
         * Produced only for a presale order in half_paid whose balance payment is not yet allowed.
         */
        ORDER_ACTION_NO_TAP,
        /**
         * Always paired with the "不可取消" tip, and produced only in the take-out branch.
         */
        ORDER_ACTION_SHOW_TIPS,
        NULL
    }

    /**
     * Builds the display model for one order from its bizType and viewStatus. An unknown type or
     * status falls through every branch and keeps the defaults: "实付金额" as the money title, empty
     * button titles, NULL button actions, no countdown, empty button lists, and totalRealPrice as
     * the amount.
     */
    public static OrderStateInfoModel getOrderStatus(OrderDetailEntity dataEntity) {
        // Statuses are compared as "literal".equals(status), so a null viewStatus matches no
        // branch and leaves the defaults instead of throwing.
        String status = dataEntity.viewStatus;
        // bizType is a primitive and is compared with ==, so it has no null case. A type matching
        // none of the constants gets the defaults.
        int type = dataEntity.bizType;

        // Titles of every button for this state, in display order. A status that adds no buttons
        // leaves it empty rather than null.
        ArrayList<String> allBtnsTitleArray = new ArrayList<>();
        // Presale replaces this caption with "定金" or "尾款". Every other branch assigns the same
        // "实付金额".
        String moneyTitleStr = "实付金额";
        // First and second slot titles are set apart from the full list, so a button can be in the
        // list with no slot title.
        String firstTitleStr = "";
        String secondTitleStr = "";
        // Set only by the group-buying branch, to report group progress or failure. Other types
        // keep it empty.
        String stateTitleStr = "";
        // Turned on only in each type's wait_pay state and in presale half_paid when the balance
        // may be paid.
        boolean isCountdown = false;
        // Default payment deadline is creation time plus the cancel timeout, in whatever unit the
        // entity stores. For example, a create time of 1000 and a timeout of 900 give 1900. It is
        // copied into the model even when isCountdown stays false.
        long countDownTime = dataEntity.orderCancelTimeout + dataEntity.orderCreateTime;

        // Actions for the full list, filled in the same order as the titles added next to them.
        ArrayList<OrderActionType> allBtnsActionArray = new ArrayList<>();
        // The two slot actions stay NULL unless a branch assigns them, even when that slot's title
        // is non-empty.
        OrderActionType firstBtnActionType = OrderActionType.NULL;
        OrderActionType secondBtnActionType = OrderActionType.NULL;

        // Amount shown by default. Only the presale branches replace it, with the deposit or the
        // balance.
        long currentPayMoney = dataEntity.totalRealPrice;

        // Only the take-out branch changes this, when cancelling is refused.
        String tips = "";

        // Each type branch handles only the statuses it lists. For example, half_paid is
        // recognised only for presale types, so a normal order in half_paid keeps the defaults.
        if (type == ORDER_NORMAL) {
            //待支付
            if ("wait_pay".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                // Pay fills the second slot. Cancel is reachable only from the full list, so the
                // first slot stays NULL.
                secondTitleStr = "去付款";

                isCountdown = true;
                secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;
                allBtnsTitleArray.add("去付款");
                allBtnsTitleArray.add("取消订单");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
            }
            //已支付
            else if ("paid".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";

                // Neither slot gets a title or action here. Cancel exists only as an entry in the
                // full list.
                allBtnsTitleArray.add("取消订单");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
            }
            //已发货
            else if ("finish_send_goods".equals(status)) {
                moneyTitleStr = "实付金额";
                // The first slot is buy-again and the second is confirm, but the full list puts
                // confirm first.
                firstTitleStr = "再次购买";
                secondTitleStr = "确认收货";

                allBtnsTitleArray.add("确认收货");
                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                firstBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                secondBtnActionType = OrderActionType.ORDER_ACTION_CONFIR;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CONFIR);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //确认收货
            else if ("finish_sign".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                // After-sale is offered only through the full list. The slots show just buy-again.
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //交易完成
            else if ("trade_success".equals(status)) {
                moneyTitleStr = "实付金额";
                // trade_success and canceled produce the same buttons: delete in the first slot
                // and buy-again in the second.
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
            //取消中
            else if ("canceling".equals(status)) {
                // While cancelling, no button is listed, so both lists stay empty and both slots
                // stay NULL.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";
            }
            //取消订单
            else if ("canceled".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
            //等待自提
            else if ("wait_self_take".equals(status)) {
                // Self pick-up is handled for normal, group and take-out orders, but not in the
                // presale branch, where it keeps the defaults.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "再次购买";
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
        }
        else if (type == ORDER_ADVANCE_SALE_BATCH || type == ORDER_ADVANCE_SALE_FULL_PAYMENT) {
            //待支付
            if ("wait_pay".equals(status)) {
                // Only batch presale (6) shows a deposit while unpaid. Full-payment presale (2)
                // shows the full real price like a normal order.
                if(type == ORDER_ADVANCE_SALE_BATCH) {
                    moneyTitleStr = "定金";
                    // orderPresell is dereferenced here and in the half_paid branch, so a presale
                    // order in these states needs it to be non-null or this throws.
                    currentPayMoney = dataEntity.orderPresell.reservePayAmount;

                    firstTitleStr = "";
                    // The deposit button uses the same PAY action as a normal payment. Only the
                    // caption and amount differ.
                    secondTitleStr = "支付定金";

                    isCountdown = true;
                    allBtnsTitleArray.add("支付定金");
                    allBtnsTitleArray.add("取消订单");

                    secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
                } else {
                    moneyTitleStr = "实付金额";
                    // Assigns the same value as the default, so the full-payment case shows the
                    // whole real price.
                    currentPayMoney = dataEntity.totalRealPrice;
                    firstTitleStr = "";
                    secondTitleStr = "去付款";

                    secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;

                    isCountdown = true;
                    allBtnsTitleArray.add("去付款");
                    allBtnsTitleArray.add("取消订单");
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
                }
            }
            //待付尾款
            else if ("half_paid".equals(status)) {
                // Half_paid exists only for presale. A presale order in this state shows the
                // balance instead of the real price.
                moneyTitleStr = "尾款";
                // The balance due includes the express fee. For example, a surplus of 5000 plus a
                // fee of 800 gives 5800.
                currentPayMoney = dataEntity.orderPresell.surplusPayAmount + dataEntity.expressFee;
                firstTitleStr = "";
                // isAllowPayLatMoney decides whether the balance button can be tapped and whether
                // a countdown runs. The title "支付尾款" is shown either way.
                if (dataEntity.isAllowPayLatMoney) {
                    // When allowed, the second slot pays and a countdown toward the presale end
                    // time runs.
                    secondTitleStr = "支付尾款";
                    isCountdown = true;
                    // For the balance, the deadline is the presale pay end time, replacing the
                    // creation-plus-timeout value set above.
                    countDownTime = dataEntity.orderPresell.payEndTime;
                    allBtnsTitleArray.add("支付尾款");
                    secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                } else {
                    // When not allowed, there is no countdown and countDownTime keeps the
                    // creation-plus-timeout default.
                    secondTitleStr = "支付尾款";
                    // The button is still listed but marked NO_TAP, so it is displayed without
                    // acting.
                    secondBtnActionType = OrderActionType.ORDER_ACTION_NO_TAP;
                    allBtnsTitleArray.add("支付尾款");
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_NO_TAP);
                }
            }
            //已支付
            else if ("paid".equals(status)) {
                // Presale paid produces the same buttons as a normal paid order.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";

                allBtnsTitleArray.add("取消订单");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
            }
            //已发货
            else if ("finish_send_goods".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "再次购买";
                secondTitleStr = "确认收货";

                // Unlike the normal and group branches, the presale list puts buy-again before
                // confirm, matching the slot order.
                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("确认收货");
                allBtnsTitleArray.add("申请售后");
                firstBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                secondBtnActionType = OrderActionType.ORDER_ACTION_CONFIR;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CONFIR);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //确认收货
            else if ("finish_sign".equals(status)) {
                // The buttons are the same as for a normal order after receipt.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //交易完成
            else if ("trade_success".equals(status)) {
                // Delete and buy-again fill both slots and the list, in the same order.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
            //取消中
            else if ("canceling".equals(status)) {
                // As with normal orders, a presale order being cancelled shows no buttons.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";
            }
            //取消订单
            else if ("canceled".equals(status)) {
                // The buttons match those of a completed presale order.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
        }
        else if (type == ORDER_GROUP_BUYING) {
            //待支付
            if ("wait_pay".equals(status)) {
                // Group wait_pay is set up like normal wait_pay: pay in the second slot, cancel
                // only in the list, and a countdown.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "去付款";

                isCountdown = true;
                allBtnsTitleArray.add("去付款");
                allBtnsTitleArray.add("取消订单");
                secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
            }
            //已支付
            else if ("paid".equals(status)) {
                // Any extStatus other than GROUP_WAIT or GROUP_FAIL, including null, is treated as
                // a formed group.
                String extStatus = dataEntity.extStatus;
                //等待成团
                if ("GROUP_WAIT".equals(extStatus)) {
                    // The caption reports how many more members the group needs, and cancel is
                    // still offered.
                    moneyTitleStr = "实付金额";
                    firstTitleStr = "";
                    secondTitleStr = "";
                    // For example, a groupDifNum of 3 gives "还差3人成团".
                    stateTitleStr = "还差" + dataEntity.groupDifNum + "人成团";

                    allBtnsTitleArray.add("取消订单");
                    // While waiting for the group, cancel is bound to the second slot even though
                    // the second title stays empty.
                    secondBtnActionType = OrderActionType.ORDER_ACTION_CANCEL;
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
                }
                //组团失败
                else if ("GROUP_FAIL".equals(extStatus)) {
                    // Delete is listed, but neither slot is set, so it is reachable only from the
                    // full list.
                    moneyTitleStr = "实付金额";
                    firstTitleStr = "";
                    secondTitleStr = "";
                    stateTitleStr = "很遗憾，订单商品成团失败";

                    allBtnsTitleArray.add("删除订单");
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                }
                //已成团
                else {
                    // Once a group has formed, paid shows only the caption. Both lists stay empty.
                    moneyTitleStr = "实付金额";
                    firstTitleStr = "";
                    secondTitleStr = "";
                    stateTitleStr = "订单已经成团";
                }
            }
            //已发货
            else if ("finish_send_goods".equals(status)) {
                // From delivery on, every group state except the cancel states sets the
                // formed-group caption.
                moneyTitleStr = "实付金额";
                firstTitleStr = "再次购买";
                secondTitleStr = "确认收货";
                stateTitleStr = "订单已经成团";

                allBtnsTitleArray.add("确认收货");
                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                firstBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                secondBtnActionType = OrderActionType.ORDER_ACTION_CONFIR;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CONFIR);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //确认收货
            else if ("finish_sign".equals(status)) {
                // The buttons match a normal order after receipt, plus the formed-group caption.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "再次购买";
                stateTitleStr = "订单已经成团";

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //交易完成
            else if ("trade_success".equals(status)) {
                // The buttons match a normal completed order, plus the formed-group caption.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";
                stateTitleStr = "订单已经成团";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
            //取消中
            else if ("canceling".equals(status)) {
                // A group order being cancelled shows the failure caption and no buttons.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";
                stateTitleStr = "很遗憾，订单商品成团失败";
            }
            //取消完成
            else if ("canceled".equals(status)) {
                // A cancelled group order sets no state caption, so it stays empty, unlike
                // canceling.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";

                allBtnsTitleArray.add("删除订单");
                allBtnsTitleArray.add("再次购买");
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
            }
            //等待自提
            else if ("wait_self_take".equals(status)) {
                // Self pick-up adds the formed-group caption on top of the normal self pick-up
                // buttons.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "再次购买";
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                stateTitleStr = "订单已经成团";

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
        }
        else if (type == ORDER_TAKE_OUT) {
            //待支付
            if ("wait_pay".equals(status)) {
                // Take-out wait_pay is set up like normal wait_pay, with pay in the second slot
                // and a countdown.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "去付款";
                secondBtnActionType = OrderActionType.ORDER_ACTION_PAY;
                isCountdown = true;

                allBtnsTitleArray.add("去付款");
                allBtnsTitleArray.add("取消订单");
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_PAY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
            }
            //已支付
            else if ("paid".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";

                // Both slots stay empty and NULL, so the listed cancel entry and its action are
                // the only control.
                allBtnsTitleArray.add("取消订单");
                // The cancel title is always added here. The action depends on wmWaitStatus, and
                // only value 2 sets the "不可取消" tip.
                if (dataEntity.wmWaitStatus == ORDER_WM_WAIT_RECEIVE) {
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
                } else if (dataEntity.wmWaitStatus == ORDER_WM_RECEIVEED) {
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_SHOW_TIPS);
                    tips = "不可取消";
                }
            }
            //已发货
            else if ("finish_send_goods".equals(status)) {
                // The slots and list match those of a normal order in transit, with confirm first
                // in the list.
                moneyTitleStr = "实付金额";
                firstTitleStr = "再次购买";
                secondTitleStr = "确认收货";

                firstBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;
                secondBtnActionType = OrderActionType.ORDER_ACTION_CONFIR;

                allBtnsTitleArray.add("确认收货");
                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");

                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CONFIR);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //确认收货
            else if ("finish_sign".equals(status)) {
                // The buttons match a normal order after receipt.
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "再次购买";
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("申请售后");

                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AFTER_SALE);
            }
            //交易完成
            else if ("trade_success".equals(status)) {
                // The slots are delete first and buy-again second, but the full list reverses them
                // and puts buy-again first.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("删除订单");

                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
            }
            //取消中
            else if ("canceling".equals(status)) {
                moneyTitleStr = "实付金额";
                firstTitleStr = "";
                secondTitleStr = "";
            }
            //取消完成
            else if ("canceled".equals(status)) {
                // Same buttons as take-out trade_success, with buy-again listed before delete.
                moneyTitleStr = "实付金额";
                firstTitleStr = "删除订单";
                secondTitleStr = "再次购买";
                firstBtnActionType = OrderActionType.ORDER_ACTION_DELETE;
                secondBtnActionType = OrderActionType.ORDER_ACTION_AGAIN_BUY;

                allBtnsTitleArray.add("再次购买");
                allBtnsTitleArray.add("删除订单");

                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_AGAIN_BUY);
                allBtnsActionArray.add(OrderActionType.ORDER_ACTION_DELETE);
            }
            //等待自提
            else if ("wait_self_take".equals(status)) {
                // Unlike other types, take-out self pick-up offers cancel instead of buy-again and
                // sets no slot title or slot action.
                moneyTitleStr = "实付金额";
                allBtnsTitleArray.add("取消订单");
                // Same wmWaitStatus rule as for paid take-out orders: value 1 cancels, and value 2
                // shows the "不可取消" tip instead.
                if (dataEntity.wmWaitStatus == ORDER_WM_WAIT_RECEIVE) {
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_CANCEL);
                } else if (dataEntity.wmWaitStatus == ORDER_WM_RECEIVEED) {
                    allBtnsActionArray.add(OrderActionType.ORDER_ACTION_SHOW_TIPS);
                    tips = "不可取消";
                }
            }
        }

        // The model receives the lists built above directly, and countDownTime is set whether or
        // not a countdown is active.
        OrderStateInfoModel model = new OrderStateInfoModel();
        // Each field is copied from the local variable of the same meaning. Fields are set one by
        // one, so a model field left out here keeps its own default.
        model.moneyTitleStr = moneyTitleStr;
        model.firstBtnTitleStr = firstTitleStr;
        model.secondBtnTitleStr = secondTitleStr;
        model.stateTitleStr = stateTitleStr;
        // Holds either creation plus timeout or the presale pay end time. Readers should check
        // isCountdown before using it.
        model.countDownTime = countDownTime;
        model.isCountdown = isCountdown;
        // The title and action lists are handed over as built and are not copied, so a change
        // through the model changes the same list.
        model.allBtnsTitleArray = allBtnsTitleArray;
        model.allBtnsActionArray = allBtnsActionArray;
        model.firstBtnActionType = firstBtnActionType;
        model.secondBtnActionType = secondBtnActionType;
        model.tips = tips;
        // Holds totalRealPrice except for the presale deposit or balance, and always uses the
        // entity's own money units.
        model.currentPayMoney = currentPayMoney;
        // A new model is returned on every call, so callers can change one without affecting
        // another order.
        return model;
    }
}
