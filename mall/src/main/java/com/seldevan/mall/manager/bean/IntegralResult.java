/*
 * Result bean; both point values arrive as ints inside the data block.
 */
package com.seldevan.mall.manager.bean;

/** The member's points (local.siebel.point.get): jfcount = points, jxyjf = points that can be converted. */
public class IntegralResult extends BaseResult {
    public IntegralData data;

    public static class IntegralData {
        public int jfcount, jxyjf;
    }
}
