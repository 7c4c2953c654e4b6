/*
 * Returns the static SourceSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class PlaybackConfigSerializers {
    public final BaseSerializer serializer() {
        return SourceSurrogateSerializer.INSTANCE;
    }
}
