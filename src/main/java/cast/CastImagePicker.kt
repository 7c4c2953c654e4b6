/*
 * Chooses which of a cast item's images the Cast UI shows for each kind of image it asks for.
 */
package cast

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

/**
 * Picks the cast UI's image from the media's images: the second (a wide one) for the expanded
 * controls' background when there is one, else the first.
 */
class CastImagePicker : ImagePicker() {
    override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
        // Null metadata and metadata with no images both give an empty list, so the next line
        // returns no image.
        val images = mediaMetadata?.images.orEmpty()
        if (images.isEmpty()) return null
        // With three images, the expanded background gets images[1] and every other hint gets
        // images[0]. With one image, every hint gets images[0].
        return if (hints.type == ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND && images.size > 1) images[1] else images[0]
    }
}
