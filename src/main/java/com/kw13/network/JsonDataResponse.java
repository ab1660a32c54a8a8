package com.kw13.network;

/**
 * 服务器统一返回格式 {"status":200,"message":"…","data":…}，由 Gson 解析。
 * status 为 200 时成功，其它为失败，message 为失败原因。
 */
public class JsonDataResponse<T> {

    private int status;
    private String message;
    public T data;

    public boolean isSuccess() {
        return status == 200;
    }

    public String getMsg() {
        return message;
    }
}
