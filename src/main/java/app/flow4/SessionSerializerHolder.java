/*
 * Hands out the shared LoginEvent.INSTANCE as this holder's serializer.
 */
package app.flow4;

import serialization.BaseSerializer;

public final class SessionSerializerHolder {
    public final BaseSerializer serializer() {
        return LoginEvent.INSTANCE;
    }
}
