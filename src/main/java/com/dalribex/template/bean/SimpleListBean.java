/*
 * One shape serves the coupon, message and invoice list responses: a code and a list of rows. The
 * row type holds the union of all three lists' fields, so a row from one list reads null for
 * another list's fields, and a caller must know which list it holds before choosing what to show.
 */
package com.dalribex.template.bean;

import java.util.List;

/** 优惠券、站内信、发票列表：每行只带本接口的字段 */
public class SimpleListBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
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
            private String couponName;
            private String title;
            private String content;
            /**
             * money, endTime and createTime are kept as text; total or compare them only after
             * parsing.
             */
            private String money;
            private String endTime;
            private String createTime;

            public String getCouponName() {
                return couponName;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getMoney() {
                return money;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
