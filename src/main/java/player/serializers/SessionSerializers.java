/*
 * Returns the static DefaultImaAdBreakSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class SessionSerializers {
    public final BaseSerializer serializer() {
        return DefaultImaAdBreakSurrogateSerializer.INSTANCE;
    }
}
