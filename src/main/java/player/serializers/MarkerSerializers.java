/*
 * Returns the static MarkerSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class MarkerSerializers {
    public final BaseSerializer serializer() {
        return MarkerSurrogateSerializer.INSTANCE;
    }
}
