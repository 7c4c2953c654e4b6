/*
 * Returns the static CaptionSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class CaptionSerializers {
    public final BaseSerializer serializer() {
        return CaptionSurrogateSerializer.INSTANCE;
    }
}
