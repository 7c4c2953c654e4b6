/*
 * Describes the receiver's current media in five fields, all of which must be given.
 */
package castmodel

import castmedia.MediaCategory

/** The media loaded on the receiver, from its Cast metadata. */
data class MediaInfoState(
    val mediaId: String,
    val mediaCategory: MediaCategory,
    val mediaName: String,
    val mediaSubtitle: String,
    val imageUrl: String,
) {
    companion object {
        /**
         * The placeholder for no media: blank strings and GENERIC. It is also PlaybackState's
         * default media.
         */
        val EMPTY = MediaInfoState("", MediaCategory.GENERIC, "", "", "")
    }
}
