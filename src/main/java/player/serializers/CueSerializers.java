/*
 * Returns the static CueSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class CueSerializers {
    public final BaseSerializer serializer() {
        return CueSurrogateSerializer.INSTANCE;
    }
}
