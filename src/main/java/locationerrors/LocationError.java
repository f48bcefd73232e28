/*
 * Enumerates a location error and gives a fixed, human-readable description for it.
 */
package locationerrors;

public enum LocationError {
    locationServicesDisabled;

    public String describe() {
        return "Location services are disabled.";
    }
}
