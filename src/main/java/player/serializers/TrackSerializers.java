/*
 * Returns the static LinearAdSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class TrackSerializers {
    public final BaseSerializer serializer() {
        return LinearAdSurrogateSerializer.INSTANCE;
    }
}
