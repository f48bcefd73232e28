/*
 * Robolectric tests that run each runnable once and then read its effect back. Effects are read
 * from log lines by tag in ShadowLog, from task completion sources, or from the calls a
 * BinaryMessenger recorded. The constructor int changes what the same runnable class does. Each
 * test therefore groups cases by that int and by target type.
 */
package com.google.firebase.crashlytics.internal.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import channelplugin.ChannelHandler;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest {
    /**
     * One core instance is shared by a test's cases, so its string form appears in every expected
     * log line.
     */
    private final CrashlyticsCore core = new CrashlyticsCore();

    @Test
    public void kindZeroHandsItsValuesToCrashlyticsCore() {
        // With int 0 and the core as target, each runnable is expected to log one line under the
        // CrashlyticsCore tag, in the order the runnables are run.
        new AuthAppRunnable(0, core, "message").run();
        new AuthTaskRunnable(0, core, new IllegalStateException("crash")).run();
        new ChannelInvokeRunnable(core, "log", "file.txt", 0).run();
        new MultiTaskRunnable(0, core, null).run();
        new TransactionRunnable(0, core, null).run();
        new WebViewRunnable(core, "key", "value", 0).run();
        // Each expected line embeds the core's string form and the values passed in; the exception
        // appears as its toString, class name then message.
        assertEquals(
                List.of("d " + core + " message", "c " + core + " java.lang.IllegalStateException: crash",
                        "k " + core + " log file.txt", "j " + core + " null", "f " + core + " null",
                        "g " + core + " key value"),
                logs("CrashlyticsCore"));
    }

    @Test
    public void pluginKindsCompleteTheirTask() {
        List<TaskCompletionSource<Object>> sources = new ArrayList<>();
        // Five sources, one for each runnable below, and every one is expected to finish
        // successfully.
        for (int i = 0; i < 5; i++) {
            sources.add(new TaskCompletionSource<>());
        }
        // Even with a null target, int 1 is expected to complete its source.
        new AuthAppRunnable(1, null, sources.get(0)).run();
        new AuthTaskRunnable(1, new FlutterFirebaseAuthPlugin(), sources.get(1)).run();
        new MultiTaskRunnable(2, new FlutterFirebaseCrashlyticsPlugin(), sources.get(2)).run();
        new TransactionRunnable(1, new FlutterFirebaseAnalyticsPlugin(), sources.get(3)).run();
        new WebViewRunnable(new FlutterFirebaseCrashlyticsPlugin(), Map.of("a", 1), sources.get(4), 1).run();
        for (TaskCompletionSource<Object> source : sources) {
            assertTrue(source.getTask().isSuccessful());
        }
        // Two runnables target a Crashlytics plugin and each logs once under its tag. The
        // WebViewRunnable runs second, so the second line ends with the map's toString, {a=1}.
        assertEquals(2, logs("FlutterFirebaseCrashlyticsPlugin").size());
        assertTrue(logs("FlutterFirebaseCrashlyticsPlugin").get(1).endsWith("{a=1}"));
    }

    @Test
    public void otherKindsReachTheirService() {
        List<String> state = List.of("rollout");
        // The state list is expected to be logged in its toString form, ending with " [rollout]".
        new MultiTaskRunnable(1, new UserMetadata(), state).run();
        // This WebViewRunnable takes no int, and its expected line ends with the null value
        // followed by the URL.
        new WebViewRunnable(new WebViewClientProxyApi.WebViewClientImpl(), null, "https://example.org").run();
        new WebViewRunnable(new WebViewClientProxyApi.WebViewClientCompatImpl(), null, null, 2).run();
        assertTrue(logs("UserMetadata").get(0).endsWith(" [rollout]"));
        assertTrue(logs("WebViewClientImpl").get(0).endsWith(" null https://example.org"));
        assertTrue(logs("WebViewClientCompatImpl").get(0).startsWith("A "));
    }

    @Test
    public void channelInvokeCallsAnOpenChannelAndWarnsOnAClosedOne() {
        // The messenger records sent calls by channel name, and the assertions read them back.
        BinaryMessenger messenger = new BinaryMessenger();
        HashMap<String, Object> arguments = new HashMap<>(Map.of("id", 3));
        new ChannelInvokeRunnable(new ChannelHandler(new MethodChannel(messenger, "plugin")), "update", arguments, 1).run();
        // With a null channel, the runnable must send nothing and must log a warning under
        // ChannelHandler's tag naming the method.
        new ChannelInvokeRunnable(new ChannelHandler(null), "update", arguments, 1).run();
        // Only the runnable with an open channel sent anything, so index 0 holds its call.
        MethodCall call = messenger.sent.get("plugin").get(0);
        assertEquals("update", call.method);
        assertEquals(arguments, call.arguments);
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag("ChannelHandler").get(0);
        assertEquals(android.util.Log.WARN, warning.type);
        // The exact warning text is checked, including the method name "update" at its end.
        assertEquals("invokeMethodUIThread: tried to call method on closed channel: update", warning.msg);
    }

    @Test
    public void customAttributesAreOrderedByKey() {
        List<CrashlyticsReport.CustomAttribute> attributes = new ArrayList<>(List.of(
                new CrashlyticsReport.CustomAttribute("b", "1"), new CrashlyticsReport.CustomAttribute("a", "2")));
        // Sorting "b" ahead of "a" and getting "a" first shows the comparator orders by key, not
        // by insertion.
        attributes.sort(new CustomAttributeComparator());
        assertEquals("a", attributes.get(0).getKey());
    }

    /**
     * Gathers the message texts logged under one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
