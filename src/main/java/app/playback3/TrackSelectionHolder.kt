/*
 * Keeps the collaborators for adaptive track selection together with the player's lifetime. Its
 * only behaviour is dispose, which detaches the source holder from the track-selection factory.
 */
package app.playback3

import com.bitmovin.player.api.PlayerConfig
import app.lifecycle.Disposable
import app.subscription2.EventEmitter
import app.player.exo.ExoPlayer
import app.deficiency.DeficiencyFactory
import player.adaptive.AdaptiveTrackSelectionFactory
import player.adaptive.PlayerTrackSelector
import player.adaptive.SourceProviderHolder
import player.adaptive.StoreSourceHolder

internal class TrackSelectionHolder(
    eventEmitter: EventEmitter,
    private val playerConfig: PlayerConfig,
    private val sourceProvider: SourceProvider,
    private val trackSelector: PlayerTrackSelector,
    private val trackSelectorParameterConfigurator: StoreSourceHolder,
    private val trackSelectionFactory: AdaptiveTrackSelectionFactory,
    private val adaptiveTrackSelectionParameterConfigurator: SourceProviderHolder,
    private val exoPlayer: ExoPlayer,
    private val deficiencyFactory: DeficiencyFactory
) : Disposable {
    override fun dispose() {
        // Clearing the reference keeps the factory from reaching the source holder after disposal;
        // a second dispose just sets null again.
        trackSelectionFactory.sourceHolder = null
    }
}
