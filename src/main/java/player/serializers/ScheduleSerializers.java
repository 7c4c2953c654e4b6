/*
 * Returns the static ScheduleSurrogateSerializer.INSTANCE instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ScheduleSerializers {
    public final BaseSerializer serializer() {
        return ScheduleSurrogateSerializer.INSTANCE;
    }
}
