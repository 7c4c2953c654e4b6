/*
 * Accessing UiConfigDefaults, UiStateDefaults and three enum constants in the init block makes
 * them initialize when PlayerConstants is first used, and nothing is stored.
 */
package player.ui2

import com.bitmovin.player.api.ui.ScalingMode
import ui.config.SurfaceType
import ui.UiConfigDefaults
import ui.UiStateDefaults
import ui.config.VideoQualityConstraint

object PlayerConstants {
    init {
        // Initializes the default UI objects and enum constants
        val variant: Any = UiConfigDefaults
        variant == UiStateDefaults
        variant == UiStateDefaults
        ScalingMode.Fit
        SurfaceType.SurfaceView
        VideoQualityConstraint.None
    }
}
