// Stand-in for the Tencent LBS search SDK's Geo2AddressResultObject: the address and city of a point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {

    public Result result;

    public static class Result {
        public String address;
        public AdInfo ad_info;
    }

    public static class AdInfo {
        public String city;
    }
}
