/*
 * Chooses ClosestSync unless the advanced config asks for the default seek mode, in which case
 * null is kept.
 */
package app.playback3

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.SeekMode

internal class SeekModeHolder(val timeShiftService: TimeShiftService, playerConfig: PlayerConfig) {
    val seekMode: SeekMode? = if (!playerConfig.advancedConfig.useDefaultSeekMode) {
        SeekMode.ClosestSync
    } else {
        null
    }
}
