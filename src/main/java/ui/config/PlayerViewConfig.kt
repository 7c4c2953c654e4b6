/*
 * Holds player view options with defaults. The default uiConfig is a WebUi loading the bundled
 * asset CSS and JS, with speed selection and forced subtitles on. It focuses on initialization
 * only if the variant is FocusableUiVariant.
 */
package ui.config

data class PlayerViewConfig(
    val uiConfig: PlayerUiEvent = run {
        val variant: UiVariant = DefaultUiVariant
        WebUi(
            "file:///android_asset/bitmovinplayer-ui.css",
            null,
            "file:///android_asset/bitmovinplayer-ui.js",
            true,
            true,
            null,
            variant,
            variant == FocusableUiVariant,
        )
    },
    val hideFirstFrame: Boolean = false,
    val scalingMode: ScalingMode = ScalingMode.Fit,
    val enableComposeSurfaceSyncWorkaround: Boolean = false,
    val surfaceType: SurfaceType = SurfaceType.SurfaceView,
    val playerMaxVideoQualityConstraint: VideoQualityConstraint = VideoQualityConstraint.None,
)
