/*
 * Holds a screen's view, model and context in public fields, plus an RxManager. setVM fills the
 * view and model and then runs the onStart hook; onDestroy clears the RxManager.
 */
package com.zalnovex.yhglobal.common.baseview;

import android.content.Context;

import com.zalnovex.yhglobal.common.baserx.RxManager;

/** A screen's presenter: its view, its model, and the requests it has running. */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    /** Typed loosely: some contracts keep their View/Model types package-private. */
    @SuppressWarnings("unchecked")
    public void setVM(Object v, Object m) {
        // The casts are unchecked because of erasure, so a wrong object does not fail here but
        // where mView or mModel is later used as its declared type.
        this.mView = (V) v;
        this.mModel = (M) m;
        // onStart runs only after both fields are set, so overrides may use them.
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
