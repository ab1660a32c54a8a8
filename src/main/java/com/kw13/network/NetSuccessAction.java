/*
 * Adapts an Rx Action1 so that each received item is passed to the subclass's onSuccess.
 */
package com.kw13.network;

import rx.functions.Action1;

/**
 * json 解析成功时统一处理
 *
 * @param <Data>
 */
public abstract class NetSuccessAction<Data> implements Action1<Data> {
    @Override
    public void call(Data data) {
        onSuccess(data);
    }

    public abstract void onSuccess(Data data);

}
