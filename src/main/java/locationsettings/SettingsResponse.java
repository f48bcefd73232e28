/*
 * Wraps the usable-provider states in a nested result, so readers reach them through
 * settingsResult.states. A null states value is kept exactly as given.
 */
package locationsettings;

/**
 * The answer of a location settings check; its states may be missing.
 */
public final class SettingsResponse {
    public final SettingsResult settingsResult;

    public SettingsResponse(SettingsStates states) {
        settingsResult = new SettingsResult(states);
    }

    public static final class SettingsResult {
        public final SettingsStates states;

        SettingsResult(SettingsStates states) {
            this.states = states;
        }
    }
}
