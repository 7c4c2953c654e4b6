/*
 * Holds two home-screen overlays: a VPN notice banner and a retry dialog. The banner keeps its own
 * shown flag, which a LaunchedEffect sets from visible and later clears after a delay. The fade
 * animation follows that flag, not the parameter directly.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors
import kotlinx.coroutines.delay

/**
 * The VPN notice at the bottom of the content: it fades in while [visible] and goes away by itself
 * after [disableAfterSeconds] seconds (0 or less keeps it up).
 */
@Composable
fun AnimatedFadeContent(innerPadding: PaddingValues, visible: Boolean, disableAfterSeconds: Long) {
    // remember keeps the flag across recompositions, and it starts false so the banner fades in
    // once the effect first sets it.
    val shown = remember { mutableStateOf(false) }
    // The effect is keyed on both inputs, so a change to either cancels the running effect,
    // pending delay included, and starts it again.
    LaunchedEffect(visible, disableAfterSeconds) {
        shown.value = visible
        if (visible && disableAfterSeconds > 0) {
            // Seconds become milliseconds, so 5 waits 5000 ms; after that the banner stays hidden
            // even while visible is true, until a key changes.
            delay(disableAfterSeconds * 1000)
            shown.value = false
        }
    }
    Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.BottomCenter) {
        AnimatedVisibility(visible = shown.value, enter = fadeIn(), exit = fadeOut()) {
            val colors = LocalAppColors.current
            Surface(color = colors.accent, contentColor = colors.onBackground, modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Text(stringResource(R.string.app_status_vpn_title))
                    Text(stringResource(R.string.app_status_vpn_message))
                }
            }
        }
    }
}

/** A dialog titled [titleResId] with a retry and a cancel button. */
@Composable
fun ShowDialog(titleResId: Int, retryOnClick: () -> Unit, cancelOnClick: () -> Unit) {
    // Back and a tap outside count as cancel, since onDismissRequest is cancelOnClick.
    AlertDialog(
        onDismissRequest = cancelOnClick,
        title = { Text(stringResource(titleResId)) },
        confirmButton = { TextButton(onClick = retryOnClick) { Text(stringResource(R.string.retry)) } },
        dismissButton = { TextButton(onClick = cancelOnClick) { Text(stringResource(android.R.string.cancel)) } },
    )
}
