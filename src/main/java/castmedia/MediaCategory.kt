/*
 * Lists the kinds of media that the cast code tells apart.
 */
package castmedia

/** The kind of media on the Cast receiver (from MediaMetadata's media type). */
enum class MediaCategory {
    MOVIE,
    TV_SHOW,
    MUSIC,
    GENERIC,
}
