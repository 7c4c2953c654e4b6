package app.player.video

import com.bitmovin.player.api.media.video.quality.VideoQuality

/** A video quality of the loaded source, as the player SDK reports it. */
typealias VideoQualityItem = VideoQuality
