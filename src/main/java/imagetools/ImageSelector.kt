/*
 * Chooses one image by type, with two fallbacks.
 */
package imagetools

import app1001.common.domain.model.Image

/**
 * Picks the image of a wanted type from an asset's images, falling back to the first image (or an
 * empty one) so an image request always has a URL to build.
 */
object ImageSelector {
    /**
     * Example: from images of types A and B, asking for C gives the A image. An empty list gives a
     * new Image of the wanted type.
     */
    fun select(images: List<Image>, type: Image.Type): Image =
        images.firstOrNull { it.type == type } ?: images.firstOrNull() ?: Image(type = type)
}
