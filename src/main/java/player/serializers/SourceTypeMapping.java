/*
 * Fills a table, indexed by SourceType ordinal, with switch case numbers, so that a switch over a
 * source type can work on these integers rather than on the enum itself.
 */
package player.serializers;

import android.os.Parcelable;

import com.bitmovin.player.api.source.SourceType;

public abstract class SourceTypeMapping {
    public static final int[] $SwitchMap$com$bitmovin$player$api$source$SourceType;

    static {
        // Ordinals are assigned in reverse: ordinal 3 gives case 1, ordinal 2 gives case 2,
        // ordinal 1 gives case 3 and ordinal 0 gives case 4; any further constants keep 0.
        int[] mapping = new int[SourceType.values().length];
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<SourceType> creator = SourceType.CREATOR;
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bitmovin$player$api$source$SourceType = mapping;
    }
}
