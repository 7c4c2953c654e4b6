/*
 * Single shared function object whose every call throws IllegalStateException saying no
 * ImageLoader was provided.
 */
package app.defaults

class ImageLoaderMissing private constructor() : () -> Nothing {
    override fun invoke(): Nothing {
        error("No ImageLoader provided")
    }

    companion object {
        val instance = ImageLoaderMissing()
    }
}
