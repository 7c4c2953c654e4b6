@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.dialogs

import V.R0_2
import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.theme.LocalAppColors

class DialogSurfaceContent(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    val mode: Int
) : (Composer, Int) -> Unit {
    val onConfirm: () -> Unit
    val onDismiss: () -> Unit

    init {
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val composerImpl = composer
            // LocalAppColors is read twice, in separate brackets. One read gives surface for the
            // container, and the other gives onSurface for the content.
            composerImpl.startReplaceGroup(-1647318738)
            val localColors: R0_2 = LocalAppColors
            val containerColors = composerImpl.consume(localColors) as AppColors
            composerImpl.endReplaceGroup()
            val containerColor = containerColors.surface
            composerImpl.startReplaceGroup(-1647318738)
            val contentColors = composerImpl.consume(localColors) as AppColors
            composerImpl.endReplaceGroup()
            val cardColors = S.G_2.g(containerColor, contentColors.onSurface, composer, 12)
            // All six constructor values pass unchanged into CardDialogContent.
            S.G_2.b(
                null, null, cardColors, null, null,
                d0.b_2.c(
                    1080491414, composer,
                    CardDialogContent(titleRes, messageRes, iconRes, onConfirm, onDismiss, mode)
                ),
                composer, 196608, 27
            )
        }
    }

}
