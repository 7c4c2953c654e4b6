/*
 * Builds, once at class load, a table indexed by TimelineReferencePoint ordinal that gives ordinal
 * 0 case 1 and ordinal 1 case 2; any further slots stay 0.
 */
package app.playback;

import android.os.Parcelable;

import com.bitmovin.player.api.source.TimelineReferencePoint;

// Maps TimelineReferencePoint ordinals to switch case numbers.
public abstract class TimelineReferencePointMap {
    public static final int[] $SwitchMap$com$bitmovin$player$api$source$TimelineReferencePoint;

    static {
        int[] mapping = new int[TimelineReferencePoint.values().length];
        // If reading CREATOR raises NoSuchFieldError, the error is swallowed and that slot keeps
        // 0.
        try {
            Parcelable.Creator<TimelineReferencePoint> creator = TimelineReferencePoint.CREATOR;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<TimelineReferencePoint> creator = TimelineReferencePoint.CREATOR;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bitmovin$player$api$source$TimelineReferencePoint = mapping;
    }
}
