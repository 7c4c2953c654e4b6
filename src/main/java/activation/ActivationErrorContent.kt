/*
 * Draws, through callComposable with the given Composer, a full-screen box with an error-colored
 * row at its top: the error message, then a close button. Each instance holds only onEvent and
 * kind, and the banner keeps no state of its own. Closing just sends ResetIspActivation.
 */
package activation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.main.MainEvent
import app.ui.compose.callComposable

/**
 * Content of the animated banner shown when activating a content provider failed: the error text
 * and a close button that resets the activation state through [onEvent]. [kind] tells the places
 * that build one apart.
 */
class ActivationErrorContent(
    private val onEvent: (MainEvent) -> Unit,
    private val kind: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        callComposable(composer) {
            // statusBarsPadding keeps the banner below the status bar, and TopCenter pins it to
            // the top.
            Box(modifier = Modifier.fillMaxSize().statusBarsPadding(), contentAlignment = Alignment.TopCenter) {
                // The padding before background leaves a 16dp margin outside the colored shape;
                // the padding after it spaces the text and button inside. Swapping them would
                // change which area gets colored.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp)
                        .background(MaterialTheme.colors.error, MaterialTheme.shapes.medium)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text whatever width the button leaves, so a long
                    // message wraps instead of pushing the button off the row.
                    Text(
                        stringResource(app.R.string.unexpected_error),
                        color = MaterialTheme.colors.onError,
                        style = MaterialTheme.typography.body2,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = { onEvent(MainEvent.ResetIspActivation) }) {
                        Text(stringResource(app.R.string.close), color = MaterialTheme.colors.onError)
                    }
                }
            }
        }
    }
}
