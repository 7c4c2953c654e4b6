/*
 * Replays a composable call later with the arguments it was first given, for use as a recompose
 * scope's update lambda. kind picks which call, and invoke casts target, index and content back to
 * the types that call needs. LazyItemProvider uses kind 0 to restart its own Content. The two
 * extra constructors fix kind to 5 (clickable item) and 2 (box), so callers need not pass it.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.grid.GridListState
import app.compose.grid.ListContent
import app.compose.pager.GridContent
import app.compose.pager.PageState
import app.ui.box.ContentBox
import app.ui.clickable.ClickableItems
import app.ui.scroll.ScrollEffects
import app.ui.widgets.OnBoardingComposables
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class DeferredContentCall : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke. Kinds 0 to 6 have their own branch, and every other value
     * falls to the grid-state effect.
     */
    val kind: Int
    val target: Any
    val index: Int
    val content: Any
    val changed: Int

    /**
     * A target or content that doesn't match the cast for its kind throws ClassCastException only
     * when invoke runs, not at construction.
     */
    constructor(index: Int, target: Any, content: Any, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.target = target
        this.index = index
        this.content = content
        this.changed = changed
    }

    constructor(
        modifier: Modifier,
        index: Int,
        content: () -> Unit,
        changed: Int,
    ) : super(2) {
        this.kind = 5
        this.target = modifier
        this.index = index
        this.content = content
        this.changed = changed
    }

    constructor(
        modifier: Modifier,
        content: Function2<Composer, Int, Unit>,
        index: Int,
        changed: Int,
    ) : super(2) {
        this.kind = 2
        this.target = modifier
        this.content = content
        this.index = index
        this.changed = changed
    }

    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        when (kind) {
            1 -> {
                // Kinds 0, 1 and 3 re-run the target's Content with the same index and content,
                // setting the lowest bit of changed so the call is forced. The incoming flags are
                // not read by any branch.
                val paramsWithFlag = changed or 1
                val contentDescription = updateChangedFlags(paramsWithFlag)
                val content = target as ListContent
                val result1 = content.Content(
                    index,
                    this.content,
                    composer,
                    contentDescription,
                )
                result1
            }

            0 -> {
                val paramsWithFlag = changed or 1
                val contentDescription = updateChangedFlags(paramsWithFlag)
                (target as LazyItemProvider).Content(index, content, composer, contentDescription)
            }

            2 -> {
                // In this kind the roles swap: index is forced and passed through
                // updateChangedFlags as the first changed word, and changed is forwarded untouched
                // as a second word.
                val paramsWithFlag = updateChangedFlags(index or 1)
                ContentBox.Box(
                    target as Modifier,
                    content as Function2<Composer, Int, Unit>,
                    composer,
                    paramsWithFlag,
                    changed,
                )
            }

            3 -> {
                val paramsWithFlag = updateChangedFlags(changed or 1)
                val content1 = target as GridContent
                val result = content1.Content(
                    index,
                    content,
                    composer,
                    paramsWithFlag,
                )
                result
            }

            4 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                // Here content must be a PageState, and it is passed after index.
                OnBoardingComposables.PageIndicator(
                    target as Modifier,
                    index,
                    content as PageState,
                    composer,
                    updatedFlags,
                )
            }

            5 -> {
                val updatedFlags = changed or 1
                val rxState = updateChangedFlags(updatedFlags)
                ClickableItems.ClickableItem(
                    target as Modifier,
                    index,
                    content as () -> Unit,
                    composer,
                    rxState,
                )
            }

            6 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                // Kind 6 and the fallback differ only in the state type: a CountryCodeState goes
                // to ListStateEffect, while any other kind expects a GridListState.
                val content1 = target as CountryCodeState
                val result = ScrollEffects.ListStateEffect(
                    content1,
                    index,
                    content as () -> Unit,
                    composer,
                    updatedFlags,
                )
                result
            }

            else -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                val content1 = target as GridListState
                val result = ScrollEffects.GridStateEffect(
                    content1,
                    index,
                    content as () -> Unit,
                    composer,
                    updatedFlags,
                )
                result
            }
        }
    }
}
