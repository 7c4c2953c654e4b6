/*
 * Lets a lambda score a decoder, since this is a fun interface.
 */
package codec

/** Scores a decoder for a format (media3's MediaCodecUtil.ScoreProvider, which is private there). */
fun interface DecoderScorer<T> {
    fun getScore(p: T): Int
}
