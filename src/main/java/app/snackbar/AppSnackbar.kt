/*
 * Renders a Material 3 snackbar for the given data. Its container, content and action colors come
 * from the current LocalAppColors, so snackbars follow the theme.
 */
package app.snackbar

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors

/**
 * The app's snackbar: shows the message (and action, if any) of [data] in the theme's snackbar
 * colors.
 */
@Composable
fun AppSnackbar(data: SnackbarData) {
    val colors = LocalAppColors.current
    Snackbar(
        snackbarData = data,
        containerColor = colors.snackbarBackground,
        contentColor = colors.snackbarContent,
        actionColor = colors.snackbarAction,
    )
}
