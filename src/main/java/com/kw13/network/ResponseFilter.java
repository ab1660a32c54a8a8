/*
 * Returns true for a successful response and otherwise throws ResponseCodeError carrying its
 * message, so it never returns false.
 */
package com.kw13.network;

import rx.functions.Func1;

public class ResponseFilter<T> implements Func1<JsonDataResponse<T>,Boolean> {
    @Override
    public Boolean call(JsonDataResponse<T> response) {
        if(!response.isSuccess()){
            throw new ResponseCodeError(response.getMsg());
        }
        return true;
    }
}
