/*
 * Maps the company-customer check: a status code and data holding the isCompanyCustomer flag and
 * the company name, both as strings.
 */
package com.dalribex.template.bean;

/** 是否企业用户 */
public class IsCompanyBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isCompanyCustomer;
        private String companyName;

        public String getIsCompanyCustomer() {
            return isCompanyCustomer;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
