/*
 * Returns the static ProgressSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ProgressSerializers {
    public final BaseSerializer serializer() {
        return ProgressSurrogateSerializer.INSTANCE;
    }
}
