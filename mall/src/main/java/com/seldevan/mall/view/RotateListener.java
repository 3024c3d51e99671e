/*
 * Wheel callbacks. onRotating does nothing by default, and onRotateEnd sends a null prize to
 * onRotateFailure and any other prize to onRotateResult, both of which implementers must provide.
 */
package com.seldevan.mall.view;

/** The lottery wheel: still turning towards a prize, or stopped on it (null = no prize / failure). */
public interface RotateListener {
    default void onRotating(String prize) {
    }

    default void onRotateEnd(String prize) {
        if (prize == null) onRotateFailure(null);
        else onRotateResult(prize);
    }

    void onRotateResult(String prize);

    void onRotateFailure(String prize);
}
