/*
 * Returns the static AdDataSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class LicenseSerializers {
    public final BaseSerializer serializer() {
        return AdDataSurrogateSerializer.INSTANCE;
    }
}
