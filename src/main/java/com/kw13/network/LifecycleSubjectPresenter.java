/*
 * Ends Rx streams at lifecycle points for a presenter. The owner calls onCreate, onStart, onStop
 * and onDestroy to push events into one PublishSubject. bindUntilEvent builds a transformer that
 * completes a stream when the chosen event next arrives. Both netTransformer variants bind network
 * streams to STOP and then apply the RxUtils schedulers, and one of them also converts the
 * response data.
 */
package com.kw13.network;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class LifecycleSubjectPresenter {
    /**
     * PublishSubject replays nothing, so an event pushed before a stream subscribes does not stop
     * it. For example, calling onStop first still lets a later stream run until the next STOP.
     */
    private final PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public void onCreate() {
        lifecycleSubject.onNext(LifeCycleEvent.CREATE);
    }

    public void onStart() {
        lifecycleSubject.onNext(LifeCycleEvent.START);
    }

    public void onStop() {
        lifecycleSubject.onNext(LifeCycleEvent.STOP);
    }

    public void onDestroy() {
        lifecycleSubject.onNext(LifeCycleEvent.DESTROY);
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull LifeCycleEvent event) {
        return bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 适用于返回 net Data
     */
    public <T> Observable.Transformer<JsonDataResponse<T>, T> netTransformer() {
        return new Observable.Transformer<JsonDataResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<JsonDataResponse<T>> sourceObservable) {
                return sourceObservable
                        .compose(bindUntilEvent(LifeCycleEvent.STOP))
                        .compose(RxUtils.<T>normalSchedulers());
            }
        };
    }

    /**
     * 用于数据转换
     */
    public <T, D> Observable.Transformer<JsonDataResponse<T>, D> netTransformer(final Func1<T, D> responseDataConverter) {
        return new Observable.Transformer<JsonDataResponse<T>, D>() {
            @Override
            public Observable<D> call(Observable<JsonDataResponse<T>> sourceObservable) {
                return sourceObservable
                        .compose(bindUntilEvent(LifeCycleEvent.STOP))
                        .compose(RxUtils.<D, T>normalSchedulers(responseDataConverter));
            }
        };
    }

    /**
     * takeFirst waits for the first event equal to the given one; takeUntil then completes the
     * source and unsubscribes from it. A stream bound to STOP is therefore not ended by DESTROY
     * alone.
     */
    public static <T> Observable.Transformer<T, T> bindUntilEvent(final PublishSubject<LifeCycleEvent> lifecycleSubject, @NonNull final LifeCycleEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> sourceObservable) {
                Observable<LifeCycleEvent> o = lifecycleSubject.takeFirst(new Func1<LifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(LifeCycleEvent lifeCycleEvent) {
                        return lifeCycleEvent.equals(event);
                    }
                });

                return sourceObservable.takeUntil(o);
            }
        };
    }
}
