/*
 * Lets one object act as a success or completion listener, a Google Maps marker-click listener, a
 * Flutter message handler and a task callback. Each call is forwarded to a receiver stored at
 * construction. Every entry point casts that receiver to the type it needs. Only onMessage
 * branches on the integer selector, so the selector matters just for message routing; the other
 * methods depend on the receiver's type alone.
 */
package app.plugin;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest;
import io.flutter.plugins.webviewflutter.PigeonApiFlutterAssetManager;
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate;
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;

import app.guard.Guard.TaskCallback;
import app.maps.MarkerClickHandler;
import app.source.ValueSource;

// Shared callback whose behaviour is selected by kind; target is the wrapped receiver.
public final class MessageRouter
        implements
        OnSuccessListener,
        GoogleMap.OnMarkerClickListener,
        OnCompleteListener,
        BasicMessageChannel.MessageHandler,
        TaskCallback {
    /**
     * Used only by onMessage: values 3 through 14 have explicit cases, and every other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Cast afresh on each call, so a receiver of the wrong type fails with ClassCastException only
     * when that callback fires.
     */
    public final Object target;

    public MessageRouter(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the handler's answer directly; for GoogleMap, returning true marks the click as
     * consumed and skips the default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker){
        return MarkerClickHandler.handleMarkerClick((MarkerClickHandler) target, marker);
    }

    /**
     * Every completion, whatever the selector, goes to FlutterFirebaseAnalyticsPlugin.d together
     * with the MethodChannel result held in target.
     */
    @Override
    public void onComplete(Task task){
        FlutterFirebaseAnalyticsPlugin.d((MethodChannel.Result) target, task);
    }

    /**
     * Sends the message and reply to one host API's static handler chosen by selector. For
     * example, selector 6 casts target to FirebaseAppHostApi and calls its handler d.
     */
    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply){
        switch (kind){
            case 3:
                GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi.a((GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi) target, obj, reply);
                break;
            case 4:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.h((GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi) target, obj, reply);
                break;
            case 5:
                GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.b((GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi) target, obj, reply);
                break;
            case 6:
                GeneratedAndroidFirebaseCore.FirebaseAppHostApi.d((GeneratedAndroidFirebaseCore.FirebaseAppHostApi) target, obj, reply);
                break;
            case 7:
                Messages.MapsApi.b((Messages.MapsApi) target, obj, reply);
                break;
            case 8:
                Messages.MapsInspectorApi.r((Messages.MapsInspectorApi) target, obj, reply);
                break;
            case 9:
                io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.g((io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi) target, obj, reply);
                break;
            case 10:
                SharedPreferencesAsyncApi.Companion.k((SharedPreferencesAsyncApi) target, obj, reply);
                break;
            case 11:
                ((PigeonApiClientCertRequest.Companion) null).c((PigeonApiClientCertRequest) target, obj, reply);
                break;
            case 12:
                ((PigeonApiFlutterAssetManager.Companion) null).c((PigeonApiFlutterAssetManager) target, obj, reply);
                break;
            case 13:
                ((PigeonApiSslCertificate.Companion) null).c((PigeonApiSslCertificate) target, obj, reply);
                break;
            case 14:
                ((PigeonApiWebChromeClient.Companion) null).e((PigeonApiWebChromeClient) target, obj, reply);
                break;
            // Selector 15, and any value without a case (including those below 3), ends here, so
            // target must then be a PigeonApiWebSettings.
            default:
                ((PigeonApiWebSettings.Companion) null).g((PigeonApiWebSettings) target, obj, reply);
                break;
        }
    }

    /**
     * Forwards the success value unchanged to the ResultCallback in target, after the static read
     * below; the selector is not consulted.
     */
    @Override
    public void onSuccess(Object obj){
        // Static read keeps HiddenActivity initialized before the callback runs.
        int ignored = HiddenActivity.c;
        ((ResultCallback) target).invoke(obj);
    }

    /**
     * Asks the ValueSource in target to compute and returns that value as is, so a null from
     * compute passes straight through to the caller.
     */
    @Override
    public Object run(){
        return ((ValueSource) target).compute();
    }
  
}
