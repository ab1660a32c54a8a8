/*
 * Supplies RxJava transformers, applied through Observable.compose, that run a request on the io
 * scheduler and deliver its result on the Android main thread. The normalSchedulers variants also
 * unwrap a JsonDataResponse: each response passes through ResponseFilter and then ResponseParse to
 * yield its data, and the second variant then applies a caller-supplied converter. postSchedules
 * differs from testSchedulers only in also moving unsubscription onto the io scheduler.
 */
package com.kw13.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求的线程切换：请求在 io 线程执行，结果回到主线程。
 */
public class RxUtils {

    /**
     * 请求在 io 线程，回调在主线程
     */
    public static <T> Observable.Transformer<T, T> testSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn decides where the upstream request runs, while observeOn moves only
                // the emissions after it, so subscribers run on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 上传文件：读文件和上传都在 io 线程，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> postSchedules() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // unsubscribeOn(io) runs the teardown of an unsubscribed upload on an io thread
                // instead of on the thread that unsubscribed, such as the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 失败的返回变为 ResponseCodeError，成功时取出 data
     */
    public static <T> Observable.Transformer<JsonDataResponse<T>, T> normalSchedulers() {
        return new Observable.Transformer<JsonDataResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<JsonDataResponse<T>> observable) {
                // The filter and parse steps come before observeOn, so they run on the io thread
                // and only the unwrapped data reaches the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .filter(new ResponseFilter<T>())
                        .map(new ResponseParse<T>())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同上，取出 data 后再用 converter 转换
     */
    public static <D, T> Observable.Transformer<JsonDataResponse<T>, D> normalSchedulers(final Func1<T, D> converter) {
        return new Observable.Transformer<JsonDataResponse<T>, D>() {
            @Override
            public Observable<D> call(Observable<JsonDataResponse<T>> observable) {
                // The converter also sits upstream of observeOn, so it runs on the io thread and
                // must not touch views.
                return observable.subscribeOn(Schedulers.io())
                        .filter(new ResponseFilter<T>())
                        .map(new ResponseParse<T>())
                        .map(converter)
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
