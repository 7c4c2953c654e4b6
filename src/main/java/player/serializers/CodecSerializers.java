/*
 * Returns the static OfflineSourceConfigSerializer.instance instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class CodecSerializers {
    public final BaseSerializer serializer() {
        return OfflineSourceConfigSerializer.instance;
    }
}
