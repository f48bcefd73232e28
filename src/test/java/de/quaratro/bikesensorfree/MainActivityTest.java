/*
 * Setting up MainActivity must register exactly one method channel and then three streams, in this
 * order. The handlers map keeps insertion order, and List.copyOf turns its key set into a list
 * that equals compares by position. The activity is destroyed at the end.
 */
package de.quaratro.bikesensorfree;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersTheAppsChannels() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of("native_channel_bs", "satelliteStream", "gyroStream", "accelerationStream"),
                List.copyOf(controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger()
                        .handlers.keySet()));
        controller.destroy();
    }
}
