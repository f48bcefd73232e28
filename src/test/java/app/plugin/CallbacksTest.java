/*
 * Robolectric tests for EventCallback, MessageRouter and RouterCallback. Each is built from a
 * target object and an int, and the cases show that both the target type and the int decide how a
 * call is forwarded. Replies and success values land in the got list, and task answers land in a
 * RecordingResult. Each test then checks the recorded order with one assertEquals. The cases cover
 * message routing to Pigeon APIs, task completion, success callbacks, continuations, position
 * mapping and single-purpose adapters.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import app.maps.MarkerClickHandler;
import app.source.ValueSource;
import app.sync.StoreOwner;
import app.util.NullCheck;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.RecordingResult;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * Collects every reply and callback value in arrival order. JUnit creates a new instance for
     * each test, so the list always starts empty.
     */
    private final List<Object> got = new ArrayList<>();
    private final BasicMessageChannel.Reply reply = got::add;
    /**
     * The fake APIs reply with their own prefix plus the message, so the recorded text shows which
     * API handled each message.
     */
    private final Messages.MapsApi maps = (message, r) -> r.reply("maps " + message);
    private final PigeonApiWebView webView = (message, r) -> r.reply("webView " + message);

    @Test
    public void messagesReachTheApiTheirKindNames() {
        // Each pairing of target and int must deliver its message to that target. The prefix in
        // each reply proves which fake answered.
        new EventCallback(maps, 9).onMessage("a", reply);
        new EventCallback(webView, 16).onMessage("b", reply);
        new MessageRouter(maps, 7).onMessage("c", reply);
        new MessageRouter((PigeonApiWebSettings) (message, r) -> r.reply("settings " + message), 2)
                .onMessage("d", reply);
        new RouterCallback(maps, 8).onMessage("e", reply);
        new RouterCallback(webView, 20).onMessage("f", reply);
        assertEquals(List.of("maps a", "webView b", "maps c", "settings d", "maps e", "webView f"), got);
    }

    @Test
    public void completedTasksReachTheirResult() {
        RecordingResult result = new RecordingResult();
        // Same result, different int: the expected list shows that 4 forwards the task value
        // "user" while 0 replies "done". For RouterCallback the same two answers appear with 3 and
        // 0 swapped.
        new EventCallback(result, 4).onComplete(Tasks.forResult("user"));
        new EventCallback(result, 0).onComplete(Tasks.forResult("user"));
        new RouterCallback(result, 3).onComplete(Tasks.forResult("user"));
        new RouterCallback(result, 0).onComplete(Tasks.forResult("user"));
        // With RouterCallback and int 0, a failed task is recorded as just its message "no user".
        // MessageRouter below records the same failure as "error firebase_analytics: no user".
        new RouterCallback(result, 0).onComplete(Tasks.forException(new IllegalStateException("no user")));
        new MessageRouter(result, 0).onComplete(Tasks.forResult("logged"));
        new MessageRouter(result, 0).onComplete(Tasks.forException(new IllegalStateException("no user")));
        assertEquals(List.of("user", "done", "done", "user", "no user", "logged",
                "error firebase_analytics: no user"), result.answers);
    }

    @Test
    public void successValuesReachTheirCallback() {
        Location location = new Location("gps");
        // Each cast gives the method reference its target interface, and that interface also
        // decides which constructor overload is used.
        new EventCallback((SuccessCallback) got::add, 0).onSuccess("a");
        new MessageRouter((ResultCallback) got::add, 0).onSuccess("b");
        new RouterCallback((Callback) got::add, 0).onSuccess("c");
        // The same Location object is expected back unchanged at the end of the list.
        new RouterCallback((app.position.LocationCallback) got::add, 1).onSuccess(location);
        assertEquals(List.of("a", "b", "c", location), got);
    }

    @Test
    public void continuationsAndTaskCallbacksReturnTheirValue() throws Exception {
        Callable<String> callable = () -> "value";
        // The continuation ignores the finished task and returns the callable's value.
        assertEquals("value", new EventCallback(callable, 0).then(Tasks.forResult(null)));
        assertEquals("value", new RouterCallback(callable, 0).then(Tasks.forResult(null)));
        assertEquals("computed", new MessageRouter((ValueSource) () -> "computed", 0).run());

        StoreOwner owner = new StoreOwner();
        // One byte is written so that the size check after run shows the store was emptied; run
        // itself returns null.
        owner.store.write(7);
        assertNull(new RouterCallback(owner, 0).run());
        assertEquals(0, owner.store.size());
    }

    @Test
    public void positionGoesToTheSinkAsAMap() {
        Location location = new Location("gps");
        location.setLatitude(52.5);
        location.setLongitude(13.4);
        // Every map entry gets a distinct value so each one can be checked; the float setters come
        // back as doubles, for example bearing 90f becomes 90.0.
        location.setTime(1700000000000L);
        location.setAccuracy(3f);
        location.setAltitude(34.0);
        location.setSpeed(4f);
        location.setBearing(90f);
        new EventCallback((EventChannel.EventSink) got::add, 0).onPositionChanged(location);
        // Map equality ignores entry order but compares boxed types exactly, so time must arrive
        // as a Long and the float fields as Doubles.
        assertEquals(List.of(Map.of("latitude", 52.5, "longitude", 13.4, "time", 1700000000000L, "accuracy", 3.0,
                "altitude", 34.0, "speed", 4.0, "bearing", 90.0)), got);
    }

    @Test
    public void sessionEventMarkerClickAndNullCheckGetTheirAnswer() {
        SessionEvent event = new SessionEvent();
        // The expected value is the event's own string form, so apply on this logger must return
        // String.valueOf of its argument.
        assertEquals(String.valueOf(event), new EventCallback(new EventGDTLogger(), 0).apply(event));
        assertTrue(new MessageRouter((MarkerClickHandler) marker -> marker != null, 0)
                .onMarkerClick(new Marker()));
        // NullCheck answers true only for null; the empty string still gives false.
        assertEquals(List.of(true, false), List.of(new NullCheck().invoke(null), new NullCheck().invoke("")));
    }
}
