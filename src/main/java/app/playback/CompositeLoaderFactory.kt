/*
 * Builds the player's composite loaders as TrackTypeCompositeLoader instances and keeps a
 * reference to the most recent one. Each loader, the empty one included, copies its
 * reevaluateEnabled flag from the player configuration when it is built, so later changes to that
 * configuration only reach loaders built afterwards.
 */
package app.playback

import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import androidx.media3.exoplayer.source.SequenceableLoader
import app.playback3.PlayerEnvironment

class CompositeLoaderFactory(private val configService: PlayerEnvironment) : CompositeSequenceableLoaderFactory {

    /**
     * Replaced on every call to create or empty.
     */
    private var compositeLoader: TrackTypeCompositeLoader? = null

    override fun create(loaders: List<SequenceableLoader>, loaderTrackTypes: List<List<Int>>): SequenceableLoader {
        return TrackTypeCompositeLoader(loaders, loaderTrackTypes)
            .apply {
                reevaluateEnabled = configService.playerConfig.g.c
            }
            .also { newLoader ->
                compositeLoader = newLoader
            }
    }

    /**
     * Behaves like create with no loaders: the flag is still copied and the field still replaced.
     */
    override fun empty(): SequenceableLoader = TrackTypeCompositeLoader(listOf(), listOf())
        .apply {
            reevaluateEnabled = configService.playerConfig.g.c
        }
        .also { newLoader ->
            compositeLoader = newLoader
        }
}
