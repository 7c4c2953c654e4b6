/*
 * Rewrites Coil requests whose data is an asset, an image or a string into a request for one
 * concrete URL, and leaves other data untouched. For assets it first picks a backdrop or poster
 * image from the shape of the requested size. For templated images it fills in the width and
 * quality.
 */
package app.image

import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Dimension
import coil.size.Size
import imagetools.ImageSelector
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object ImageUrlInterceptor : Interceptor {
    @JvmField
    var lowQuality = false

    var isDebug: Boolean = false

    /**
     * The URL serves as both disk and memory cache key, so every source that resolves to the same
     * URL shares cache entries; toHttpUrl throws on a malformed URL.
     */
    private fun ImageRequest.withImageUrl(url: String): ImageRequest = newBuilder()
        .apply {
            data(url.toHttpUrl())
            diskCacheKey(url)
            memoryCacheKey(MemoryCache.Key(url))
        }
        .build()

    /**
     * The {transforms} placeholder becomes w_ plus the width, followed by /q_20 when lowQuality is
     * set. An image without a template uses its plain url.
     */
    private fun buildImageUrl(image: Image, size: Size): String = if (image.templateUrl.isNotEmpty()) {
        image.templateUrl.replace(
            "{transforms}",
            "w_${size.width}${if (lowQuality) "/q_20" else ""}"
        )
    } else {
        image.url
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        when (val data = chain.request.data) {
            is Asset -> {
                val images = data.images
                val size = chain.size
                val width = (size.width as? Dimension.Pixels)?.px ?: 0
                val height = (size.height as? Dimension.Pixels)?.px ?: 0
                // Integer division comes first: 400 by 300 gives 1 and a backdrop, while 300 by
                // 400 gives 0 and a poster. A zero or non-pixel height also yields a poster.
                val aspectRatio = if (height == 0) 0f else (width / height).toFloat()
                val isLandscapeCard = aspectRatio >= 1f
                val type = if (isLandscapeCard) Image.Type.BackdropClean else Image.Type.PosterClean

                val request = chain.request.withImageUrl(
                    buildImageUrl(
                        image = ImageSelector.select(images, type),
                        size = size
                    )
                )
                return chain.proceed(request)
            }

            is Image -> {
                val request = chain.request.withImageUrl(
                    buildImageUrl(
                        image = data,
                        size = chain.size
                    )
                )
                return chain.proceed(request)
            }

            is String -> {
                val request = chain.request.withImageUrl(data)
                return chain.proceed(request)
            }

            else -> return chain.proceed(chain.request)
        }
    }
}
