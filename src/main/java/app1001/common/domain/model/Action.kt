/*
 * Closed set of details-screen buttons, so a when over Action can be exhaustive. Buttons tied to
 * content carry the asset or metadata they act on. Fixed buttons such as Subscribe or Login are
 * singletons.
 */
package app1001.common.domain.model

import app1001.common.domain.model.isp.ContentProviderMetadata

/** Buttons of a details screen. */
sealed class Action {
    /**
     * asset may be null. By default the button is enabled and reports no episodes and no consent
     * requirement.
     */
    data class Play(
        val asset: MediaAsset?,
        val hasEpisodes: Boolean = false,
        val hasRequiredConsent: Boolean = false,
        val isEnabled: Boolean = true,
    ) : Action()

    /**
     * asset may be null; shouldRetry defaults to false.
     */
    data class PlayTrailer(val asset: Asset?, val shouldRetry: Boolean = false) : Action()

    data class Favorite(val asset: Asset, val isFavorite: Boolean) : Action()

    data class Share(val asset: Asset) : Action()

    data class RestrictedContentPlay(val asset: Asset) : Action()

    data class SeasonAndEpisode(val episode: Episode?) : Action()

    /**
     * Unlike Play, it requires a non-null MediaAsset.
     */
    data class Download(val asset: MediaAsset, val isEnabled: Boolean = true) : Action()

    data class ExternalContentPlay(val type: ContentProviderMetadata) : Action()

    data object WatchForFree : Action()
    data object Subscribe : Action()
    data object ComingSoon : Action()
    data object Login : Action()
    data object Done : Action()
}
