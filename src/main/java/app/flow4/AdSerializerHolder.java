/*
 * Hands out the shared BaseDownloadService.INSTANCE as this holder's serializer.
 */
package app.flow4;

import serialization.BaseSerializer;

public final class AdSerializerHolder {
    public final BaseSerializer serializer() {
        return BaseDownloadService.INSTANCE;
    }
}
