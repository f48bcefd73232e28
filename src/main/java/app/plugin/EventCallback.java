/*
 * Adapts one object to several callback roles: a Play services success, completion or continuation
 * listener, a position callback, and a Flutter message handler. The constructor stores a receiver
 * and an integer selector. Each interface method casts that receiver to the type it needs and
 * forwards its argument to it. Only onComplete and onMessage read the selector, so for those two
 * the selector must match the receiver's type, or the cast throws ClassCastException when the
 * callback fires.
 */
package app.plugin;

import android.location.Location;

import androidx.credentials.playservices.HiddenActivity;

import com.baseflow.geolocator.GeolocatorLocationService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import app.listener.LocationListener;
import app.location.LocationMapper;
import app.location.PositionCallback;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiAndroidMessage;
import io.flutter.plugins.webviewflutter.PigeonApiSslErrorHandler;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.util.HashMap;
import java.util.concurrent.Callable;

// Shared callback whose behaviour is selected by kind; target is the wrapped receiver.
public final class EventCallback
        implements
        OnSuccessListener,
        PositionCallback,
        Continuation,
        LocationListener,
        OnCompleteListener,
        BasicMessageChannel.MessageHandler {
    /**
     * Read only by onComplete and onMessage; a value with no case falls through to that method's
     * default branch.
     */
    public final int kind;
    /**
     * Never type-checked up front, so a mismatched receiver surfaces only when a callback runs.
     */
    public final Object target;

    public EventCallback(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    /**
     * Converts the fix to a map with LocationMapper and emits it on the event sink held in target,
     * so each position update becomes one stream event.
     */
    @Override
    public void onPositionChanged(Location location) {
        // Static read keeps GeolocatorLocationService initialized.
        int ignored = GeolocatorLocationService.s;
        HashMap map = LocationMapper.toMap(location);
        ((EventChannel.EventSink) target).success(map);
    }

    /**
     * Casts the argument to SessionEvent and returns the result of EventGDTLogger.a for the logger
     * in target; the selector is ignored.
     */
    @Override
    public Object apply(Object session){
        return EventGDTLogger.a((EventGDTLogger) target, (SessionEvent) session);
    }

    /**
     * Selector 4 treats target as a Result. Every other value treats it as a VoidResult, so a
     * wrong selector fails at the cast rather than being skipped.
     */
    @Override
    public void onComplete(Task task){
        switch (kind){
            case 4:
                FlutterFirebaseAuthPlugin.D((GeneratedAndroidFirebaseAuth.Result) target, task);
                break;
            default:
                FlutterFirebaseAuthUser.E((GeneratedAndroidFirebaseAuth.VoidResult) target, task);
                break;
        }
    }

    /**
     * Passes the receiver, message and reply to one host API's static handler chosen by selector.
     * For example, selector 9 casts target to MapsApi and calls Messages.MapsApi.n. Selectors 6
     * through 15 have explicit cases.
     */
    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply){
        switch (kind){
            case 6:
                GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi.c((GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi) target, obj, reply);
                break;
            case 7:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.g((GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi) target, obj, reply);
                break;
            case 8:
                GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi.b((GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi) target, obj, reply);
                break;
            case 9:
                Messages.MapsApi.n((Messages.MapsApi)target, obj, reply);
                break;
            case 10:
                Messages.MapsInspectorApi.x((Messages.MapsInspectorApi) target, obj, reply);
                break;
            case 11:
                io.flutter.plugins.pathprovider.Messages.PathProviderApi.f((io.flutter.plugins.pathprovider.Messages.PathProviderApi) target, obj, reply);
                break;
            case 12:
                SharedPreferencesAsyncApi.Companion.e((SharedPreferencesAsyncApi) target, obj, reply);
                break;
            case 13:
                ((PigeonApiAndroidMessage.Companion) null).a((PigeonApiAndroidMessage) target, obj, reply);
                break;
            case 14:
                ((PigeonApiSslErrorHandler.Companion) null).b((PigeonApiSslErrorHandler) target, obj, reply);
                break;
            case 15:
                ((PigeonApiWebSettings.Companion) null).e((PigeonApiWebSettings) target, obj, reply);
                break;
            // Selector 16, and any other value without a case (including those below 6), lands
            // here, so target must then be a PigeonApiWebView.
            default:
                ((PigeonApiWebView.Companion) null).u((PigeonApiWebView) target, obj, reply);
                break;
        }
    }

    /**
     * Hands the success value unchanged to the SuccessCallback in target, after the static read
     * below; the selector plays no part.
     */
    @Override
    public void onSuccess(Object obj){
        // Static read keeps HiddenActivity initialized before the callback runs.
        int ignored = HiddenActivity.c;
        ((SuccessCallback) target).invoke(obj);
    }

    /**
     * Gives the Callable receiver and the finished task to CrashlyticsWorker.f and returns its
     * value as the result of the chained task; anything it throws propagates out of then.
     */
    @Override
    public Object then(Task task) throws Exception {
        return CrashlyticsWorker.f((Callable)target, task);
    }
}
