/*
 * Converts a Result into a Movie or Show domain model, or into null when its type is not
 * recognised. toMediaAsset first gates on the case-insensitive contentType, then picks the model
 * from the exact contenttypeexternal string. Both models take their images from buildImages. A
 * missing package code defaults to 0 and a missing consent code to an empty string.
 */
package app.media

import app1001.common.domain.model.Image
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.subscription.PremiumContentType
import app.jump.model.Result
import timber.log.Timber

object MediaAssetMapper {

    fun toMediaAsset(result: Result, cloudinaryUrl: String): MediaAsset? {
        val contentType = result.contentType
        val packageCodeProof = result.packageCode ?: 0
        val consentCodeProof = result.requiredConsentCode ?: ""

        // contentType only decides whether mapping is tried. The model comes from
        // contenttypeexternal, so contentType "movie" with external "TV Show" still yields a Show.
        return when {
            contentType.equals("movie", ignoreCase = true) || contentType.equals("container", ignoreCase = true) || contentType.equals("Serie", ignoreCase = true) || contentType.equals("Series", ignoreCase = true) -> {
                // This match is case-sensitive, unlike the contentType check, so "movie" here
                // falls to the else branch and returns null.
                when (result.contenttypeexternal) {
                    "Movie" ->
                        Movie(
                            id = result.contentId,
                            images = buildImages(result, cloudinaryUrl),
                            requiredConsentCode = consentCodeProof.ifEmpty { "" },
                            isFamilySafe = result.isFamilySafe,
                            premiumContentType =
                                PremiumContentType.valueFor(
                                    packageCodeProof,
                                    false, false, false, false, false,
                                    "",
                                ),
                        )

                    "TV Show", "Serie", "Series" ->
                        Show(
                            id = result.contentId,
                            images = buildImages(result, cloudinaryUrl),
                            requiredConsentCode = consentCodeProof.ifEmpty { "" },
                            isFamilySafe = result.isFamilySafe,
                            premiumContentType =
                                PremiumContentType.valueFor(
                                    packageCodeProof,
                                    false, false, false, false, false,
                                    "",
                                ),
                            subtype =
                                if (result.contenttypeexternal == "TV Show") {
                                    // Only "TV Show" becomes TV_SHOW; "Serie" and "Series" both
                                    // map to SERIES.
                                    ShowSubType.TV_SHOW
                                } else {
                                    ShowSubType.SERIES
                                },
                        )

                    else -> {
                        Timber.d("Unknown content type external: " + result.contenttypeexternal)
                        null
                    }
                }
            }

            else -> {
                Timber.d("Unknown content type: $contentType")
                null
            }
        }
    }

    /**
     * Returns three images in the order Banner, Backdrop, Poster even when a path is missing, and
     * such an image then has an empty templateUrl and url.
     */
    fun buildImages(result: Result, cloudinaryUrl: String): List<Image> {
        val images = ArrayList<Image>()
        // For base B and path p.jpg, templateUrl is B{transforms}/p.jpg and url is Bp.jpg. The url
        // adds no separator, so any slash must already end the base or start the path.
        images.add(
            Image(
                type = Image.Type.Banner,
                templateUrl = result.imagebanner?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = result.imagebanner?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        images.add(
            Image(
                type = Image.Type.Backdrop,
                templateUrl = result.imagelandscape?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = result.imagelandscape?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        images.add(
            Image(
                type = Image.Type.Poster,
                templateUrl = result.imageportrait?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = result.imageportrait?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        return images
    }
}
