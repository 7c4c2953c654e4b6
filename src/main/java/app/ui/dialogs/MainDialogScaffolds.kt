/*
 * Provides the shared dialog and sheet frames the main screen builds its global prompts from, both
 * coloured with the Material theme's surface and onSurface. SafeModeWarningDialog is the entry for
 * callers holding an explicit Composer. It resolves its strings inside callComposable and hands
 * them to MainMessageDialog, so the texts follow the current configuration at composition time.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable

/**
 * The alert dialog the main screen's global dialogs share: an optional [title], a [message], a
 * confirm button reading [confirmText] and, when [dismissText] is given, a dismiss button. A tap
 * outside or back calls [onDismiss].
 */
@Composable
fun MainMessageDialog(
    title: String?,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String?,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(it, style = MaterialTheme.typography.h6) } },
        text = { Text(message, style = MaterialTheme.typography.body1) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = dismissText?.let { { TextButton(onClick = onDismiss) { Text(it) } } },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    )
}

/**
 * The modal bottom sheet the main screen's sheets share, in the theme's surface colour, with
 * [content] in a padded column; a swipe down or a tap outside calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainBottomSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    ) {
        // navigationBarsPadding is added after the fixed padding, so the last item stays above the
        // system navigation bar.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = content,
        )
    }
}

/**
 * The safe mode warning, in compiled form: the message [messageRes] with an OK button calling
 * [onConfirm] and a cancel button (or a tap outside) calling [onDismiss].
 */
fun SafeModeWarningDialog(messageRes: Int, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) {
    callComposable(composer) {
        // The title is always the safe_mode string; only the message varies with messageRes.
        MainMessageDialog(
            title = stringResource(app.R.string.safe_mode),
            message = stringResource(messageRes),
            confirmText = stringResource(app.R.string.ok),
            onConfirm = onConfirm,
            dismissText = stringResource(app.R.string.cancel),
            onDismiss = onDismiss,
        )
    }
}
