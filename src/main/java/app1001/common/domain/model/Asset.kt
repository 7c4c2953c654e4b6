/*
 * Common read model for every kind of content the UI lists. Its derived helpers rely only on
 * premiumContentType: contentTier reports free or premium from isFree, and canBePlayedBy hands the
 * subscription check to canPlay. packageName returns null for free content and otherwise the name
 * for its packageType. isFavorite is the only mutable member, so a favourite toggle can change an
 * instance in place.
 */
package app1001.common.domain.model

import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.canPlay
import app1001.common.domain.model.subscription.packageName

/**
 * Anything a rail, page or details screen shows: movies, shows, seasons, episodes, channels,
 * programs, trailers, categories and "view all" tiles.
 */
interface Asset {
    val id: String
    val title: String
    val description: String
    val images: List<Image>
    var isFavorite: Boolean
    val cuePoints: List<CuePoint>
    val premiumContentType: PremiumContentType
    val externalUrl: String?
    val isExternalSource: Boolean?
    val isFamilySafe: Boolean
    val containerId: String
    val requiredConsentCode: String?
    val reverseOrder: Boolean
    val liveStatus: LiveStatus
    /**
     * Also written by name into the assetType columns of the local tables.
     */
    val assetType: AssetType

    /** Title shown to the user and sent to analytics. */
    val displayTitle: String
        get() = title

    /** "free" or "premium", as reported to analytics. */
    val contentTier: String
        get() = if (premiumContentType.isFree) "free" else "premium"

    /** Whether a user with the subscription mask [contentTier] may play this asset. */
    fun canBePlayedBy(contentTier: Int): Boolean = premiumContentType.canPlay(contentTier)

    /** Name of the package the asset requires, null for free content. */
    fun packageName(): String? =
        if (premiumContentType.isFree) null else packageName(premiumContentType.packageType)
}
