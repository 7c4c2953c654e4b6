/*
 * Fills a table sized to the VrContentType values, mapping ordinal 2 to case 1, ordinal 1 to 2,
 * ordinal 3 to 3 and ordinal 0 to 4. Each write has its own try block, so a NoSuchFieldError skips
 * only that entry. Slots that are never written stay 0.
 */
package vr.render;

import com.bitmovin.player.api.vr.VrContentType;

public abstract class VrContentTypeSwitchMap {
    // Maps VrContentType ordinals to switch case indices
    public static final int[] $SwitchMap$com$bitmovin$player$api$vr$VrContentType = new int[VrContentType.values().length];

    static {
        try {
            $SwitchMap$com$bitmovin$player$api$vr$VrContentType[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bitmovin$player$api$vr$VrContentType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bitmovin$player$api$vr$VrContentType[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bitmovin$player$api$vr$VrContentType[0] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
