/*
 * Connects a Flutter activity to Android services. It answers calls on the "native_channel_bs"
 * method channel, streams gyroscope and accelerometer readings to Dart over event channels, and
 * starts, binds, updates and stops BackgroundService. registerWith must run before anything else,
 * because it fills the lateinit channel and sensor manager fields; reading them earlier throws.
 * Starting the service also binds to it, and when the connection arrives the service gets the same
 * method channel and Dart is told it is ready. mBound records whether that binding is live and
 * gates the start, status and unbind paths.
 */
package de.quaratro.bikesensorfree.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import streams.AccelStreamHandler
import streams.GyroStreamHandler
import streams.SatelliteStreamHandler

@Keep
class BsNative(context: FlutterActivity) : MethodChannel.MethodCallHandler, SensorEventListener {
    
    /**
     * The activity serves as the Context for services, preferences and notifications, and its
     * activity property is used for screen orientation.
     */
    private val mContext = context

    /**
     * Assigned by getSensorManager during registerWith; every sensor method depends on it being
     * set.
     */
    private lateinit var mSensorManager: SensorManager

    /**
     * Created in registerWith and also handed to the bound service, so Dart and the service talk
     * over one channel.
     */
    private lateinit var messChannel: MethodChannel

    /**
     * Each handler exposes an eventSink that onSensorChanged reads; the sink is null while Dart is
     * not listening.
     */
    private val satelliteStreamHandler = SatelliteStreamHandler()
    private val gyroStreamHandler = GyroStreamHandler()
    private val accelStreamHandler = AccelStreamHandler()

    /**
     * True only between onServiceConnected and a disconnect, stopService or unbindService;
     * mBGService is only meaningful while this is true.
     */
    var mBound: Boolean = false
    private lateinit var mBGService: BackgroundService

    /**
     * One connection object is kept so that unbindService is passed the same instance that
     * bindService received.
     */
    private val mConnection = BsNativeServiceConnection()

