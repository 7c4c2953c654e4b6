/*
 * Returns the static ImaAdBreakConfigSerializer2.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class EventSerializers {
    public final BaseSerializer serializer() {
        return ImaAdBreakConfigSerializer2.INSTANCE;
    }
}
