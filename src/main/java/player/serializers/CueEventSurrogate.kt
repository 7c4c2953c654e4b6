/*
 * Serializable holder for a subtitle cue with start and end times, optional text, HTML, image and
 * VTT properties. styledText is @Transient, so it is never written and decodes to null. The Bitmap
 * uses a contextual serializer.
 */
package player.serializers

import android.graphics.Bitmap
import app.subtitle.vtt.VttProperties
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class CueEventSurrogate(
    val start: Double,
    val end: Double,

    val text: String? = null,

    @Transient
    val styledText: CharSequence? = null,

    val html: String? = null,

    @Contextual
    val image: Bitmap? = null,

    val vtt: VttProperties,
) {
    /**
     * Fills end with 0.0 for callers that supply only a start time.
     */
    constructor(
        start: Double,
        text: String?,
        styledText: CharSequence?,
        html: String?,
        image: Bitmap?,
        vtt: VttProperties,
    ) : this(start, 0.0, text, styledText, html, image, vtt)
}
