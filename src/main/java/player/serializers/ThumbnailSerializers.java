/*
 * Returns the static ThumbnailMetadataSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ThumbnailSerializers {
    public final BaseSerializer serializer() {
        return ThumbnailMetadataSerializer.INSTANCE;
    }
}
