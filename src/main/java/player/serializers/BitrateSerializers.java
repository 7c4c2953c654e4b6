/*
 * Returns the static BitrateSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class BitrateSerializers {
    public final BaseSerializer serializer() {
        return BitrateSurrogateSerializer.INSTANCE;
    }
}
