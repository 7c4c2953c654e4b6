/*
 * Shows either a back button or a titled button for the downloads screen, chosen by mode.
 */
package app.download.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui4.BackButton
import app.ui4.LabeledButton
import app1001.common.R
import downloads.DownloadsState

@Composable
fun ErrorMessageContent(onAction: (Any) -> Unit, messageState: MutableState<DownloadsState>, mode: Int) {
    // Any mode other than 0 draws a labeled downloads title whose leading content recurses with
    // mode 0. The back button, which sends NavigateBack, appears only while selectedId is
    // non-empty.
    when (mode) {
        0 -> if (messageState.value.selectedId.length > 0) {
            val backAction = remember(onAction) { DispatchAction(onAction, 1) }
            BackButton(backAction)
        }

        else -> LabeledButton(
            leadingContent = { ErrorMessageContent(onAction, messageState, 0) },
            title = stringResource(R.string.downloads_title)
        )
    }
}
