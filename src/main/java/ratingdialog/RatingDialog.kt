/*
 * Shows the app rating prompt from a compiled-form entry point. The entry runs the composable body
 * through callComposable with the caller's composer and draws nothing unless visible is true. The
 * dialog lists every Rating value, in its order, as a tappable icon and label, and passes the
 * picked value to onSubmit. The close button and an outside tap both go to onDismiss. Nothing here
 * hides the dialog after a pick, so it stays up until the caller passes visible as false.
 */
package ratingdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.compose.callComposable
import app1001.common.domain.model.rating.Rating

/** The app rating prompt of the main screen. */
object RatingDialog {

    /**
     * Compiled-form entry: while [visible], shows [body] over a row of the ratings; picking one
     * calls [onSubmit] with that [Rating], closing calls [onDismiss].
     */
    fun appRatingDialog(
        visible: Boolean,
        body: String,
        onDismiss: () -> Unit,
        onSubmit: (Any?) -> Unit,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            // A null modifier falls back to the empty Modifier, so callers may pass none.
            if (visible) AppRatingDialog(body, onDismiss, onSubmit, modifier ?: Modifier)
        }
    }

    @Composable
    private fun AppRatingDialog(body: String, onDismiss: () -> Unit, onSubmit: (Any?) -> Unit, modifier: Modifier) {
        // The back key and a tap outside the dialog both reach onDismiss through onDismissRequest.
        Dialog(onDismissRequest = onDismiss) {
            Surface(modifier = modifier, shape = MaterialTheme.shapes.medium, color = MaterialTheme.colors.surface) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(body, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // Sorting by order fixes the left-to-right sequence, whatever order the
                        // enum entries are declared in.
                        Rating.entries.sortedBy { it.order }.forEach { rating ->
                            Column(
                                modifier = Modifier.clickable { onSubmit(rating) },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The icons have no content description; the label below each one
                                // carries its meaning.
                                Image(painterResource(rating.icon), contentDescription = null, modifier = Modifier.size(40.dp))
                                Text(stringResource(rating.label), style = MaterialTheme.typography.caption, color = rating.color)
                            }
                        }
                    }
                    // Closing calls the same onDismiss as an outside tap, so the caller cannot
                    // tell the two apart.
                    TextButton(onClick = onDismiss) { Text(stringResource(app.R.string.close)) }
                }
            }
        }
    }
}
