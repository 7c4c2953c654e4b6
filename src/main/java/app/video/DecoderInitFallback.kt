/*
 * Report pairing a failed codec and its error with the fallback codec.
 */
package app.video

import H2.q_2
import H2.s_2

data class DecoderInitFallback(
    val failedMediaCodecInfo: q_2,
    val failedException: s_2,
    val fallbackMediaCodecInfo: q_2,
) : InternalRendererReport
