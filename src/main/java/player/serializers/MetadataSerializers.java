/*
 * Returns the static MetadataSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class MetadataSerializers {
    public final BaseSerializer serializer() {
        return MetadataSurrogateSerializer.INSTANCE;
    }
}
