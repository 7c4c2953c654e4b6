/*
 * Holds a table from SourceType ordinal positions to the numbers 1 to 4, sized to the enum's
 * constant count; positions 0 to 3 map to 1 to 4 in order and any further slot stays 0.
 */
package tracking;

import android.os.Parcelable;

import com.bitmovin.player.api.source.SourceType;

public abstract class SourceTypeSwitchMap {
    public static final int[] $SwitchMap$com$bitmovin$player$api$source$SourceType;

    static {
        int[] mapping = new int[SourceType.values().length];
        try {
            // Each block reads SourceType.CREATOR; a NoSuchFieldError there leaves that slot at 0
            // instead of stopping class initialisation.
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bitmovin$player$api$source$SourceType = mapping;
    }
}
