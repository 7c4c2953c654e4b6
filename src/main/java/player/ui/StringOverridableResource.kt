package player.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of the string resource [id] in the current configuration's language. */
@Composable
internal fun stringOverridableResource(@StringRes id: Int): String = stringResource(id)
