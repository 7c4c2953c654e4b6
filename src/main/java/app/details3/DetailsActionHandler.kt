/*
 * Routes each Action from the show details UI to its callback: downloads, favorites, login
 * prompts, playback, trailer, sharing, external or restricted content and subscription. The
 * current show comes from downloadState and the login flag from favoriteState, and both are read
 * when the action arrives. Every dependency is nullable and is unwrapped with !! only in the
 * branches that use it. A missing dependency therefore throws NullPointerException only when an
 * action that needs it arrives. Share actions are passed on to the private helper below, which
 * opens the system share chooser.
 */
package app.details3

import android.content.Context
import app.analytics.Analytics
import app.show.playback.AddDownload
import app.show.playback.LogWatchTrailerEvent
import app.show.playback.PauseDownload
import app.show.playback.ShowDetailViewModel
import app.show.playback.ShowDetailViewState
import app.details.BaseDetailsViewState
import app.home.PremiumGateAction
import app.home.ResultMapper
import app.cast.EventMapper
import app.show.playback.ShowDetailEvent
import android.content.Intent
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Action
import app1001.common.domain.model.Episode
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.createMediaTrailer
import app1001.common.domain.model.download.DownloadState
import app1001.common.domain.model.MediaAsset
import androidx.compose.runtime.State

class DetailsActionHandler(
    private val onNavigate: ((ShowDetailEvent) -> Unit)?,
    private val onLoginRequired: ResultMapper?,
    private val onPlayMedia: EventMapper?,
    private val context: Context?,
    private val onExternalPlay: ResultMapper?,
    private val onSubscribe: PremiumGateAction?,
    private val onRestrictedPlay: ResultMapper?,
    private val downloadState: State<ShowDetailViewState?>?,
    private val favoriteState: State<BaseDetailsViewState?>?,
    private val favoritesRepository: ShowDetailViewModel?
): (Action) -> Unit {
    override fun invoke(action: Action) {
        if (action is Action.Download) {
            // Only the Idle and Downloading states are handled, compared by identity; an asset in
            // any other download state is ignored.
            if ((action as Action.Download).asset.state === DownloadState.Idle) {
                // The asset is cast to Episode, so a Download action that carries some other asset
                // type throws ClassCastException here.
                onNavigate!!.invoke(AddDownload(downloadState!!.value!!.show, (action as Action.Download).asset as Episode))
            } else if ((action as Action.Download).asset.state === DownloadState.Downloading) {
                onNavigate!!.invoke(PauseDownload((action as Action.Download).asset))
            }
        } else if (action is Action.Favorite) {
            // A logged-out user gets the login prompt instead of a favorite toggle.
            if (favoriteState!!.value!!.isLoggedIn) {
                // Assets that are not a MediaAsset are skipped silently. The new value is the
                // inverse of the current flag, so an asset with isFavorite true is sent false.
                val asset: MediaAsset? = (action as Action.Favorite).asset as? MediaAsset
                asset?.let { asset ->
                    val isFavorite: Boolean = !asset.isFavorite
                    favoritesRepository!!.toggleFavorite(asset, isFavorite)
                }
            } else {
                onLoginRequired!!.invoke(false)
            }
            // The favorites-click event is tracked on every Favorite action, whether or not the
            // user was logged in.
            val analytics = Analytics.get()
            val favoriteEvent = TrackingLambda.favoritesClick
            analytics.track(favoriteEvent)
        } else if (action == Action.Login) {
            // Login and WatchForFree share the same callback; Login passes false and WatchForFree
            // below passes true.
            onLoginRequired!!.invoke(false)
        } else if (action is Action.Play) {
            onPlayMedia!!.invoke(
                createMedia(
                    downloadState!!.value!!.show,
                    (action as Action.Play).asset as Episode
                )
            )
        } else if (action is Action.PlayTrailer) {
            // The trailer event is logged before the show's trailer is handed to the player.
            onNavigate!!.invoke(LogWatchTrailerEvent(downloadState!!.value!!.show))
            onPlayMedia!!.invoke(createMediaTrailer(downloadState!!.value!!.show.trailer))
        } else if (action is Action.Share) {
            // Sharing needs a login just like favoriting; without one the user gets the login
            // prompt instead.
            if (favoriteState!!.value!!.isLoggedIn) {
                shareMediaAsset(
                    (action as Action.Share).asset,
                    context!!
                )
            } else {
                onLoginRequired!!.invoke(false)
            }
        } else if (action is Action.ExternalContentPlay) {
            onExternalPlay!!.invoke((action as Action.ExternalContentPlay).type)
        } else if (action == Action.Subscribe) {
            onSubscribe!!.invoke()
        } else if (action == Action.WatchForFree) {
            onLoginRequired!!.invoke(true)
        } else if (action is Action.RestrictedContentPlay) {
            onRestrictedPlay!!.invoke((action as Action.RestrictedContentPlay).asset)
        } else if (action is Action.SeasonAndEpisode) {
        }
    }
}

/** Offers the series [asset] to the apps that share text (its title). */
private fun shareMediaAsset(asset: Asset, context: Context) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, asset.title)
        .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
    // FLAG_ACTIVITY_NEW_TASK allows the chooser to start from a Context that is not an Activity.
    // Without it, such a startActivity call throws.
    context.startActivity(Intent.createChooser(sharingIntent, asset.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
