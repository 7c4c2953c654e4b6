/*
 * Returns the static DateRangeMetadataSerializer2.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class PositionSerializers {
    public final BaseSerializer serializer() {
        return DateRangeMetadataSerializer2.INSTANCE;
    }
}
