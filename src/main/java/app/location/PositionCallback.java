/*
 * Declares the callback that receives each new Android Location as it changes.
 */
package app.location;

import android.location.Location;

public interface PositionCallback {
    void onPositionChanged(Location location);
}
