/*
 * Returns the static EventMessageSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class StreamSerializers {
    public final BaseSerializer serializer() {
        return EventMessageSurrogateSerializer.INSTANCE;
    }
}
