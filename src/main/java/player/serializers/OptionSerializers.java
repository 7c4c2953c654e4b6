/*
 * Returns the static SourceConfigSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class OptionSerializers {
    public final BaseSerializer serializer() {
        return SourceConfigSurrogateSerializer.INSTANCE;
    }
}
