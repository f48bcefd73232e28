/*
 * Registers one listener with Android's LocationManager so each position update reaches the
 * PositionCallback given at construction. The constructor resolves the manager and adapts the
 * callback once. startUpdates then requests updates with a Request's provider, interval and
 * minimum distance, delivered on the main looper.
 */
package locationclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.location.PositionCallback;

/**
 * Asks Android's LocationManager for position updates and hands each new location to a
 * PositionCallback.
 */
public final class LocationUpdateClient {
    public final Request request;

    private final LocationManager locationManager;
    private final LocationListener listener;

    public LocationUpdateClient(Context context, Request request, PositionCallback positionCallback) {
        this.request = request;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A method reference adapts the callback to Android's LocationListener, whose only
        // abstract method is onLocationChanged. The same listener object is reused for every
        // request.
        this.listener = positionCallback::onPositionChanged;
    }

    /**
     * The permission lint is silenced, so location permission must already be granted; otherwise
     * requestLocationUpdates throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public void startUpdates(Request request) {
        // Updates are delivered on the main looper, so the callback always runs on the main
        // thread.
        locationManager.requestLocationUpdates(
                request.provider, request.intervalMillis, request.minDistanceMeters, listener,
                Looper.getMainLooper());
    }

    /** Which provider to ask, and how often: at most every intervalMillis and minDistanceMeters. */
    public static final class Request {
        public final String provider;
        public final long intervalMillis;
        public final float minDistanceMeters;

        public Request(String provider, long intervalMillis, float minDistanceMeters) {
            this.provider = provider;
            this.intervalMillis = intervalMillis;
            this.minDistanceMeters = minDistanceMeters;
        }
    }
}
