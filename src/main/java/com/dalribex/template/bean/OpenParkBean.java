/*
 * Describes a list of rental parks, each with its location and the car categories it offers. The
 * park entry and its car rows are Serializable, so they can be put into a Bundle or Intent; the
 * outer wrapper is not. Every park and car value, coordinates and prices included, is kept as a
 * String, so callers parse numbers themselves and get null for absent fields. Only getters exist,
 * so values reach these fields only by being written to them directly.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/** 网点 */
public class OpenParkBean {
    /**
     * The status code is an int here, while the other response beans in this package keep code as
     * a String.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One park. AirportHomeRentalDialogFragment submits its id as the park id of an order, shows
     * its detailLocation as the address and pages through its list as the cars on offer.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String parkName;
        /**
         * Latitude and longitude arrive as text; convert them before use as coordinates, and
         * expect a number parse to fail on an empty or malformed value.
         */
        private String parkLatitude;
        private String parkLongitude;
        private String type;
        private String detailLocation;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getParkName() {
            return parkName;
        }

        public String getParkLatitude() {
            return parkLatitude;
        }

        public String getParkLongitude() {
            return parkLongitude;
        }

        public String getType() {
            return type;
        }

        public String getDetailLocation() {
            return detailLocation;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One car category at a park. The airport dialog shows its categoryName and introduction
         * and submits the goodsId of the car on screen.
         */
        public static class ListBean implements Serializable {
            private String goodsId;
            private String categoryName;
            private String categoryColor;
            /**
             * Prices are text as well; compare or compute with them only after parsing.
             */
            private String minutePrice;
            private String kmsPrice;
            private String batteryLife;
            private String isOpenEvent;
            private String eventName;
            private String introduction;
            private String driverInsurancePrice;
            private String week5price;
            private String nondeductiblePrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getMinutePrice() {
                return minutePrice;
            }

            public String getKmsPrice() {
                return kmsPrice;
            }

            public String getBatteryLife() {
                return batteryLife;
            }

            public String getIsOpenEvent() {
                return isOpenEvent;
            }

            public String getEventName() {
                return eventName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getDriverInsurancePrice() {
                return driverInsurancePrice;
            }

            public String getWeek5price() {
                return week5price;
            }

            public String getNondeductiblePrice() {
                return nondeductiblePrice;
            }
        }
    }
}
