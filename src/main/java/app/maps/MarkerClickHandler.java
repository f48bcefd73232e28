/*
 * Declares a handler for map marker clicks. The static helper only forwards one click to the given
 * handler and returns that handler's answer.
 */
package app.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Handles a click on a map marker.
 */
public interface MarkerClickHandler {
    /** Returns true when the click is consumed, so the map skips its default marker behaviour. */
    boolean onMarkerClick(Marker marker);

    static boolean handleMarkerClick(MarkerClickHandler handler, Marker marker) {
        return handler.onMarkerClick(marker);
    }
}
