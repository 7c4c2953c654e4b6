/*
 * Returns the static TextInformationFrameSurrogateSerializer.INSTANCE instead of building a new
 * serializer each call.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class PlayerSettingsSerializers {
    public final BaseSerializer serializer() {
        return TextInformationFrameSurrogateSerializer.INSTANCE;
    }
}
