/*
 * Holder for a product id, a count and a type; the first two are private and read through getters.
 */
package com.zalnovex.yhglobal.event;

public class MsgEnrollGroupon {
    private long productId;
    private int count;
    /**
     * Unlike productId and count, type is public and can change after construction.
     */
    public int type = -1;

    public MsgEnrollGroupon(long productId, int count, int type) {
        this.productId = productId;
        this.count = count;
        this.type = type;
    }

    public long getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

}
