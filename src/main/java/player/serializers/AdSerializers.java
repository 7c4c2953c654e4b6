/*
 * Returns the static MultiSourceAdItemSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class AdSerializers {
    public final BaseSerializer serializer() {
        return MultiSourceAdItemSurrogateSerializer.INSTANCE;
    }
}
