/*
 * Returns the static PlaylistSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class PlaylistSerializers {
    public final BaseSerializer serializer() {
        return PlaylistSurrogateSerializer.INSTANCE;
    }
}
