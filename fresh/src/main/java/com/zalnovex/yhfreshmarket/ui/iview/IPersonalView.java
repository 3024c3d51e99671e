/*
 * Interface whose implementers receive a boolean update flag through one callback.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

public interface IPersonalView {
    void setUpdate(boolean update);
}
