/*
 * Maps each MaskLevel ordinal to a switch label: LIGHT to 1, MEDIUM to 2 and CONSERVATIVE to 3. If
 * a constant is absent at run time, the NoSuchFieldError is caught and its slot stays 0, which
 * matches no label.
 */
package app.replay;

import com.amplitude.android.sessionreplay.config.MaskLevel;

public abstract class MaskLevelSwitchMap {
    public static final int[] $SwitchMap$com$amplitude$android$sessionreplay$config$MaskLevel;

    static {
        int[] mapping = new int[MaskLevel.values().length];
        try {
            mapping[MaskLevel.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MaskLevel.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MaskLevel.CONSERVATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$amplitude$android$sessionreplay$config$MaskLevel = mapping;
    }
}
