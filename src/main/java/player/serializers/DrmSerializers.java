/*
 * Returns the static PrivFrameSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class DrmSerializers {
    public final BaseSerializer serializer() {
        return PrivFrameSurrogateSerializer.INSTANCE;
    }
}
