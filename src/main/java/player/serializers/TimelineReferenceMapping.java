/*
 * Maps TimelineReferencePoint ordinals to switch case numbers: ordinal 1 becomes case 1 and
 * ordinal 0 becomes case 2, while any other ordinal keeps 0, which matches no case.
 */
package player.serializers;

import android.os.Parcelable;

import com.bitmovin.player.api.source.TimelineReferencePoint;

public abstract class TimelineReferenceMapping {
    public static final int[] $SwitchMap$com$bitmovin$player$api$source$TimelineReferencePoint;

    static {
        int[] mapping = new int[TimelineReferencePoint.values().length];
        try {
            Parcelable.Creator<TimelineReferencePoint> creator = TimelineReferencePoint.CREATOR;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<TimelineReferencePoint> creator = TimelineReferencePoint.CREATOR;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bitmovin$player$api$source$TimelineReferencePoint = mapping;
    }
}
