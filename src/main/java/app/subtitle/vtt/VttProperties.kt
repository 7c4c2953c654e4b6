/*
 * Serializable record of eight subtitle layout fields, encoded under a fixed serial name that
 * differs from this package path.
 */
package app.subtitle.vtt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.media.subtitle.vtt.VttProperties")
data class VttProperties(
    val vertical: VerticalMode,
    val line: LineMode,
    @SerialName("line_align")
    val lineAlign: LineAlignMode,
    val snapToLines: Boolean,
    val size: Float,
    val align: AlignMode,
    val position: FrameRenderedAdapter,
    val positionAlign: ApiSerializer) {
    /**
     * This empty companion lets the serialization plugin attach the generated serializer() to it.
     */
    companion object
}
