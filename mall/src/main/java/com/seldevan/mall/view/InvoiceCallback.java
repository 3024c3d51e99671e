/*
 * Its one method defaults to doing nothing, so implementers override it only if needed.
 */
package com.seldevan.mall.view;

/** Whether the buyer wants an invoice. */
public interface InvoiceCallback {
    default void onInvoiceNeeded(boolean needed) {
    }
}
