/*
 * Returns the static UrlLinkFrameSurrogateSerializer.INSTANCE instead of building a new
 * serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class TimelineSerializers {
    public final BaseSerializer serializer() {
        return UrlLinkFrameSurrogateSerializer.INSTANCE;
    }
}
