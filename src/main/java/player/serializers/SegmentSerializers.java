/*
 * Returns the static SingleSourceAdItemSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class SegmentSerializers {
    public final BaseSerializer serializer() {
        return SingleSourceAdItemSurrogateSerializer.INSTANCE;
    }
}
