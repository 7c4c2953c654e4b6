/*
 * Returns the static AdDataSurrogateSerializer2.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ConfigSerializers {
    public final BaseSerializer serializer() {
        return AdDataSurrogateSerializer2.INSTANCE;
    }
}
