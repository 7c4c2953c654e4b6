/*
 * Returns the static GeobFrameSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class RequestSerializers {
    public final BaseSerializer serializer() {
        return GeobFrameSurrogateSerializer.INSTANCE;
    }
}
