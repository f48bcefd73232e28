/*
 * Each reply becomes one entry in answers, in arrival order, whichever of the four interfaces
 * delivered it. Tests tell replies apart only by these entries, so a success carrying the string
 * done looks the same as a void success.
 */
package testing;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

import java.util.ArrayList;
import java.util.List;

/** Plays Dart's side of a call: records each answer it gets, whichever kind of result it stands for. */
public final class RecordingResult implements MethodChannel.Result, GeneratedAndroidFirebaseAuth.Result,
        GeneratedAndroidFirebaseAuth.VoidResult, GeneratedAndroidFirebaseCore.Result {
    public final List<Object> answers = new ArrayList<>();

    @Override
    public void success(Object result) {
        answers.add(result);
    }

    @Override
    public void success() {
        answers.add("done");
    }

    @Override
    public void error(Throwable error) {
        // Only the message is kept, so an exception with no message records null, just as
        // success(null) does.
        answers.add(error.getMessage());
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Details are dropped. The database test matches the "error code: message" text by its
        // prefix.
        answers.add("error " + errorCode + ": " + errorMessage);
    }

    @Override
    public void notImplemented() {
        answers.add("notImplemented");
    }
}
