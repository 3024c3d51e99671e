/*
 * A reusable transformer for compose(). Subscription and upstream work run on the io scheduler,
 * and onNext, onError and onCompleted arrive on the Android main thread.
 */
package com.zalnovex.yhglobal.common.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Work on the io threads, answers on the main thread. */
public class RxSchedulers {
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
