/*
 * Base class for API response beans, holding the status and message that every response carries.
 * Serializable is required because subclasses such as LoginBean are stored with
 * PreferenceUtil.saveObject.
 */
package com.allavex.borderless.common.module;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分: {"status":200,"message":"…","data":…}
 * status 为 200 表示成功, 其它值表示被拒绝, message 为说明。
 */
public class BaseBean implements Serializable {

    /**
     * Stays 0 when the JSON has no status field, and 0 is not a success value.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
