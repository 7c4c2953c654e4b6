/*
 * Sends a screen_view event with the screen's name and class from a composable. The effect is
 * keyed on both names, so recomposing alone sends nothing new.
 */
package analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Reports that the screen [screenName] of kind [screenClass] is shown, once each time it enters
 * the composition (or either name changes).
 */
@Composable
fun TrackScreenView(screenName: String, screenClass: String) {
    LaunchedEffect(screenName, screenClass) {
        Analytics.tracker().track {
            name = "screen_view"
            putProperty("screen_name", screenName)
            putProperty("screen_class", screenClass)
        }
    }
}
