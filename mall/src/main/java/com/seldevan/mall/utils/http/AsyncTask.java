/*
 * Subclasses share the Context field; all three type parameters are Object, so any argument,
 * progress and result type passes.
 */
package com.seldevan.mall.utils.http;

import android.content.Context;

/** A one-off background job: doInBackground on a worker, onPostExecute on the main thread. */
public abstract class AsyncTask extends android.os.AsyncTask<Object, Object, Object> {
    protected Context mContext;
}
