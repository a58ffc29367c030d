package com.dalribex.template.bean;

import java.util.List;

/** 优惠券 */
public class CouponBean {
    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            private String id;
            private String couponName;
            private String money;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getMoney() {
                return money;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
