/*
 * Compose building blocks for a screen, plus an Activity title helper. PageLayout sets the system
 * bar colors and stacks a header, a top-aligned title and content block, and a footer that
 * defaults to AccountDialogContent with case 3. StateContent draws LoadedContent just when the
 * holder's state is Loaded. StateContentBox layers that content over the caller's content and adds
 * overlay pointer handling when asked. getActivityTitle walks a chain of fallbacks to find a
 * display title.
 */
package app.compose3

import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.TouchMoveList
import app.compose4.ConstantLambda
import app.details.ui.ScreenComposables
import app.mapping.toLoadedData
import app.state.Loaded
import app.state.LoadedContent
import app.state.LoadedState
import app.state.OverlayInputKey
import app.state.StateHolder
import app.state.handleOverlayInput
import app.systemui.SystemUiEffect
import app.theme.AppDimensions
import app.theme.LocalAppColors
import app.ui.dialogs.AccountDialogContent
import app.effects.u_2
import U0.z_2

/**
 * The default footer captures onConfirm and onDismiss, so a caller that passes its own footer
 * leaves those two callbacks unused unless that footer calls them.
 */
@Composable
fun PageLayout(
    content: @Composable BoxScope.() -> Unit,
    header: @Composable () -> Unit = {},
    title: @Composable () -> Unit,
    onConfirm: () -> Unit = ConstantLambda.FIRST,
    onDismiss: () -> Unit = ConstantLambda.SECOND,
    footer: @Composable () -> Unit = {
        AccountDialogContent(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
            caseIndex = 3
        )
    }
) {

    // The navigation bar takes its color from LocalAppColors, so it follows whichever colors are
    // provided at this point.
    SystemUiEffect(
        systemBarColor = u_2.b,
        navigationBarColor = LocalAppColors.current.background
    )

    // SpaceAround splits the leftover height evenly around the header, the title and content
    // column and the footer, and fillMaxSize gives it that height to split.
    Column(
        modifier = Modifier
            .padding(horizontal = ScreenComposables.ContentPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        header()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(8.dp))

            title()

            Spacer(Modifier.height(16.dp))

            // The content lambda runs in this Box's scope, so it can align its own children inside
            // the box.
            Box(
                contentAlignment = Alignment.TopStart
            ) {

                content()

            }

        }

        Spacer(Modifier.height(8.dp))

        footer()

    }

}

@Composable
fun StateContent(
    holder: StateHolder,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    idList: TouchMoveList
) {

    // Any state that is not Loaded, including null, returns before anything is emitted; the safe
    // cast avoids a ClassCastException.
    val loaded = holder.state.value as? Loaded ?: return
    // Keyed on loaded, the mapping reruns only when a Loaded value that is not equal to the last
    // one arrives, so plain recompositions reuse it.
    val loadedState = remember(loaded) { LoadedState(toLoadedData(loaded.data)) }

    LoadedContent(
        state = loadedState,
        onRetry = onRetry,
        modifier = modifier,
        idList = idList
    )

}

@Composable
fun StateContentBox(
    holder: StateHolder,
    onRetry: () -> Unit,
    idList: TouchMoveList,
    modifier: Modifier = Modifier,
    showOverlay: Boolean,
    content: @Composable () -> Unit,

) {

    // The constant key keeps one gesture handler alive across recompositions, and turning
    // showOverlay off drops the modifier. propagateMinConstraints makes every child at least as
    // large as the box's minimum size.
    Box(
        modifier = if (showOverlay) modifier.pointerInput(OverlayInputKey) { handleOverlayInput(holder) } else modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {

        // Drawn first, so the loaded content from StateContent sits above it.
        content()
        // No modifier is passed here, so StateContent uses the default Modifier.
        StateContent(holder, onRetry, idList = idList)

    }

}

// LtrAlignedBox stands in LtrAlignedBox.kt.

@Composable
fun LabeledCheckItem(
    checked: Boolean,
    label: String,
    highlighted: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                when {
                    // Highlighted is tested before checked, so a highlighted item shows the same
                    // image whether or not it is checked.
                    highlighted -> 2131231592
                    checked -> 2131231591
                    else -> 2131231595
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        // weight(1f) gives the label the width left after the 24dp icon and the 8dp gap, so long
        // text wraps rather than pushing the row wider.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            color = if (highlighted) AppDimensions.LabelHighlighted else AppDimensions.LabelDefault,
            fontSize = 12.sp,
            fontWeight = z_2.c
        )
    }
}

@Composable
fun TitledRow(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Forces left-to-right layout for the dialog content even under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            AccountDialogContent(onConfirm = onConfirm, onDismiss = onDismiss, caseIndex = 4)
        }
    }
}

@Suppress("DEPRECATION")
fun Activity.getActivityTitle(): String {
    // Any exception in the lookup, including a failed getString, falls through to the
    // application's label.
    return try {
        val info = packageManager.getActivityInfo(
            componentName,
            PackageManager.GET_META_DATA
        )

        // Fallback order: the non-blank current title, the label resource if its id is non-zero,
        // the non-localized label, ActivityInfo.name, then localClassName.
        title.takeIf { it.isNotBlank() }?.toString()
            ?: info.labelRes.takeIf { it != 0 }?.let { getString(it) }
            ?: info.nonLocalizedLabel.takeIf { it.isNotBlank() }?.toString()
            ?: info.name.takeIf { it.isNotBlank() }
            ?: localClassName
    } catch (e: Exception) {

        applicationInfo.loadLabel(packageManager).toString()

    }
}
