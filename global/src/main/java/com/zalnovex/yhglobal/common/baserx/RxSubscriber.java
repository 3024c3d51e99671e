/*
 * Turns a request's callbacks into two hooks. Results pass straight to _onNext. Every error is
 * logged and then mapped to one display message: the exception's own text for the service's
 * exceptions, a fixed network message for IOException, and a fixed generic message for everything
 * else.
 */
package com.zalnovex.yhglobal.common.baserx;

import android.content.Context;

import com.zalnovex.yhglobal.exception.ApiException;
import com.zalnovex.yhglobal.utils.BBGLog;

import java.io.IOException;

import rx.Subscriber;

/** Hands a request's result to _onNext, and a readable message for any failure to _onError. */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    protected Context mContext;

    public RxSubscriber(Context context) {
        mContext = context;
    }

    /**
     * Completion needs no action; results arrive through onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        BBGLog.e("RxSubscriber", e);
        String msg;
        // These two exception types already carry a message meant for display; anything else gets
        // one of the fixed texts.
        if (e instanceof ApiException || e instanceof ServerException) {
            msg = e.getMessage();
        } else if (e instanceof IOException) {
            msg = "网络不可用，请检查网络";
        } else {
            msg = "请求失败，请稍后重试";
        }
        _onError(msg);
    }

    protected abstract void _onNext(T t);

    /**
     * The default does nothing, so a failure is only logged unless a subclass overrides this
     * method.
     */
    protected void _onError(String message) {
    }
}
