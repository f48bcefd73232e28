/*
 * An Android service that gives binding clients a direct reference to itself. When it is started
 * with one of two actions, it promotes itself to the foreground with an ongoing, low-importance
 * notification. The plain start action calls startForeground directly, while the location action
 * goes through ServiceCompat with the location foreground type. Every start rebuilds the
 * notification channel and builder and keeps the builder in the public notifyBuilder. A method
 * channel can be stored through setSMsgChannel.
 */
package de.quaratro.bikesensorfree.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.IBinder

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat

import de.quaratro.bikesensorfree.MainActivity

import io.flutter.plugin.common.MethodChannel

/** Bound by BsNative, and kept in the foreground with its notification while the app records. */
class BackgroundService : Service() {

    /**
     * Lets a client in the same process cast the IBinder it receives and reach the running
     * instance through service.
     */
    inner class BackgroundBinder : Binder() {
        val service: BackgroundService
            get() = this@BackgroundService
    }

    /**
     * One binder per service instance, returned from every onBind call.
     */
    private val binder = BackgroundBinder()

    private var sMsgChannel: MethodChannel? = null

    var notifyBuilder: NotificationCompat.Builder? = null

    fun setSMsgChannel(channel: MethodChannel) {
        sMsgChannel = channel
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, which is what the system passes when it restarts a sticky service,
        // matches no branch; so does any other action. In both cases the service is not put in the
        // foreground.
        when (intent?.action) {
            ACTION_START -> startForeground(NOTIFICATION_ID, buildNotification())
            ACTION_START_LOCATION -> ServiceCompat.startForeground(this, NOTIFICATION_ID,
                    buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        }
        // START_STICKY asks the system to recreate the service after it is killed; when no start
        // is pending, the recreated service receives a null intent.
        return START_STICKY
    }

    private fun buildNotification(): Notification {
        // Runs on every start, so the channel exists before the notification is posted; creating
        // it again with the same id is accepted by the platform.
        NotificationManagerCompat.from(this).createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName("Recording").build())
        // The intent carries the current openAction, or no action at all while that value is null.
        val openIntent = Intent(this, MainActivity::class.java).setAction(openAction)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Recording sensors")
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, openIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        notifyBuilder = builder
        return builder.build()
    }

    companion object {
        /** The action of the intent that the notification opens the app with. */
        var openAction: String? = null

        private const val ACTION_START = "de.quaratro.bikesensorfree.action.startforeground"
        private const val ACTION_START_LOCATION = "de.quaratro.bikesensorfree.action.startforeground.location"
        /**
         * The id of the single foreground notification, shared by both start paths.
         */
        const val NOTIFICATION_ID = 101
        private const val CHANNEL_ID = "bikesensor_foreground"
    }
}
