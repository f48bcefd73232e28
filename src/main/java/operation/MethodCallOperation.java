/*
 * Adapts a Flutter method call and its result for the database code. Arguments are read by key
 * from the call, and success or error replies go straight to the result. A Flutter result accepts
 * only one reply per call.
 */
package operation;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * A database operation sent from Dart as a method call; its reply goes to the call's result.
 */
public final class MethodCallOperation {
    private final MethodCall call;
    private final MethodChannel.Result result;

    public MethodCallOperation(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }

    public Object getArgument(String key) {
        // Delegates to MethodCall.argument, which gives null for an absent key.
        return call.argument(key);
    }

    /** True when the call carries a transactionId key, even one that is null. */
    public boolean allowsTransaction() {
        // The instanceof check guards the cast, so arguments that are not a map, including null,
        // give false.
        return call.arguments instanceof Map && ((Map<?, ?>) call.arguments).containsKey("transactionId");
    }

    public void success(Object value) {
        result.success(value);
    }

    public void error(String code, String message, Object details) {
        result.error(code, message, details);
    }
}
