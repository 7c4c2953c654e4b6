/*
 * Two status overlays drawn over screen content: a notice at the bottom while the network is
 * unavailable, and a message banner at the top. Both animate in and out with AnimatedVisibility.
 * The banner closes itself through its onAction callback. It keeps a remembered copy of the last
 * visible message, so the closing animation still has text to draw.
 */
package app.ui.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType
import kotlinx.coroutines.delay

/** The no-connection notice at the bottom of the content, shown while the network is not [isAvailable]. */
@Composable
fun AvailabilityOverlay(innerPadding: PaddingValues, isAvailable: Boolean) {
    // Padding by innerPadding keeps the notice inside the content area rather than under the space
    // that padding reserves.
    Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.BottomCenter) {
        AnimatedVisibility(visible = !isAvailable) {
            val colors = LocalAppColors.current
            Surface(color = colors.background, contentColor = colors.onBackground, modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Text(stringResource(R.string.app_status_no_internet_title))
                    Text(stringResource(R.string.app_status_no_internet_message))
                }
            }
        }
    }
}

/**
 * Shows [message] at the top of [modifier]'s area while it has a type; [onAction] closes it, which
 * happens by itself after a few seconds.
 */
@Composable
fun MessageOverlay(message: PopupMessage, modifier: Modifier, onAction: () -> Unit) {
    // A message counts as visible only with a type other than None and a non-zero string resource
    // id, because 0 is never a valid resource id.
    val visible = message.type != PopupType.None && message.message != 0
    // The effect is keyed on message, so a new message restarts the 4000 ms timer, and a message
    // replaced before the delay ends cancels the earlier close.
    LaunchedEffect(message) {
        if (visible) {
            delay(4000)
            onAction()
        }
    }
    // The text shown last stays while the overlay animates out (the closed message has no text).
    val shown = remember { mutableStateOf(message) }
    // This is written during composition and only while visible, so once the message closes the
    // previous one stays in shown.
    if (visible) shown.value = message
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        AnimatedVisibility(visible = visible) {
            // Reads the remembered copy instead of the parameter, so stringResource still gets a
            // valid id while the banner animates out.
            val message = shown.value
            val colors = LocalAppColors.current
            Surface(
                color = if (message.type == PopupType.Error) colors.accent else colors.background,
                contentColor = colors.onBackground,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(message.message), Modifier.padding(12.dp))
            }
        }
    }
}
