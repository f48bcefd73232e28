/*
 * Bundles several callback roles behind one object: a task callback that resets a store, Play
 * services completion, success and continuation listeners, and a Flutter message handler.
 * Construction fixes a receiver and a selector. Each entry point casts the receiver to the type it
 * needs and forwards to it. onComplete, onMessage and onSuccess each branch on the selector with
 * their own default, so one selector value picks a different role in each method, and the receiver
 * must match the branch that will actually fire.
 */
package app.plugin;

import android.location.Location;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiPermissionRequest;
import io.flutter.plugins.webviewflutter.PigeonApiSslError;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebStorage;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.util.concurrent.Callable;

import app.guard.Guard.TaskCallback;
import app.position.LocationCallback;
import app.sync.StoreOwner;

// Shared callback whose behaviour is selected by kind; target is the wrapped receiver.
public final class RouterCallback
        implements
        OnSuccessListener,
        Continuation,
        OnCompleteListener,
        BasicMessageChannel.MessageHandler,
        TaskCallback {
    /**
     * Read by onComplete (3 versus the rest), onMessage (5 to 19, else the web view default) and
     * onSuccess (0 versus the rest).
     */
    public final int kind;
    /**
     * Cast to a different type by each entry point; a mismatch shows up as ClassCastException only
     * when that callback runs.
     */
    public final Object target;

    public RouterCallback(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    /**
     * Clears the store of the StoreOwner in target and always returns null, so callers of run
     * never receive a value.
     */
    @Override
    public Object run(){
        ((StoreOwner) target).store.reset();
        return null;
    }

    /**
     * Selector 3 treats target as a VoidResult and calls FlutterFirebaseAuthPlugin.F. Any other
     * value treats it as a Result and calls FlutterFirebaseAuthUser.C.
     */
    @Override
    public void onComplete(Task task){
        switch (kind){
            case 3:
                FlutterFirebaseAuthPlugin.F((GeneratedAndroidFirebaseAuth.VoidResult) target, task);
                break;
            default:
                FlutterFirebaseAuthUser.C((GeneratedAndroidFirebaseAuth.Result) target, task);
                break;
        }
    }

    /**
     * Forwards the message and reply to one generated host API handler picked by selector. For
     * example, selector 11 casts target to GoogleSignInApi and calls its handler c.
     */
    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply){
        switch (kind){
            case 5:
                GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi.b((GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi) target, obj, reply);
                break;
            case 6:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.f((GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi) target, obj, reply);
                break;
            case 7:
                GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi.a((GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi) target, obj, reply);
                break;
            case 8:
                Messages.MapsApi.H((Messages.MapsApi) target, obj, reply);
                break;
            case 9: 
                Messages.MapsInspectorApi.g((Messages.MapsInspectorApi) target, obj, reply);
                break;
            case 10: 
                Messages.MapsPlatformViewApi.a((Messages.MapsPlatformViewApi) target, obj, reply);
                break;
            case 11: 
                io.flutter.plugins.googlesignin.Messages.GoogleSignInApi.c((io.flutter.plugins.googlesignin.Messages.GoogleSignInApi) target, obj, reply);
                break;
            case 12: 
                io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi.m((io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi) target, obj, reply);
                break;
            case 13:
                io.flutter.plugins.pathprovider.Messages.PathProviderApi.a((io.flutter.plugins.pathprovider.Messages.PathProviderApi) target, obj, reply);
                break;
            case 14:
                SharedPreferencesAsyncApi.Companion.m((SharedPreferencesAsyncApi) target, obj, reply);
                break;
            case 15:
                io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.e((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) target, obj, reply);
                break;
            case 16:
                ((PigeonApiPermissionRequest.Companion) null).a((PigeonApiPermissionRequest) target, obj, reply);
                break;
            case 17: 
                ((PigeonApiSslError.Companion) null).a((PigeonApiSslError) target, obj, reply);
                break;
            case 18: 
                ((PigeonApiWebSettings.Companion) null).c((PigeonApiWebSettings) target, obj, reply);
                break;
            case 19: 
                ((PigeonApiWebStorage.Companion) null).a((PigeonApiWebStorage) target, obj, reply);
                break;
            // Selector 20, and every value without a case (including those below 5), lands here
            // with target treated as a PigeonApiWebView.
            default:
                ((PigeonApiWebView.Companion) null).b((PigeonApiWebView) target, obj, reply);
                break;
        }
    }

    /**
     * Selector 0 forwards the value to a Callback. Every other selector casts the value to
     * Location and reports it to a LocationCallback, so a success value that is not a Location
     * fails there.
     */
    @Override
    public void onSuccess(Object obj){
        switch (kind){
            case 0: {
                // Static read keeps HiddenActivity initialized before the callback runs.
                int ignored = HiddenActivity.c;
                ((Callback) target).invoke(obj);
                break;
            }
            default:
                ((LocationCallback) target).onLocation((Location) obj);
                break;
        }

    }

    /**
     * Gives the Callable receiver and the finished task to CrashlyticsWorker.g and returns its
     * result as the chained task's value; the selector is ignored.
     */
    @Override
    public Object then(Task task) throws Exception {
        return CrashlyticsWorker.g((Callable)target, task);
    }
}
