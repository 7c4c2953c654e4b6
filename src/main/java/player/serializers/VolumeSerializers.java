/*
 * Returns the static ThumbnailSurrogateSerializer.instance instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class VolumeSerializers {
    public final BaseSerializer serializer() {
        return ThumbnailSurrogateSerializer.instance;
    }
}
