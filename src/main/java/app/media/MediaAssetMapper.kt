package app.media

import Oc.ErrorKind
import app1001.common.domain.model.Image
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.subscription.PremiumContentType
import app.ui.compose.ListBuilders
import app.jump.model.Result2
import re.StringUtils
import timber.log.Timber

object MediaAssetMapper {

    fun toMediaAsset(result: Result2, cloudinaryUrl: String): MediaAsset? {
        val contentType = result.contentType
        // A missing package code counts as 0 and a missing consent code as an empty string.
        val packageCodeProof = result.packageCode ?: 0
        val consentCodeProof = result.requiredConsentCode ?: ""

        return when {
            // Only these content types are mapped; the external type then decides between Movie
            // and Show, and anything else yields null.
            StringUtils.matches(contentType, "movie") || StringUtils.matches(contentType, "container") || StringUtils.matches(contentType, "Serie") || StringUtils.matches(contentType, "Series") -> {
                when (result.contentTypeExternal) {
                    "Movie" ->
                        Movie(
                            id = result.contentId,
                            images = buildImages(result, cloudinaryUrl),
                            ageClassificationCode = consentCodeProof.ifEmpty { "" },
                            permalink = "",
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
                            ageClassificationCode = consentCodeProof.ifEmpty { "" },
                            permalink = "",
                            isFamilySafe = result.isFamilySafe,
                            premiumContentType =
                                PremiumContentType.valueFor(
                                    packageCodeProof,
                                    false, false, false, false, false,
                                    "",
                                ),
                            showSubType =
                                if (result.contentTypeExternal == "TV Show") {
                                    ShowSubType.TV_SHOW
                                } else {
                                    ShowSubType.SERIES
                                },
                        )

                    else -> {
                        Timber.d("Unknown content type external: " + result.contentTypeExternal)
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
     * Always returns three images in order Banner, Backdrop, Poster, even when their source paths
     * are null.
     */
    fun buildImages(result: Result2, cloudinaryUrl: String): ErrorKind {
        val images = ListBuilders.newList()
        images.add(
            Image(
                type = Image.Type.Banner,
                imageUrl = result.imageBanner?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                blurRealGalleryUrl = result.imageBanner?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        images.add(
            Image(
                type = Image.Type.Backdrop,
                imageUrl = result.imageLandscape?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                blurRealGalleryUrl = result.imageLandscape?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        images.add(
            Image(
                type = Image.Type.Poster,
                imageUrl = result.imagePortrait?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                blurRealGalleryUrl = result.imagePortrait?.let { "$cloudinaryUrl$it" }.orEmpty(),
            ),
        )
        return ListBuilders.build(images)
    }
}
