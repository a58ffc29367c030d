/*
 * Maps the identity check response: a code and the user's name, audit and approval status, ID card
 * number and the image paths for the driving licence and ID card. Status values are raw strings
 * that callers compare, and image values are whatever path text the response gives, so joining
 * them to a host is left to the caller.
 */
package com.dalribex.template.bean;

/** 实名认证信息 */
public class UserInfoTokenBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String auditStatus;
        private String identityApprove;
        private String driverLicenseImg;
        private String idCardImg;
        private String identityCardUrl;
        private String idCardNo;

        public String getName() {
            return name;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getIdentityApprove() {
            return identityApprove;
        }

        public String getDriverLicenseImg() {
            return driverLicenseImg;
        }

        public String getIdCardImg() {
            return idCardImg;
        }

        public String getIdentityCardUrl() {
            return identityCardUrl;
        }

        public String getIdCardNo() {
            return idCardNo;
        }
    }
}
