// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a closed binary with native
// code that cannot load here: only the members the app calls, written from its callers.
package com.tencent.map.geolocation;

/** One location fix; {@link #getName()} is the place name the recording is named after. */
public interface TencentLocation {
    int ERROR_OK = 0;
    /** No fix could be had (no provider, no permission, no last known location). */
    int ERROR_NETWORK = 1;

    String getName();

    double getLatitude();

    double getLongitude();
}
