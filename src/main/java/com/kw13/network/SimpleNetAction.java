/*
 * Subscriber base class that logs each item and forwards it to onSuccess, sends errors to a
 * NetFailureAction, and does nothing on completion.
 */
package com.kw13.network;

import android.content.Context;
import android.util.Log;

import rx.Subscriber;

public abstract class SimpleNetAction<T> extends Subscriber<T> {
    private final NetFailureAction onError;

    public SimpleNetAction() {
        // The no-argument form builds the failure handler with a null context.
        this(null);
    }

    public SimpleNetAction(Context context) {
        onError = new NetFailureAction(context);
    }

    @Override
    public void onNext(T data) {
        // A null item is logged as "null" and still reaches onSuccess.
        Log.e("devA",String.valueOf(data));
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        onError.call(e);
    }

    @Override
    public void onCompleted() {
    }
}
