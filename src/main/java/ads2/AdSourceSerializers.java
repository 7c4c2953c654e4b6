/*
 * Returns a serializer obtained through getValue on a static value held by AdSourceType.
 */
package ads2;

import com.bitmovin.player.api.advertising.AdSourceType;

public final class AdSourceSerializers {
    public final Ie.b_2 serializer() {
        return (Ie.b_2) ((Mc.h_2) AdSourceType.a).getValue();
    }
}
