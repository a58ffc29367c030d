/*
 * Maps the member profile response: a status code and a Serializable data object with imgPath,
 * mobile, nickName and the other profile fields. Most values are strings even when they hold
 * numbers, while isCompany and memberType are ints. remainMoney is the only field with a setter,
 * so it alone can be changed after the object is built.
 */
package com.dalribex.template.bean;

import java.io.Serializable;

/** 会员信息 */
public class MemberUserInfoBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String imgPath;
        private String mobile;
        private String nickName;
        private String invitationCode;
        /**
         * couponsize and messsize are strings, so they must be parsed before any numeric
         * comparison.
         */
        private String couponsize;
        private String messsize;
        private String integrate;
        private String identityApprove;
        private String totalRentHours;
        private String fuel;
        private String auditStatus;
        private String emissions;
        private String remainMoney;
        /**
         * As ints, these stay 0 when never set, unlike the string fields, which stay null.
         */
        private int isCompany;
        private int memberType;

        public String getImgPath() {
            return imgPath;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getCouponsize() {
            return couponsize;
        }

        public String getMesssize() {
            return messsize;
        }

        public String getIntegrate() {
            return integrate;
        }

        public String getIdentityApprove() {
            return identityApprove;
        }

        public String getTotalRentHours() {
            return totalRentHours;
        }

        public String getFuel() {
            return fuel;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getEmissions() {
            return emissions;
        }

        public String getRemainMoney() {
            return remainMoney;
        }

        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
        }

        public int getIsCompany() {
            return isCompany;
        }

        public int getMemberType() {
            return memberType;
        }
    }
}
