/*
 * Composable callable object that shows the filter-removal string resource as text; the companion
 * keeps one shared instance.
 */
package app.download.ui

import app.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TextLambda {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.filter_remove)
        )
    }

    companion object {
        val instance = TextLambda()
    }
}
