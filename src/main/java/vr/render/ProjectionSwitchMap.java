/*
 * Fills a table sized to EnumValues.values(5), mapping ordinals 0, 1 and 2 to cases 1 to 3. Each
 * write has its own try block, so a NoSuchFieldError skips only that entry, and any unset slot
 * stays 0.
 */
package vr.render;

import enums.EnumValues;

public abstract class ProjectionSwitchMap {
    // Maps the ordinals of a five-value enum to switch case indices
    public static final int[] ordinalMap = new int[EnumValues.values(5).length];

    static {
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 4 and 3 are not in order: ordinal 4 maps to case 4 and ordinal 3 to case 5.
            ordinalMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
