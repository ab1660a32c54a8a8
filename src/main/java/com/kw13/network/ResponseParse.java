/*
 * Maps a response wrapper to its data field without checking for success.
 */
package com.kw13.network;

import rx.functions.Func1;

public class ResponseParse<T> implements Func1<JsonDataResponse<T>,T>{
    @Override
    public T call(JsonDataResponse<T> response) {
        return response.data;
    }
}
