/*
 * Builds MainActivity through create to resume and prints the keys of the messenger's handlers
 * map, which keeps insertion order. It asserts nothing, so it only shows which channels setup
 * registered.
 */
package de.quaratro.bikesensorfree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity under Robolectric and prints the channels the app registered. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String channel : activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().handlers.keySet()) {
            System.out.println("channel: " + channel);
        }
    }
}
