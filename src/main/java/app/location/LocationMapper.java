/*
 * Turns an Android Location into a map of named values for Dart. The class has no instances, and
 * toMap is its only entry point.
 */
package app.location;

import android.location.Location;

import java.util.HashMap;

public final class LocationMapper {
    private LocationMapper() {}

    /** The position's values under their names, as sent to Dart. */
    public static HashMap toMap(Location location) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        map.put("time", location.getTime());
        // The float getters are widened to double, so every decimal value reaches Dart as a
        // double, for example accuracy 3f becomes 3.0.
        map.put("accuracy", (double) location.getAccuracy());
        map.put("altitude", location.getAltitude());
        map.put("speed", (double) location.getSpeed());
        map.put("bearing", (double) location.getBearing());
        return map;
    }
}
