/*
 * Returns the static DefaultOverlayAdSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ErrorSerializers {
    public final BaseSerializer serializer() {
        return DefaultOverlayAdSurrogateSerializer.INSTANCE;
    }
}
