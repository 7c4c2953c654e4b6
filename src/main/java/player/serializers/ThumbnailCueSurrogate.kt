/*
 * Holds a thumbnail cue for serialization: start and end times, a uri handled by a contextual
 * serializer, text, and four sprite and crop dimensions.
 */
package player.serializers

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal class ThumbnailCueSurrogate private constructor(
    val startTime: Double,
    val endTime: Double,
    @Contextual val uri: Uri,
    val text: String,
) {
    /**
     * The dimension fields start at -1, the same value the public constructor stores for any
     * negative input.
     */
    var spriteWidth: Int = -1
    var spriteHeight: Int = -1
    var cropWidth: Int = -1
    var cropHeight: Int = -1

    /**
     * The public constructor passes the times, uri and text to the private one, then clamps each
     * dimension; for example, a cropWidth of -5 becomes -1, while 0 and 120 are kept.
     */
    constructor(
        startTime: Double,
        endTime: Double,
        spriteWidth: Int,
        spriteHeight: Int,
        cropWidth: Int,
        cropHeight: Int,
        uri: Uri,
        text: String,
    ) : this(startTime, endTime, uri, text) {
        // negative dimensions are stored as -1
        this.spriteWidth = if (spriteWidth < 0) -1 else spriteWidth
        this.spriteHeight = if (spriteHeight < 0) -1 else spriteHeight
        this.cropWidth = if (cropWidth < 0) -1 else cropWidth
        this.cropHeight = if (cropHeight < 0) -1 else cropHeight
    }
}
