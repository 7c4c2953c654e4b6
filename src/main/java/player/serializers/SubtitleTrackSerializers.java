/*
 * Returns the static CommentFrameSerializer.instance instead of building a new serializer.
 */
package player.serializers;

import serialization.BaseSerializer;

public final class SubtitleTrackSerializers {
    public final BaseSerializer serializer() {
        return CommentFrameSerializer.instance;
    }
}
