/*
 * Maps the rentable-car response: a status code and a data object whose list holds one entry per
 * car. Each entry has its position, address, category, colour and many price fields, nearly all as
 * strings, plus insurance and service lists. Entries are Serializable, so a chosen car can be
 * passed on whole. walkDistance is not part of the response: it is transient and is filled in
 * later through its setter with a walking route result.
 */
package com.dalribex.template.bean;

import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.io.Serializable;
import java.util.List;

/** 可租车辆 */
public class GetCanCarListBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            /**
             * Latitude and longitude arrive as strings and need parsing before they can build map
             * coordinates.
             */
            private String latitude;
            private String longitude;
            private String carAddress;
            /**
             * Every price and money field keeps the server's string, so arithmetic or formatting
             * needs an explicit parse, and parsing an empty or null value throws.
             */
            private String minutePrice;
            private String kmsPrice;
            private String categoryName;
            /**
             * price sits beside the minute, km, day, night, full-day and discount prices, and this
             * class does not choose which one applies.
             */
            private String price;
            private String carLife;
            private String carNum;
            private String dianliang;
            private String carColor;
            private String dayRentPrice;
            private String nightRentPrice;
            private String discountKmsPrice;
            private String discountMinutePrice;
            private String fullDayMoney;
            private String nightMoney;
            /**
             * Kept as a string here, while the map-car list maps a field of the same name as an
             * int.
             */
            private String isOpenEvent;
            private String nondeductiblePrice;
            private String driverInsurancePrice;
            private String minConsumptionType;
            private String minConsumption;
            /**
             * Both lists reuse ServiceEnty, so service entries also expose their name and amount
             * through the insurance-named getters.
             */
            private List<ServiceEnty> insuranceList;
            private List<ServiceEnty> serviceList;
            private String vehiclePositionImgUrl;
            /**
             * transient keeps this route out of Java serialization, so a serialized copy of the
             * entry arrives with it null, and it must be set again where it is needed.
             */
            private transient WalkingResultObject.Route walkDistance;

            public String getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getCarAddress() {
                return carAddress;
            }

            public String getMinutePrice() {
                return minutePrice;
            }

            public String getKmsPrice() {
                return kmsPrice;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getPrice() {
                return price;
            }

            public String getCarLife() {
                return carLife;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getDianliang() {
                return dianliang;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getDayRentPrice() {
                return dayRentPrice;
            }

            public String getNightRentPrice() {
                return nightRentPrice;
            }

            public String getDiscountKmsPrice() {
                return discountKmsPrice;
            }

            public String getDiscountMinutePrice() {
                return discountMinutePrice;
            }

            public String getFullDayMoney() {
                return fullDayMoney;
            }

            public String getNightMoney() {
                return nightMoney;
            }

            public String getIsOpenEvent() {
                return isOpenEvent;
            }

            public String getNondeductiblePrice() {
                return nondeductiblePrice;
            }

            public String getDriverInsurancePrice() {
                return driverInsurancePrice;
            }

            public String getMinConsumptionType() {
                return minConsumptionType;
            }

            public String getMinConsumption() {
                return minConsumption;
            }

            public List<ServiceEnty> getInsuranceList() {
                return insuranceList;
            }

            public List<ServiceEnty> getServiceList() {
                return serviceList;
            }

            public String getVehiclePositionImgUrl() {
                return vehiclePositionImgUrl;
            }

            public WalkingResultObject.Route getWalkDistance() {
                return walkDistance;
            }

            /**
             * The only setter in ListBean; every other field has a getter only.
             */
            public void setWalkDistance(WalkingResultObject.Route walkDistance) {
                this.walkDistance = walkDistance;
            }
        }
    }

    /**
     * One insurance or service option with an id, a name and an amount. The id and name can be
     * set, but the amount can only be read.
     */
    public static class ServiceEnty implements Serializable {
        private String id;
        private String insuranceName;
        private String insuranceMoney;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public String getInsuranceMoney() {
            return insuranceMoney;
        }
    }
}
