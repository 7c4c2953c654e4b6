// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.ui), which no registry serves.
package com.bitmovin.player.api.ui

data class StyleConfig(
    val ux: Boolean = true,
    val css: String = "",
    val supplementalCss: String? = null,
    val js: String = "",
    val hideFirstFrame: Boolean = false,
    val scalingMode: ScalingMode = ScalingMode.Fit,
)
