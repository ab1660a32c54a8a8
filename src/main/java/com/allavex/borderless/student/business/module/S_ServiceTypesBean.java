/*
 * Holds a list response of service types, each with an id, a name, an _en name and an icon URL as
 * strings.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 服务类型列表
 */
public class S_ServiceTypesBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * S_IndexBean.DataBean.ServiceTypesBean extends this row, so a field added here also appears
     * in the home page data.
     */
    public static class DataBean {

        private String serviceTypeId;
        private String serviceTypeName;
        private String serviceTypeName_en;
        private String serviceIconUrl;

        public String getServiceTypeId() {
            return serviceTypeId;
        }

        public String getServiceTypeName() {
            return serviceTypeName;
        }

        public String getServiceTypeName_en() {
            return serviceTypeName_en;
        }

        public String getServiceIconUrl() {
            return serviceIconUrl;
        }
    }
}
