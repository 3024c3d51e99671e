/*
 * A single callback through which the caller learns how a payment ended and where its result page
 * is.
 */
package com.dalnezo.inter;

import com.dalnezo.domain.ResultParams;

/** Told how a payment ended, with the result page's address. */
public interface BBGPayInterface {
    void payComplete(ResultParams params, String callBackUrl);
}
