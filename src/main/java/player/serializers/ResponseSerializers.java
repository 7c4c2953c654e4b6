/*
 * Returns the static CueEventSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ResponseSerializers {
    public final BaseSerializer serializer() {
        return CueEventSurrogateSerializer.INSTANCE;
    }
}
