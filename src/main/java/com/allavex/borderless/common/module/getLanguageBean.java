/*
 * Gson response bean whose data is a JSON array mapped to a List of DataBean, each with an id and
 * a name in two forms. languageName_en keeps its underscore because default Gson matches JSON keys
 * to field names exactly.
 */
package com.allavex.borderless.common.module;

import java.util.List;

/**
 * 母语列表
 */
public class getLanguageBean extends BaseBean {

    /**
     * Null when the JSON has no data array; an empty array "[]" gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String languageId;
        private String languageName;
        private String languageName_en;

        public String getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }

        public String getLanguageName_en() {
            return languageName_en;
        }
    }
}
