/*
 * Shared composable pieces for the loader dialog.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Shared content of the loader dialog surface: a spinner centred in the surface. */
object LoaderDialogSingletons {
    /**
     * A single lambda held by the object, so every dialog reuses the same content value; the
     * spinner fills its parent and stays centred.
     */
    val content: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** The modifier of a state icon: [modifier] tagged so the icon can be found in UI tests. */
fun styledIcon(modifier: Modifier): Modifier = modifier.testTag("stateIcon")
