/*
 * Serializable, so it can be put into an Intent or Bundle.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/** A buyer's question on a product and its answer. */
public class GoodsUserAskInfo implements Serializable {
    public String id, userName, question, answer, askTime, answerTime;
}
