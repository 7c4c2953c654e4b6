/*
 * Returns the static BinaryFrameSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class TrackInfoSerializers {
    public final BaseSerializer serializer() {
        return BinaryFrameSurrogateSerializer.INSTANCE;
    }
}
