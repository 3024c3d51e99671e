/*
 * Collects subscriptions in one CompositeSubscription so that clear() ends them all at once, and
 * lets the manager be used again after a clear.
 */
package com.zalnovex.yhglobal.common.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Holds a presenter's running requests so they end with it. */
public class RxManager {
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription s) {
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so a
        // fresh one is made after clear().
        if (mSubscriptions.isUnsubscribed()) mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(s);
    }

    public void clear() {
        mSubscriptions.unsubscribe();
    }
}
