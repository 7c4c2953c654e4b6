/*
 * Stores a composable call's arguments in generically named, untyped fields and replays the call
 * that kind selects: the top bar, a Material 3 IconButton, the container item list or
 * AnimatedVisibility. Field names do not match their roles, and those roles change per branch. For
 * example, ownerState is a no-argument callback in branches 0 and 1, an (Any?) -> Unit callback in
 * branch 2 and the animation label otherwise. A field of the wrong type for the chosen branch
 * throws ClassCastException when invoked.
 */
package app1001.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.container.ui.ContainerAspectRatio
import app.container.ui.containerItems
import app.home.SearchAndNavigateAction
import app.modular.ScreenContentLambdaRenderer
import app1001.common.domain.model.AuthState

/**
 * Re-renders one of several composables with the arguments it was created with;
 * kind selects the composable.
 */
class ScreenWrapperLambda(
    private val kind: Int,
    private val ownerState: Any?,
    private val modifier: Any?,
    private val enabled: Boolean,
    private val content: Any?,
    private val callbacks: Any?,
    private val options: Any?,
    private val intValue: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // This is the renderer CmsPageContent also calls, but here the modifier and content
            // slot can be supplied. enabled takes the slot CmsPageContent fills with
            // showSearchButton.
            0 -> ScreenContentLambdaRenderer.renderTopBar(
                modifier as Modifier?,
                content as (@Composable () -> Unit)?,
                enabled,
                callbacks as SearchAndNavigateAction,
                ownerState as () -> Unit,
                options as AuthState,
                intValue
            )
            // interactionSource is the only value in this branch cast to a nullable type; every
            // other cast requires a non-null value.
            1 -> IconButton(
                onClick = ownerState as () -> Unit,
                modifier = modifier as Modifier,
                enabled = enabled,
                colors = callbacks as IconButtonColors,
                interactionSource = options as MutableInteractionSource?,
                content = content as @Composable () -> Unit
            )
            // In this branch, modifier holds the item list rather than a Modifier.
            2 -> containerItems(
                modifier as List<Nothing>,
                enabled,
                content as @Composable () -> Unit,
                callbacks as ContainerAspectRatio,
                ownerState as (Any?) -> Unit,
                options as () -> Unit,
                intValue
            )
            else -> AnimatedVisibility(
                visible = enabled,
                modifier = modifier as Modifier,
                enter = content as EnterTransition,
                exit = callbacks as ExitTransition,
                label = ownerState as String,
                content = options as @Composable AnimatedVisibilityScope.() -> Unit
            )
        }
    }
}
