/*
 * Provides compiled-form entries for two main-screen prompts. Each entry runs its composable body
 * through callComposable and draws nothing while its flag is false. The activation entry fills the
 * shared ActivationContentSheet with its strings and adapts the sheet's no-argument activate
 * callback to the caller's one-argument form. The update entry shows a message dialog whose only
 * button opens the app's store page: first through the store app, and then through the web when no
 * app handles the link.
 */
package sheets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable
import app.ui.dialogs.MainBottomSheet
import app.ui.dialogs.MainMessageDialog

/** The main screen's activation sheets: OSN+ activation and the required app update. */
object SheetComposables {

    /**
     * Compiled-form entry: while [show], offers to activate OSN+. Watch now calls [onActivate]
     * with true (a spinner replaces its label while [isLoading]); cancel calls [onCancel]; a swipe
     * down or a tap outside calls [onDismiss].
     */
    fun osnContentBottomSheet(
        show: Boolean,
        onDismiss: () -> Unit,
        onCancel: () -> Unit,
        onActivate: (Any?) -> Unit,
        isLoading: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            if (show) {
                // The sheet's activate callback takes no argument, so the wrapper always passes
                // true to the caller.
                ActivationContentSheet(
                    title = stringResource(app.R.string.osn_activation_dialog_title),
                    message = stringResource(app.R.string.osn_activation_dialog_message),
                    isLoading = isLoading,
                    onDismiss = onDismiss,
                    onCancel = onCancel,
                    onActivate = { onActivate(true) },
                )
            }
        }
    }

    /**
     * Compiled-form entry: while [updateRequired], tells the viewer a new version must be installed;
     * the button opens the app's store page. The dialog cannot be dismissed.
     */
    fun activationSheet(updateRequired: Boolean, composer: Composer, changed: Int, defaults: Int) {
        callComposable(composer) {
            if (updateRequired) {
                // The context is read during composition and captured, because the click handler
                // runs outside composition and cannot read composition locals.
                val context = LocalContext.current
                // Dismiss requests do nothing, so the dialog stays up until the caller clears
                // updateRequired.
                MainMessageDialog(
                    title = stringResource(app.R.string.app_status_update_available_title),
                    message = stringResource(app.R.string.app_status_update_available_message),
                    confirmText = stringResource(app.R.string.ok),
                    onConfirm = { openStorePage(context) },
                    dismissText = null,
                    onDismiss = {},
                )
            }
        }
    }

    /** Opens this app's page in the Play Store app, or on the web when no store app handles it. */
    fun openStorePage(context: Context) {
        val packageName = context.packageName
        // NEW_TASK lets the intent start from a context that may not be an activity, such as the
        // application context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without a store app, the first start throws ActivityNotFoundException, and the same
        // package id then opens as a web page.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

/**
 * A content provider's activation sheet: [title], [message], a cancel button calling [onCancel]
 * and a watch-now button calling [onActivate], showing a spinner while [isLoading].
 */
@Composable
fun ActivationContentSheet(
    title: String,
    message: String,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onActivate: () -> Unit,
) {
    // onDismiss belongs to the sheet itself and is kept apart from the cancel button's onCancel.
    MainBottomSheet(onDismiss = onDismiss) {
        Text(title, style = MaterialTheme.typography.h6)
        Text(message, style = MaterialTheme.typography.body2)
        // Equal weights split the row evenly between the two buttons.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both buttons are disabled while isLoading is true, so neither cancel nor a repeated
            // activation can fire.
            OutlinedButton(onClick = onCancel, enabled = !isLoading, modifier = Modifier.weight(1f)) {
                Text(stringResource(app.R.string.cancel))
            }
            Button(onClick = onActivate, enabled = !isLoading, modifier = Modifier.weight(1f)) {
                // Centering keeps the spinner in the label's place while loading.
                Box(contentAlignment = Alignment.Center) {
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(app.R.string.tod_activation_dialog_watch_now))
                    }
                }
            }
        }
    }
}
