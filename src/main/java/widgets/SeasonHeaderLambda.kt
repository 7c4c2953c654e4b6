/*
 * Renders one lazy-list item for a season: invoking the object inside a LazyItemScope emits a
 * full-width, padded titleMedium text built from the season dropdown label and the season number,
 * and only kind 4 is drawn.
 */
package widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A lazy list header for [season]; kind 4 is the season header of the downloaded episodes. */
class SeasonHeaderLambda(private val season: Int, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            // Any other kind throws IllegalStateException during composition, so this must only be
            // built with kind 4.
            4 -> Text(
                stringResource(app.R.string.season_dropdown_label, season.toString()),
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            else -> throw IllegalStateException("SeasonHeaderLambda kind $kind")
        }
    }
}
