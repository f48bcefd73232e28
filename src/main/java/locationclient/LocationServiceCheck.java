/*
 * Holds the Flutter result that a location services check answers. The class only carries that
 * result and sends nothing itself.
 */
package locationclient;

import io.flutter.plugin.common.MethodChannel;

/**
 * A pending check whether location services are on; its answer goes to result.
 */
public final class LocationServiceCheck {
    public final MethodChannel.Result result;

    public LocationServiceCheck(MethodChannel.Result result) {
        this.result = result;
    }
}
