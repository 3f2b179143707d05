// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): answers a single request
// from the platform's last known location and names the place with android.location.Geocoder.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Ignored here; the SDK records the device ID.
     */
    public void setDeviceID(Context context, String deviceId) {
    }

    /** Answers once on the given looper; returns 0 when the request was accepted. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        new Handler(looper).post(() -> {
            Location fix = lastKnown(request != null && request.isGpsFirst());
            if (fix == null) {
                listener.onLocationChanged(new Fix(Double.NaN, Double.NaN, null), TencentLocation.ERROR_NETWORK, "no location available");
                return;
            }
            String name = request != null && request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_NAME
                    ? placeName(fix) : null;
            listener.onLocationChanged(new Fix(fix.getLatitude(), fix.getLongitude(), name), TencentLocation.ERROR_OK, "OK");
        });
        // Always 0 here, unlike the SDK, which returns a nonzero code when it refuses a request,
        // for example when its key check fails.
        return 0;
    }

    private Location lastKnown(boolean gpsFirst) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        String[] providers = gpsFirst
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) return location;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    private String placeName(Location fix) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return null;
            Address address = addresses.get(0);
            if (address.getFeatureName() != null) return address.getFeatureName();
            if (address.getThoroughfare() != null) return address.getThoroughfare();
            return address.getLocality();
        } catch (Exception e) {
            return null;
        }
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String name;

        Fix(double latitude, double longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public String toString() { return "Fix(" + latitude + "," + longitude + "," + name + ")"; }
    }
}
