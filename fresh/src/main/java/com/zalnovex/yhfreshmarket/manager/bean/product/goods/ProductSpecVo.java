/*
 * Holds one product specification as a name-value pair of serializable strings.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.goods;

import java.io.Serializable;

/** One specification of a product (e.g. weight: 500g). */
public class ProductSpecVo implements Serializable {
    public String specName;
    public String specValue;
}
