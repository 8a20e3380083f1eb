// Stand-in for the app's location library (not part of this module): distances and place names
// (there is no geocoder here, so place names come back empty).
package com.yy.location;

public class LocationUtils {
    /** Great-circle distance in meters; longitude comes before latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static void getLocationStrFromLatAndLon(long uid, String extend, OnLocationCallback callback) {
        if (callback != null) {
            callback.onLocation("");
        }
    }
}
