/*
 * Gson response bean whose data holds the language type as an unparsed string, so compare it as a
 * string, for example "1".equals(value).
 */
package com.allavex.borderless.common.module;

/**
 * 修改 app 语言, languageType "1" 为英文
 */
public class doModifyLanBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String languageType;

        public String getLanguageType() {
            return languageType;
        }
    }
}
