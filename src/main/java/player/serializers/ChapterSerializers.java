/*
 * Returns the static ChapterSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ChapterSerializers {
    public final BaseSerializer serializer() {
        return ChapterSurrogateSerializer.INSTANCE;
    }
}
