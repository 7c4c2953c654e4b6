/*
 * Sets the hosting window's status and navigation bar colours from composition.
 */
package app.ui.system

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

/** Colours the status and navigation bars of the screen's window while it is shown. */
@Composable
fun SystemBarColors(statusBarColor: Color, navigationBarColor: Color) {
    val context = LocalContext.current
    // SideEffect runs after every successful composition, so changed colours are applied on the
    // next recomposition.
    SideEffect {
        var current = context
        // Unwraps ContextWrapper layers until it reaches the Activity, stopping at the first
        // context that is not a wrapper.
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        // Without an Activity behind the context, the bars are left unchanged.
        val window = (current as? Activity)?.window ?: return@SideEffect
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
    }
}
