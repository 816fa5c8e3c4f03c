package com.lorsara.wifiattendance.managerapp.utils;

import android.content.Context;
import android.location.Location;

/**
 * Address lookup and distance between two coordinates.
 */
public class LocationUtils {

    /**
     * First address line the Geocoder finds for the point, or null.
     */
    public static String getAddressFromLatLong(Context context, double latitude, double longitude) {
        return Utils.getAddressFromLatLong(context, latitude, longitude);
    }

    /**
     * Distance between the two points, in kilometres.
     */
    public static double getGeometricRadiusFromLatLong(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0] / 1000.0;
    }
}
