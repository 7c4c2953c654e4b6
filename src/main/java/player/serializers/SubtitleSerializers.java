/*
 * Returns the static SubtitleSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class SubtitleSerializers {
    public final BaseSerializer serializer() {
        return SubtitleSurrogateSerializer.INSTANCE;
    }
}
