/*
 * Returns the static QualitySurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class QualitySerializers {
    public final BaseSerializer serializer() {
        return QualitySurrogateSerializer.INSTANCE;
    }
}
