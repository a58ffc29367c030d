// Stand-in for the Tencent LBS search SDK's SearchParam: a keyword, optionally within a city.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    private String keyword;
    private Region region;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region region) {
        this.region = region;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return region == null ? null : region.city;
    }

    public static class Region {

        private String city;

        /**
         * A search never reaches past its city here.
         */
        public Region autoExtend(boolean autoExtend) {
            return this;
        }

        public Region poi(String city) {
            this.city = city;
            return this;
        }
    }
}
