/*
 * Declares a callback that receives one Android Location and returns nothing.
 */
package app.position;

import android.location.Location;

public interface LocationCallback {
    void onLocation(Location location);
}
