/*
 * Handles a tap on an episode. It first tracks a premium_title_clicked event, then chooses between
 * playing, a free-tier gate, an external provider or an upgrade prompt. The choice depends on the
 * show's premium content type from uiState and on the user's premiumType. Both play paths run the
 * same MultiActionLambda, which is built before any check.
 */
package app.details3

import androidx.compose.runtime.State
import app.analytics.Analytics
import app.cast.EventMapper
import app.ui.MultiActionLambda
import app.home.PremiumGateAction
import app.home.ResultMapper
import app.show.playback.ShowDetailViewState
import app1001.common.domain.model.Episode
import app1001.common.domain.model.isp.ContentProviderMetadata
import app1001.common.domain.model.isp.ContentProviderType
import app1001.common.domain.model.subscription.canPlay
import app1001.common.domain.model.subscription.isFree

class EpisodeClickHandler(
    private val premiumType: Int,
    private val onFreeContent: PremiumGateAction?,
    private val onProviderRequired: ResultMapper?,
    private val onUpgradeRequired: ResultMapper?,
    private val onPlay: EventMapper?,
    private val uiState: State<ShowDetailViewState?>?
) : Function1<Episode, Unit> {
    override fun invoke(episode: Episode) {
        // The click is tracked before any gate, so clicks that end at a gate are logged too.
        Analytics.get().track(AnalyticsTracker (episode, 0))
        val multi = MultiActionLambda(
            onPlay,23,
            episode,
            uiState
        )
        // This check comes first, so a free show plays even for a user whose own type counts as
        // free.
        if (uiState!!.value!!.show.premiumContentType.isFree) {
            multi()
        }else if(premiumType.isFree()){
            onFreeContent!!.invoke()
        }else if (uiState!!.value!!.show.premiumContentType.isOsn) {
            // OSN and TOD shows are handed off with the view state's external URL instead of being
            // played here.
            onProviderRequired!!.invoke(ContentProviderMetadata(ContentProviderType.OSN, uiState!!.value!!.externalUrl))
        } else if (uiState!!.value!!.show.premiumContentType.isTod) {
            onProviderRequired!!.invoke(
                ContentProviderMetadata(
                    ContentProviderType.TOD,
                    uiState!!.value!!.externalUrl
                )
            )
        } else if (!premiumType.canPlay(uiState!!.value!!.show.premiumContentType)) {
            onUpgradeRequired!!.invoke(uiState!!.value!!.show)
        } else{
            multi()
        }
    }
}
