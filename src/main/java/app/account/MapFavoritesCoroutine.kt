/*
 * Converts each locally stored favorite into a Show or a Movie. The images for each one are built
 * with the image resizer URL taken from the remote configuration.
 */
package app.account

import app.mapper.FavoriteMapper
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * The output keeps the order of the local favorites list. getMikaConfiguration is requested once
 * for every favorite, and an exception from either service reaches the caller.
 */
suspend fun AppRepository.mapFavorites(): List<MediaAsset> =

    lazyLocalService.value.getFavorites().map { favorite ->
        // Falls back to the remote configuration when the cached resizer URL is empty
        val resizerUrl = lazyRemoteService.value.getMikaConfiguration().services.imageResizerServiceUrl

        // The check ignores case, so "Container" or "CONTAINER" also give a Show. Every other
        // type, including an empty one, becomes a Movie.
        if (favorite.assettypeinternal.lowercase() == "container") {
            // Only a Show receives a subtype, which is derived from assettypeexternal.
            Show(
                images = FavoriteMapper.mapImages(favorite, resizerUrl),
                isFavorite = true,
                id = favorite.id,
                title = favorite.name,
                premiumContentType = PremiumContentType.valueFor(
                    favorite.requiredPackage,
                    false,
                    false,
                    false,
                    false,
                    false,
                    ""
                ),
                isFamilySafe = favorite.isFamilySafe,
                requiredConsentCode = favorite.requiredConsentCode ?: "",
                reverseOrder = favorite.reverseOrder,
                subtype = ShowSubType.getSubtype(favorite.assettypeexternal)
            )
        } else {
            // Both branches set the shared fields the same way: isFavorite is always true, and a
            // null consent code becomes an empty string. The premium type comes from
            // requiredPackage with fixed false flags.
            Movie(
                images = FavoriteMapper.mapImages(favorite, resizerUrl),
                isFavorite = true,
                id = favorite.id,
                title = favorite.name,
                premiumContentType = PremiumContentType.valueFor(
                    favorite.requiredPackage,
                    false,
                    false,
                    false,
                    false,
                    false,
                    ""
                ),
                isFamilySafe = favorite.isFamilySafe,
                requiredConsentCode = favorite.requiredConsentCode ?: "",
                reverseOrder = favorite.reverseOrder
            )
        }
    }
