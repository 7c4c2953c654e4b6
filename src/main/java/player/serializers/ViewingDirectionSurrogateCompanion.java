/*
 * Gives access to ViewingDirectionSurrogateSerializer.INSTANCE, the serializer for the surrogate.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class ViewingDirectionSurrogateCompanion {
    public final BaseSerializer serializer() {
        return ViewingDirectionSurrogateSerializer.INSTANCE;
    }
}
