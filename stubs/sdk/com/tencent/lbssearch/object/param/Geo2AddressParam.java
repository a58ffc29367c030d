// Stand-in for the Tencent LBS search SDK's Geo2AddressParam: the point to name.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {

    private Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    /**
     * The answer lists no places of interest.
     */
    public Geo2AddressParam get_poi(boolean poi) {
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
