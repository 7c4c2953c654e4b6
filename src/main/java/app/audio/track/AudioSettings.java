/*
 * Holds one shared TrackConfig, created once when the class loads.
 */
package app.audio.track;

import tracks.TrackConfig;

public abstract class AudioSettings {
    public static final TrackConfig DEFAULT_CONFIG;

    static {
        DEFAULT_CONFIG = new TrackConfig(17);
    }
}
