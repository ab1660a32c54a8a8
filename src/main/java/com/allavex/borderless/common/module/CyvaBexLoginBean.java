/*
 * Gson response bean for the CyvaBex login step. Its DataBean holds a single code and, unlike
 * LoginBean's, is not Serializable.
 */
package com.allavex.borderless.common.module;

/**
 * CyvaBex 登录鉴权: data.cyvabexCode 交给 LoginDelegate.promptAuthCode
 */
public class CyvaBexLoginBean extends BaseBean {

    /**
     * Null when the JSON has no data object, so check it before calling getCyvabexCode.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cyvabexCode;

        public String getCyvabexCode() {
            return cyvabexCode;
        }
    }
}
