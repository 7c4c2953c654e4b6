/*
 * Groups the deficiency reporter, player wrapper and subtitle factory provider that
 * createMediaSource uses to check, build or reject sideloaded subtitle tracks.
 */
package app.mediasource

import app.deficiency.DeficiencyReporter
import app.player.exo.ExoPlayerWrapper

class SubtitleSourceDependencies(
        val deficiencyService: DeficiencyReporter,
        val exoPlayer: ExoPlayerWrapper,
        val subtitleMediaSourceFactoryProvider: SubtitleMediaSourceFactoryProvider
)
