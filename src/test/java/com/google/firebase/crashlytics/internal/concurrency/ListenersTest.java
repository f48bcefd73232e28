/*
 * Robolectric tests for TaskMessageListener and TransportListener. The cases cover a location
 * services check answered from settings tasks, plain result forwarding, and message routing to
 * Pigeon APIs. They also cover continuations, and a full path from a settings success through
 * LocationUpdateClient to an event sink. Answers are collected in a RecordingResult or in the got
 * list.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.plugin.EventCallback;

import com.google.android.gms.tasks.Tasks;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import locationclient.LocationServiceCheck;
import locationclient.LocationUpdateClient;
import locationsettings.SettingsResponse;
import locationsettings.SettingsStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.RecordingResult;

@RunWith(RobolectricTestRunner.class)
public class ListenersTest {
    private final List<Object> got = new ArrayList<>();
    private final BasicMessageChannel.Reply reply = got::add;

    @Test
    public void locationServicesCheckAnswersEnabledDisabledOrTheDisabledError() {
        RecordingResult result = new RecordingResult();
        // One listener with int 1 answers all six tasks, so the expected list shows how each
        // settings outcome maps to an answer.
        TaskMessageListener listener = new TaskMessageListener(new LocationServiceCheck(result), 1);
        // Either usable provider is enough: GPS only and network only both answer true, while
        // neither answers false.
        listener.onComplete(Tasks.forResult(new SettingsResponse(new SettingsStates(true, false))));
        listener.onComplete(Tasks.forResult(new SettingsResponse(new SettingsStates(false, true))));
        listener.onComplete(Tasks.forResult(new SettingsResponse(new SettingsStates(false, false))));
        // Missing states answer false rather than an error.
        listener.onComplete(Tasks.forResult(new SettingsResponse(null)));
        // A failed task and a null response both reply with the locationServicesDisabled error and
        // its describe text.
        listener.onComplete(Tasks.forException(new IllegalStateException("settings")));
        listener.onComplete(Tasks.forResult(null));
        String disabled = "error locationServicesDisabled: Location services are disabled.";
        assertEquals(List.of(true, true, false, false, disabled, disabled), result.answers);
    }

    @Test
    public void otherKindsCompleteTheCoreResult() {
        RecordingResult result = new RecordingResult();
        // With a RecordingResult target, both ints shown pass a success value, or a failure's
        // message, straight to the result.
        new TaskMessageListener(result, 0).onComplete(Tasks.forResult("app"));
        new TaskMessageListener(result, 3).onComplete(Tasks.forException(new IllegalStateException("no app")));
        assertEquals(List.of("app", "no app"), result.answers);
    }

    @Test
    public void messagesReachTheApiTheirKindNames() {
        Messages.MapsInspectorApi inspector = (message, r) -> r.reply("inspector " + message);
        // Each fake API prefixes its reply, so the got list proves which API handled each message
        // for each listener and int.
        new TaskMessageListener(inspector, 4).onMessage("a", reply);
        new TaskMessageListener((PigeonApiWebView) (message, r) -> r.reply("webView " + message), 0)
                .onMessage("b", reply);
        new TransportListener(inspector, 3).onMessage("c", reply);
        new TransportListener((PigeonApiWebViewClient) (message, r) -> r.reply("client " + message), 12)
                .onMessage("d", reply);
        assertEquals(List.of("inspector a", "webView b", "inspector c", "client d"), got);
    }

    @Test
    public void continuationsRunTheirTarget() throws Exception {
        // A Runnable target is run and the continuation returns null, while a Callable target
        // returns its value.
        assertNull(new TaskMessageListener((Runnable) () -> got.add("ran"), 0).then(Tasks.forResult(null)));
        assertEquals("called", new TransportListener((java.util.concurrent.Callable<String>) () -> "called", 0)
                .then(Tasks.forResult(null)));
        assertEquals(List.of("ran"), got);
    }

    @Test
    public void settingsSuccessStartsUpdatesThatReachTheSink() {
        Context context = RuntimeEnvironment.getApplication();
        // GPS provider, a 1000 ms interval and no minimum distance; the client's PositionCallback
        // is an EventCallback that writes to got.
        LocationUpdateClient client = new LocationUpdateClient(context, new LocationUpdateClient.Request(
                LocationManager.GPS_PROVIDER, 1000, 0), new EventCallback((EventChannel.EventSink) got::add, 0));
        // A successful settings answer with both providers usable is expected to start location
        // updates on the client.
        new TransportListener(client, 0).onSuccess(new SettingsResponse(new SettingsStates(true, true)));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1);
        // Robolectric's shadow LocationManager delivers the simulated fix to its registered
        // listeners.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Updates are posted to the main looper, so the looper is idled before the sink is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sink receives the mapped form, so latitude is read from the map as 48.1.
        assertEquals(48.1, ((Map<?, ?>) got.get(0)).get("latitude"));
    }
}
