/*
 * The call helper hands a MethodCall straight to the handler stored under native_channel_bs and
 * returns what its RecordingResult collected. The listen helper subscribes a plain list as a
 * stream's sink. Calls that native code sends back are read from the messenger's sent map. Service
 * tests first register a created BackgroundService so that binding reaches it. Robolectric records
 * startService without running the service, so the tests feed the queued intents to onStartCommand
 * by hand.
 */
package de.quaratro.bikesensorfree.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioSystem;
import android.os.Looper;
import android.preference.PreferenceManager;

import de.quaratro.bikesensorfree.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.shadows.ShadowSensor;

import testing.RecordingResult;

/** Plays Dart's side of native_channel_bs and its streams through the started MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class BsNativeTest {
    /**
     * Field initializers run once per test, so each test gets its own activity, taken through
     * create to resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final BinaryMessenger messenger =
            controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        controller.destroy();
    }

    /**
     * Arguments travel as a positional list, so a call without arguments sends an empty list
     * rather than null. The cast fails if no handler is registered under native_channel_bs.
     */
    private List<Object> call(String method, Object... arguments) {
        RecordingResult result = new RecordingResult();
        ((MethodChannel.MethodCallHandler) messenger.handlers.get("native_channel_bs")).onMethodCall(
                new MethodCall(method, new ArrayList<>(Arrays.asList(arguments))), result);
        // Runs the work posted to the main looper, so replies made there are in answers when call
        // returns. A call that never replies returns an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        return result.answers;
    }

    /**
     * Subscribes with null arguments. Each event the handler emits is appended to the returned
     * list as soon as it is sent, in order.
     */
    private List<Object> listen(String stream) {
        List<Object> events = new ArrayList<>();
        ((EventChannel.StreamHandler) messenger.handlers.get(stream)).onListen(null, events::add);
        return events;
    }

    @Test
    public void orientationCallsTurnTheActivity() {
        // The cast makes this a one-element list holding null, which is what a success with no
        // value records. Without the cast, null would be taken as the varargs array itself.
        assertEquals(Arrays.asList((Object) null), call("Orientation.landscape"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        call("Orientation.reverseLandscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, controller.get().getRequestedOrientation());
        call("Orientation.portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }

    /** Plays a device whose primary audio output runs at 48 kHz. */
    @Implements(AudioSystem.class)
    public static class ShadowOutputRate extends ShadowAudioSystem {
        @Implementation
        protected static int getPrimaryOutputSamplingRate() {
            return 48000;
        }
    }

    @Test
    @Config(shadows = ShadowOutputRate.class)
    public void audioSampleRateIsTheOutputsRate() {
        assertEquals(List.of(48000), call("Audio.getSampleRate"));
    }

    /**
     * Registers the binder from the service's own onBind, so Robolectric hands that binder to
     * anything that binds to BackgroundService in the app.
     */
    private BackgroundService bindableService() {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundService.class), service.onBind(new Intent()));
        return service;
    }

    @Test
    public void serviceStartsInTheForegroundBindsAndShowsItsStatus() {
        BackgroundService service = bindableService();
        // Before the service is initialized, setStatus replies false.
        assertEquals(List.of(false), call("ForegroundMethodChannel.setStatus", "Riding"));

        assertEquals(List.of(true), call("ForegroundMethodChannel.initializeService", 500, 101L, "open"));
        // initializeService also calls back into Dart, and that call is recorded under the
        // channel's name.
        assertEquals("ForegroundMethodChannel.onServiceInitialized", messenger.sent.get("native_channel_bs").get(0).method);
        // The recorded start intent is run by hand with startId 1. Clearing the started services
        // afterwards leaves only later starts for getNextStartedService.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(app).clearStartedServices();
        // The second argument of initializeService, 101, became the foreground notification id.
        // The third, open, became the action of the intent that opens MainActivity.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        Intent opens = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals("open", opens.getAction());
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        assertEquals(List.of(true), call("ForegroundMethodChannel.setStatus", "Riding"));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101);
        assertEquals("Riding", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertEquals(List.of(true), call("ForegroundMethodChannel.startService", "again"));
        // With the service already running, startService starts nothing and keeps the earlier open
        // action.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("open", BackgroundService.Companion.getOpenAction());

        assertEquals(List.of(true), call("ForegroundMethodChannel.startServiceWithLocation"));
        // The location start, run with startId 2, moves the service to the foreground with the
        // location type.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, service.getForegroundServiceType());

        assertEquals(List.of(true), call("ForegroundMethodChannel.stopForeground"));
        // stopForeground stops the service, after which setStatus replies false again.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(List.of(false), call("ForegroundMethodChannel.setStatus", "Riding"));
    }

    @Test
    public void startServiceStartsTheServiceWithItsOpenAction() {
        // Here the service was never initialized, so startService issues a start intent with the
        // foreground action and stores its argument as the open action.
        bindableService();
        assertEquals(List.of(true), call("ForegroundMethodChannel.startService", "open"));
        assertEquals("de.quaratro.bikesensorfree.action.startforeground", shadowOf(app).getNextStartedService().getAction());
        assertEquals("open", BackgroundService.Companion.getOpenAction());
    }

    @Test
    public void sensorsSendEventsUntilStoppedOrCancelled() {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both rates reply -1 while the device has no such sensor.
        assertEquals(List.of(-1), call("Sensors.GyroRate"));
        assertEquals(List.of(-1), call("Sensors.AccelRate"));
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(gyro).setMinDelay(5000);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accel).setMinDelay(2500);
        shadowOf(manager).addSensor(gyro);
        shadowOf(manager).addSensor(accel);
        // The replies are the minimum delays in whole milliseconds, rounded down: 5000 µs gives 5,
        // and 2500 µs gives 2, not 3.
        assertEquals(List.of(5), call("Sensors.GyroRate"));
        assertEquals(List.of(2), call("Sensors.AccelRate"));

        // Both streams are listened to before startSensors(10, 20) is called.
        List<Object> gyroEvents = listen("gyroStream");
        List<Object> accelEvents = listen("accelerationStream");
        SensorEvent turn = SensorEventBuilder.newBuilder(gyro, new float[] {1, 2, 3}).setTimestamp(42).build();
        SensorEvent push = SensorEventBuilder.newBuilder(accel, new float[] {4, 5, 6}).build();
        assertEquals(List.of(true), call("ForegroundMethodChannel.startSensors", 10, 20));
        shadowOf(manager).sendSensorEventToListeners(turn);
        shadowOf(manager).sendSensorEventToListeners(push);
        // Readings must arrive as Doubles, because Float 1.0f does not equal Double 1.0 in
        // List.equals. A gyro event adds its timestamp as a Long; an acceleration event has none.
        assertEquals(List.of(List.of(1.0, 2.0, 3.0, 42L)), gyroEvents);
        assertEquals(List.of(List.of(4.0, 5.0, 6.0)), accelEvents);

        ((EventChannel.StreamHandler) messenger.handlers.get("gyroStream")).onCancel(null);
        // Once the gyro stream is cancelled, no more gyro events are added. Stopping the sensors
        // then does the same for acceleration.
        shadowOf(manager).sendSensorEventToListeners(turn);
        assertEquals(1, gyroEvents.size());
        assertEquals(List.of(true), call("ForegroundMethodChannel.stopSensors"));
        shadowOf(manager).sendSensorEventToListeners(push);
        assertEquals(1, accelEvents.size());
    }

    @Test
    public void sharedPrefsReadTheDefaultFileOrAnswerAbsent() {
        // Absent keys reply -1 for an int and null for a string.
        assertEquals(List.of(-1), call("SharedPrefs.getIntValue", "laps"));
        assertEquals(Arrays.asList((Object) null), call("SharedPrefs.getStringValue", "name"));
        // commit writes synchronously, so the next calls already see the values in the default
        // preferences file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("laps", 3).putString("name", "Ann").commit();
        assertEquals(List.of(3), call("SharedPrefs.getIntValue", "laps"));
        assertEquals(List.of("Ann"), call("SharedPrefs.getStringValue", "name"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // Any method name the handler does not know replies notImplemented.
        assertEquals(List.of("notImplemented"), call("Orientation.upsideDown"));
    }
}