    private inner class BsNativeServiceConnection : ServiceConnection {
        // The binder must be BackgroundService.BackgroundBinder or the cast throws. The channel is
        // handed over before mBound turns true and before Dart is notified, so Dart never hears of
        // a service that lacks the channel.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BackgroundService.BackgroundBinder
            mBGService = binder.service
            mBGService.setSMsgChannel(messChannel)
            mBound = true
            messChannel.invokeMethod("ForegroundMethodChannel.onServiceInitialized", null)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Only the flag is cleared; mBGService still points at the old service.
            mBound = false
        }
    }

    /**
     * minDelay is in microseconds and integer division gives whole milliseconds, so 2500 becomes
     * 2. The result is -1 when there is no accelerometer and 0 when minDelay is 0.
     */
    private fun checkSensorRateAccelerometer(): Int {
        val sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        var sensorRate = -1
        if (sensor != null) {
            sensorRate = sensor.minDelay / 1000
        }
        return sensorRate
    }

    private fun checkSensorRateGyro(): Int {
        val sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        var sensorRate = -1
        if (sensor != null) {
            sensorRate = sensor.minDelay / 1000
        }
        return sensorRate
    }

    /**
     * Returns -1 when the key is absent; SharedPreferences throws ClassCastException if the key
     * holds a value that is not an Int.
     */
    private fun getIntValue(prefName: String, prefKey: String): Int {
        val sharedPrefs: SharedPreferences = mContext.getSharedPreferences(
                prefName, Context.MODE_PRIVATE)
        return sharedPrefs.getInt(prefKey, -1)
    }

    private fun getNativeAudioSampleRate(): Int? {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sampleRateStr = 
                audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        // Null, which is sent to Dart, when the property is absent or its text is not a whole
        // number.
        return sampleRateStr?.toIntOrNull()

    }

    private fun getSensorManager() {
        mSensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) 
            as SensorManager
    }

    /**
     * Returns null when the key is absent.
     */
    private fun getStringValue(prefName: String, prefKey: String): String? {
        val sharedPrefs: SharedPreferences = mContext.getSharedPreferences(
                prefName, Context.MODE_PRIVATE)
        return sharedPrefs.getString(prefKey, null)
    }
    
    /**
     * True only when a process named exactly as the package has foreground importance; a missing
     * manager or process list gives false.
     */
    private fun isAppInForeground(context: Context): Boolean {
        var isInForeground = false
    
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return isInForeground
        val runningProcesses = manager.runningAppProcesses ?: return isInForeground
    
        for (processInfo in runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.processName == context.packageName) {
                isInForeground = true
                break
            }
        }
        return isInForeground
    }

    @SuppressLint("SourceLockedOrientationActivity", "MissingPermission")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A safe cast, so arguments that are not a list become null, and the branches that read
        // them then fail at the !! with an exception.
        val arguments = call.arguments as? ArrayList<*>
        when (call.method) {
            "Orientation.landscape" -> {
                mContext.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                result.success(null)
            }
            "Orientation.reverseLandscape" -> {
                mContext.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                result.success(null)
            }
            "Orientation.portrait" -> {
                mContext.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                result.success(null)
            }
            "Audio.getSampleRate" -> result.success(getNativeAudioSampleRate())
            "ForegroundMethodChannel.startService" -> {
                // An existing binding skips the start, yet Dart still receives true.
                if (! mBound) {
                    val openAction = arguments!![0] as String
                    // The open action is stored on BackgroundService before the start, so it is
                    // already set when the service runs.
                    BackgroundService.openAction = openAction
                    startService()
                }
                result.success(true)
            }
            "ForegroundMethodChannel.initializeService" -> {
                // Unlike startService, this branch starts and binds again even when a binding
                // already exists.
                val throttleTime = arguments!![0] 
                val notificationId = arguments!![1]
                val openAction: String = arguments[2] as String
                // Both values only have to be an Int or a Long; they are not used further
                val tInt = if (throttleTime is Int) {
                    throttleTime
                } else { 
                    throttleTime as Long 
                }
                val nInt = if ( notificationId is Int) {
                     notificationId
                } else {
                    notificationId as Long 
                }
                BackgroundService.openAction = openAction
                startService()
                result.success(true)
            }
            "ForegroundMethodChannel.startSensors" -> {
                // Frequencies are sampling periods in milliseconds; the Int casts throw if Dart
                // sends values large enough to arrive as Long.
                val gyroEventFrequency: Int = arguments!![0] as Int
                val accelEventFrequency: Int = arguments!![1] as Int
                startSensors(gyroEventFrequency, accelEventFrequency)
                result.success(true)
            }
            "ForegroundMethodChannel.stopSensors" -> {
                stopSensors()
                result.success(true)
            }
            "ForegroundMethodChannel.stopForeground" -> {
                val success: Boolean = stopService()
                result.success(success)
            }
            "ForegroundMethodChannel.setStatus" -> {
                val text: String = arguments!![0] as String
                if (mBound) {
                    // If the service has no notifyBuilder, nothing is posted but Dart still gets
                    // true.
                    mBGService.notifyBuilder?.apply {
                        setContentText(text)
                        val notification = build()
                        // Notifying with the service's id replaces the notification already shown
                        // under that id instead of adding a second one.
                        NotificationManagerCompat.from(mContext).notify(
                                BackgroundService.NOTIFICATION_ID, notification)
                    }
                    result.success(true)
                } else {
                    result.success(false)
                }
            }
            "ForegroundMethodChannel.startServiceWithLocation" -> {
                // Always reports true, because restartServiceWithLocation never returns false.
                result.success(restartServiceWithLocation())
            }
            "closeMessageListener" -> {
                // Accepted as a no-op so that Dart does not receive notImplemented.
                result.success(null)
            }
            "SharedPrefs.getIntValue" -> {
                val prefsKey: String = arguments!![0] as String
                // The file packageName + "_preferences" in private mode is the file Android uses
                // for default shared preferences.
                val prefsName: String = mContext.packageName + "_preferences"
                result.success(getIntValue(prefsName, prefsKey))
            }
            "SharedPrefs.getStringValue" -> {
                val prefsKey: String = arguments!![0] as String
                val prefsName: String = mContext.packageName + "_preferences"
                result.success(getStringValue(prefsName, prefsKey))
            }
            "Sensors.GyroRate" -> {
                // Dart receives the shortest sampling period in milliseconds, or -1 when the
                // device has no such sensor.
                result.success(checkSensorRateGyro())
            }
            "Sensors.AccelRate" -> {
               result.success(checkSensorRateAccelerometer())
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Sends the location action, without the foreground check and without binding, so mBound does
     * not change here.
     */
    private fun restartServiceWithLocation(): Boolean {
        val serviceIntent = Intent(mContext, BackgroundService::class.java)
        serviceIntent.action = "de.quaratro.bikesensorfree.action.startforeground.location"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent)
        } else {
            mContext.startService(serviceIntent)
        }
        return true
    }
    
    /**
     * Both lists are reused and overwritten on every event, and each success call sends their
     * current contents. The gyroscope payload carries x, y, z and the event timestamp in
     * nanoseconds; the accelerometer payload carries only x, y and z. Without a listening sink the
     * reading is dropped.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor
        if (event != null && sensor?.type == Sensor.TYPE_GYROSCOPE) {
            gEvent[0] = event.values[0].toDouble() 
            gEvent[1] = event.values[1].toDouble() 
            gEvent[2] = event.values[2].toDouble() 
            gEvent[3] = event.timestamp
            val eventSink: EventChannel.EventSink? = gyroStreamHandler.eventSink
            eventSink?.success(gEvent)
            return
        }
        if (event != null && sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            aEvent[0] = event.values[0].toDouble() 
            aEvent[1] = event.values[1].toDouble() 
            aEvent[2] = event.values[2].toDouble() 
            val eventSink: EventChannel.EventSink? = accelStreamHandler.eventSink
            eventSink?.success(aEvent)
            return
        }
    }

    
   /**
    * Accuracy changes are ignored.
    */
   override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
   }
    
    /**
     * Must run before Dart calls in: it installs this object as the method handler, loads the
     * sensor manager and attaches the three stream handlers.
     */
    fun registerWith(flutterEngine: FlutterEngine) {
        messChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, 
                "native_channel_bs")
        messChannel.setMethodCallHandler(this)

        getSensorManager()

        EventChannel(flutterEngine.dartExecutor.binaryMessenger, "satelliteStream")
                .setStreamHandler(satelliteStreamHandler)
        EventChannel(flutterEngine.dartExecutor.binaryMessenger, "gyroStream")
                .setStreamHandler(gyroStreamHandler)
        EventChannel(flutterEngine.dartExecutor.binaryMessenger, "accelerationStream")
                .setStreamHandler(accelStreamHandler)
    }

    
    /**
     * Milliseconds times 1000 gives the microsecond period registerListener expects, so 20 becomes
     * 20000 µs, about 50 Hz. The Boolean that registerListener returns is discarded.
     */
    private fun startSensors(gyroEventFrequency: Int, accelEventFrequency: Int) { 
        mSensorManager.registerListener(this, 
                mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), 
                gyroEventFrequency * 1000)
        mSensorManager.registerListener(this, 
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
                accelEventFrequency * 1000)
    }

    private fun stopSensors() {
        // Unregisters this listener from both sensors in a single call.
        mSensorManager.unregisterListener(this)
    }
    
    private fun startService() { 
        val serviceIntent = Intent(mContext, BackgroundService::class.java)
        serviceIntent.action = "de.quaratro.bikesensorfree.action.startforeground"
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward the start is attempted only while the app is in the
            // foreground; otherwise it is logged and skipped.
            if (isAppInForeground(mContext)) {
                ContextCompat.startForegroundService(mContext, serviceIntent)
            } else {
                Log.w("BikeSensor", "App is in background, cannot start foreground service reliably.")
            }
        } else {
            mContext.startService(serviceIntent)
        }
        val intent = Intent(mContext, BackgroundService::class.java)
        // The bind runs even when the start was skipped; BIND_AUTO_CREATE creates the service if
        // it is not running, and mBound turns true only in the callback.
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds first when bound, then stops the service, and always reports true.
     */
    private fun stopService(): Boolean {
        if (mBound) {
            mContext.unbindService(mConnection)
            mBound = false
        }

        val stopIntent = Intent(mContext, BackgroundService::class.java)
        mContext.stopService(stopIntent)
        return true
    }

    
    /**
     * Drops only the binding and leaves a started service running.
     */
    fun unbindService() {
        if (mBound) {
            mContext.unbindService(mConnection)
            mBound = false
        }
    }
    
    /**
     * Typed Any because the first three entries are Double and the last is the Long timestamp.
     */
    val gEvent = mutableListOf<Any> (0.0, 0.0, 0.0, 0.0)

    /**
     * Holds the three accelerometer axes only, with no timestamp slot.
     */
    val aEvent = mutableListOf<Double> (0.0, 0.0, 0.0)
    
    companion object {
        private const val TAG = "FBSNative"
        @JvmStatic
        val SHARED_PREFERENCES_KEY = "nb_plugin_cache"
        @JvmStatic
        val CALLBACK_HANDLE_KEY = "callback_handle"
        @JvmStatic
        val CALLBACK_DISPATCHER_HANDLE_KEY = "callback_dispatch_handler"

        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

}
