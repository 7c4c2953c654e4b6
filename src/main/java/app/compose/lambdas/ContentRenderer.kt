/*
 * Renders one piece of Compose content chosen by kind, so one Composer-and-flags function type can
 * stand for many call sites. Kinds 0 to 2 draw one item of a lazy list or grid: the global index
 * is looked up in the provider's interval list and turned into a position inside that interval
 * before the item's content lambda runs. For kinds 3 and up, index carries a changed-flag word
 * rather than a position, and a composable is re-invoked on target. Any kind outside 0 to 15 falls
 * through to SlotHost.Draw.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.platform.ComposeView
import app.compose.grid.ItemContent
import app.compose.ItemScope
import app.compose.grid.ListContent
import app.compose.pager.GridContent
import app.compose.pager.GridItemScope
import app.compose.pager.GridSlot
import app.data.AppRepository
import app.onboarding.OnBoardingPagerData
import app.subscription.ui.SubscriptionCompose
import app.ui.elements.ComposableBlock
import app.ui.elements.RepositoryViews
import app.ui.holder.SwitchMapHolder
import app.ui.host.SlotHost
import app.ui.platform.ContentSlot
import app.ui.platform.ContentSlotView
import app.ui.state.StateComposables
import app.ui.text.TextComposables
import app.ui.top.TopScreens
import app.ui.top.model.TopScreen
import app.ui.view.ContentView
import app.ui.widgets.OnBoardingComposables
import app.viewmodel.StateViewModel
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import mobile.feature.player.brightcove.BitmovinPlayerActivity

class ContentRenderer(
    val target: Any,
    val index: Int,
    val kind: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    /**
     * Only kinds 0 to 2 read flags to decide whether to skip; the other kinds ignore it and use
     * index instead.
     */
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        when (kind) {
            1 -> {
                // The item body is skipped only when the low two flag bits equal 2 and the
                // composer reports it may skip. Any other value, including a set lowest bit for a
                // forced run, composes the item.
                if ((flags and 3) != 2 || !composer.skipping) {
                    val listContent = target as ListContent
                    val entries = listContent.itemProvider.intervals
                    val wrapper = entries[index]
                    // Intervals cover consecutive ranges, so subtracting the interval's start
                    // gives the offset inside it. For example, an interval starting at 10 looked
                    // up with index 13 yields 3.
                    val adjustedIndex = index - wrapper.startIndex
                    val entryValue = wrapper.value
                    val itemContent = (entryValue as ItemContent).content

                    // ItemScope is passed as the receiver, with a fixed changed value of 6.
                    itemContent(ItemScope, adjustedIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                if ((flags and 3) != 2 || !composer.skipping) {
                    val gridContent = target as GridContent
                    val provider = gridContent.itemProvider
                    val entry = provider.intervals.get(index)
                    val position = index - entry.startIndex
                    val value = entry.value
                    (value as GridSlot).content.invoke(
                        GridItemScope,
                        position,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            0 -> {
                if ((flags and 3) != 2 || !composer.skipping) {
                    // LazyItemProvider builds this kind. The item is found in its builder's
                    // intervals, but the content receives the provider's spans as its scope.
                    val itemProvider = target as LazyItemProvider
                    val inner = itemProvider.itemProvider
                    val innerProvider = inner.intervals
                    val interval = innerProvider.get(index)
                    val delta = index - interval.startIndex
                    val spec = interval.value
                    val specContent = (spec as SlotEntry).content
                    val provider = itemProvider.spans
                    specContent.invoke(provider, delta, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                // Here index is a changed-flag word. Its lowest bit is set to force the call, and
                // the result goes through updateChangedFlags before ComposeView.Content runs.
                val w = updateChangedFlags(index or 1)
                val view =
                    target as
                        ComposeView
                view.Content(
                    composer,
                    w,
                )
            }

            4 -> {
                val contw =
                    updateChangedFlags(index or 1)
                RepositoryViews.RepositoryView(target as AppRepository, composer, contw)
            }

            5 -> {
                val w = updateChangedFlags(index or 1)
                (target as ComposableBlock).Render(composer, w)
            }

            6 -> {
                val w = updateChangedFlags(index or 1)
                BitmovinPlayerActivity.PlayerContent(target as BitmovinPlayerActivity, composer, w)
            }

            7 -> {
                // Unlike the neighbouring kinds, the forced flag word is passed without
                // updateChangedFlags.
                TopScreens.TopScreenContent(target as TopScreen, composer, index or 1)
            }

            8 -> {
                val w = updateChangedFlags(index or 1)
                ((target as SwitchMapHolder)).Content(composer, w)
            }

            9 -> {
                val w = updateChangedFlags(index or 1)
                (target as ContentView).Content(
                    composer,
                    w,
                )
            }

            10 -> {
                val w = updateChangedFlags(index or 1)
                SubscriptionCompose.LatestSubscription(target as SubscriptionLatestResponse, composer, w)
            }

            11 -> {
                val w = updateChangedFlags(index or 1)
                OnBoardingComposables.OnBoardingPager(target as OnBoardingPagerData, composer, w)
            }

            12 -> {
                val w = updateChangedFlags(index or 1)
                StateComposables.StateContent(target as StateViewModel, composer, w)
            }

            13 -> {
                val w = updateChangedFlags(index or 1)
                TextComposables.TextContent(target as String, composer, w)
            }

            14 -> {
                val w = updateChangedFlags(index or 1)
                (target as ContentSlot).Content(composer, w)
            }

            15 -> {
                val w = updateChangedFlags(index or 1)
                (target as ContentSlotView).Content(composer, w)
            }

            else -> {
                // Every kind not matched above, including negative values, treats target as a
                // SlotHost.
                val w = updateChangedFlags(index or 1)
                (target as SlotHost).Draw(composer, w)
            }
        }
    }
}
