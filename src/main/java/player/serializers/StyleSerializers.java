/*
 * Returns the static StyleSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class StyleSerializers {
    public final BaseSerializer serializer() {
        return StyleSurrogateSerializer.INSTANCE;
    }
}
