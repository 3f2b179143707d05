// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): request options.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    /** Level that asks for the place name along with the coordinates. */
    public static final int REQUEST_LEVEL_NAME = 1;

    private boolean gpsFirst;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }
}
