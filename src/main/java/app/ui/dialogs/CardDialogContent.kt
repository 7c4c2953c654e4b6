/*
 * Lays out a card body as a padded column: a bold title, a message, and a row of one or two text
 * buttons. All text comes from string resources, and the colors come from LocalAppColors. It is
 * called with a ColumnScope, a Composer and change flags, and it either skips or builds the
 * content through callComposable. iconRes labels the optional dismiss button and mode labels the
 * confirm button, so a null iconRes leaves only the confirm action.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.ui.compose.callComposable

class CardDialogContent(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    val mode: Int
) : (ColumnScope, Composer, Int) -> Unit {
    val onConfirm: () -> Unit
    val onDismiss: () -> Unit

    init {
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }
    override operator fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // 0x51 is binary 1010001. With changed = 16 the masked value is 16, so the body may be
        // skipped when the composer is skipping. With changed = 17 the masked value is 17, and the
        // body always runs.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 16.dp is used twice: as the padding around the column and as the row's horizontal
            // padding. The buttons therefore sit 32.dp in from the column's outer edge.
            val padding = 16.dp
            callComposable(composer) {
                val colors = LocalAppColors.current
                Column(
                    Modifier.padding(padding),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(titleRes), color = colors.text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(stringResource(messageRes), color = colors.text)
                    // With two buttons, SpaceBetween puts dismiss at the start and confirm at the
                    // end. With only confirm, that single button sits at the start of the row.
                    Row(
                        Modifier.fillMaxWidth(1.0f).padding(horizontal = padding),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val secondaryLabel = iconRes
                        // The secondary button is shown only when a label is given
                        if (secondaryLabel != null) {
                            val labelRes: Int = secondaryLabel
                            TextButton(onClick = onDismiss, colors = ButtonDefaults.textButtonColors(contentColor = colors.accent)) {
                                Text(stringResource(labelRes))
                            }
                        }
                        // mode is the confirm button's label.
                        TextButton(onClick = onConfirm, colors = ButtonDefaults.textButtonColors(contentColor = colors.accent)) {
                            Text(stringResource(mode))
                        }
                    }
                }
            }
        }
    }

}
