/*
 * Turns any stream error into one message string and passes it to onFailure, which only logs it;
 * subclasses can override onFailure.
 */
package com.kw13.network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * 对返回网络错误或返回失败时统一处理
 */
public class NetFailureAction implements Action1<Throwable> {
    private Context context;

    public NetFailureAction() {

    }

    public NetFailureAction(Context context) {
        this.context = context;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        String errorMsg;
        // Network I/O failures get a fixed message. HTTP errors and ResponseCodeError use their
        // own message, such as the server text from ResponseFilter. Anything else becomes "unknown
        // error".
        if (throwable instanceof IOException) {  //网络异常
            errorMsg = "Please check your network status!";
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            errorMsg = httpException.getMessage();
        } else if(throwable instanceof ResponseCodeError){
            ResponseCodeError responseCodeError = (ResponseCodeError) throwable;
            errorMsg = responseCodeError.getMessage();
        } else {
            errorMsg = "unknown error";
        }
        onFailure(errorMsg);
    }

    public void onFailure(String errMessage) {
        Log.e("devA",errMessage);
        if (context != null) {
        }
    }
}
