/*
 * Carries two immutable flags, one for GPS use and one for network provider use, both fixed at
 * construction.
 */
package locationsettings;

/**
 * Which location providers the device settings leave usable.
 */
public final class SettingsStates {
    public final boolean gpsUsable;
    public final boolean networkUsable;

    public SettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }
}
