/*
 * Supplies a reusable transformer that moves an Observable's subscription work onto the io
 * scheduler and delivers its results on the Android main thread.
 */
package com.valdelio.ebooksystem.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * 在 io 线程请求，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> mainAsync() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Applied through compose(), as in XXRFSPActivity, so subscribers can update views
                // directly.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
