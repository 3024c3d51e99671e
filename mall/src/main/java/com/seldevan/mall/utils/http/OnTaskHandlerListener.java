/*
 * BaseExecutor drives these: onConnection's return value goes to onProcessData and a thrown
 * BaseException goes to onException, each with the same taskId.
 */
package com.seldevan.mall.utils.http;

import com.seldevan.mall.manager.exception.BaseException;

/** A screen's request callbacks: onConnection runs on a worker thread, the other two on the main thread. */
public interface OnTaskHandlerListener {
    Object onConnection(int taskId, Object... params) throws BaseException;

    void onProcessData(int taskId, Object result);

    void onException(int taskId, BaseException e);
}
