/*
 * Two full-size, centred placeholders that a container list can show instead of content: a plain
 * message and an error message with an optional action button. Both take their text colour from
 * LocalAppColors, so they follow the app theme rather than the Material defaults.
 */
package app.container.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** A centred message for a container list with nothing to show. */
@Composable
fun EmptyContent(message: String) {
    // Fills all the space it is given, with 24dp padding around it, and centres the message in
    // both directions.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centred text alignment keeps a message that wraps onto several lines centred as well.
        Text(message, color = LocalAppColors.current.onBackground, textAlign = TextAlign.Center)
    }
}

/**
 * A centred error message; with [actionLabel] a button under it calls [onAction].
 */
@Composable
fun ErrorPlaceholder(message: String, actionLabel: String?, onAction: () -> Unit) {
    // Uses the same layout as EmptyContent, so swapping one placeholder for the other does not
    // move the message.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = LocalAppColors.current.onBackground, textAlign = TextAlign.Center)
        // A null label shows no button at all, and onAction can then never be called.
        if (actionLabel != null) {
            // The button sits under the message and uses the label as its only content.
            TextButton(onClick = onAction) { Text(actionLabel) }
        }
    }
}
