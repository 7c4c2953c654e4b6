/*
 * Builds three lookup tables, indexed by enum ordinal, that turn PositionAnchor, LineAnchor and
 * Layout.Alignment values into small switch case numbers; a slot left at 0 matches no case.
 */
package player.serializers;

import android.text.Layout;

import cues.LineAnchor;
import cues.PositionAnchor;
import enums.EnumEntries;

public abstract class AlignmentMapping {
    public static final int[] $SwitchMap$cues$PositionAnchor;
    public static final int[] $SwitchMap$cues$LineAnchor;
    public static final int[] $SwitchMap$android$text$Layout$Alignment;

    static {
        // Ordinals are written as literals: ordinal 2 maps to case 1, ordinal 3 to case 2, ordinal
        // 1 to case 3, and ordinal 0 stays 0.
        int[] positionMapping = new int[PositionAnchor.values().length];
        try {
            EnumEntries entries = PositionAnchor.entries;
            positionMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = PositionAnchor.entries;
            positionMapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = PositionAnchor.entries;
            positionMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$cues$PositionAnchor = positionMapping;
        int[] lineMapping = new int[LineAnchor.values().length];
        try {
            EnumEntries entries = LineAnchor.entries;
            lineMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = LineAnchor.entries;
            lineMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$cues$LineAnchor = lineMapping;
        // Only ALIGN_NORMAL and ALIGN_OPPOSITE get cases 1 and 2, and every other alignment keeps
        // 0; a NoSuchFieldError leaves its slot at 0 instead of failing class initialisation.
        int[] alignmentMapping = new int[Layout.Alignment.values().length];
        try {
            alignmentMapping[Layout.Alignment.ALIGN_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alignmentMapping[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$text$Layout$Alignment = alignmentMapping;
    }
}
