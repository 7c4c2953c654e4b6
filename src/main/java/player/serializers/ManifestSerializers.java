/*
 * Returns the static ManifestSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ManifestSerializers {
    public final BaseSerializer serializer() {
        return ManifestSurrogateSerializer.INSTANCE;
    }
}
