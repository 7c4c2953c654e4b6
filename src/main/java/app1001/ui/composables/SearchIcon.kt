/*
 * Supplies the search icon as a composable slot, labelled with the search string for accessibility
 * and tinted with the current theme's onBackground colour.
 */
package app1001.ui.composables

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.LocalAppColors

/** The top bar's search button content: the search icon in the background's text color. */
object SearchIcon {
    val content: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, stringResource(R.string.search), tint = LocalAppColors.current.onBackground)
    }
}
