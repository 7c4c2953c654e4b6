/*
 * Supplies the body of an AnimatedVisibility as a plain function object. The Composer and change
 * flags arrive as arguments, and callComposable runs the content against that composer. The box
 * fills the available space, draws black at half alpha behind a centred spinner, and takes the
 * overlay's colour from the material theme in scope.
 */
package navigation

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.compose.callComposable

/**
 * Content of the animated loading overlay over the whole app: a scrim that swallows touches with
 * a spinner at its centre. [kind] tells the places that build one apart; [activity] and [state]
 * are the host activity and the state the overlay was opened with.
 */
class LoadingOverlayContent(
    private val kind: Int,
    private val activity: Activity,
    private val state: State<*>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        callComposable(composer) {
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        }
    }
}
