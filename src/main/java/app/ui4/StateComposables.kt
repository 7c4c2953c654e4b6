/*
 * Renders one fixed piece of state UI picked by the constructor index: a spinner, a loader dialog
 * surface or an icon, while some indices draw nothing. It keeps no state beyond that index and
 * reads theme colours from LocalAppColors.
 */
package app.ui4

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors

/**
 * State composables, selected by index.
 */
class StateComposables(
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> CircularProgressIndicator()
            // Index 1 draws a 128 dp blue surface tagged loaderDialog for tests, filled with the
            // shared LoaderDialogSingletons content and using the theme accent as content colour.
            1 -> Surface(
                modifier = Modifier.size(128.dp).testTag("loaderDialog"),
                color = Color.Blue,
                contentColor = LocalAppColors.current.accent,
                content = LoaderDialogSingletons.content,
            )
            // Indices 2 to 4 emit nothing.
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Icon(painterResource(R.drawable.ic_state_info), stringResource(R.string.state_icon_info_description), styledIcon(Modifier.size(24.dp)), Color.White)
            6 -> Icon(painterResource(R.drawable.ic_state_warning), stringResource(R.string.state_icon_warning_description), tint = Color.Yellow)
            // Any index not matched above, including negative ones, falls through to the default
            // icon filling its parent.
            7 -> Icon(Icons.Filled.Search, stringResource(R.string.search), tint = LocalAppColors.current.customColor1.copy(alpha = 0.5f))
            else -> Icon(painterResource(R.drawable.ic_state_default), null, Modifier.fillMaxSize())
        }
    }
}
