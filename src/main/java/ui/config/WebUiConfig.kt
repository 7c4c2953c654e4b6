/*
 * Describes a web UI: stylesheet and script locations, optional extra CSS and options, feature
 * flags, variant and focus behaviour.
 */
package ui.config

data class WebUi(
    val cssLocation: String,
    val supplementalCssLocation: String?,
    val jsLocation: String,
    val playbackSpeedSelectionEnabled: Boolean,
    val forceSubtitlesIntoViewContainer: Boolean,
    val customOptions: String?,
    val variant: UiVariant,
    val focusUiOnInitialization: Boolean,
) : PlayerUiEvent
