/*
 * Runs one of five composable bodies chosen by kind, reading the five captured Any? fields as
 * different types through unchecked casts. Kind 0 builds a horizontal swipe-to-dismiss box, kind 1
 * renders stream content with an optional confirm dialog, kind 2 hosts the voucher screen, kind 3
 * builds the category screen from navigation arguments, and any other kind shows an item sheet.
 * The caller must pair each kind with fields of the matching types, because a mismatch throws
 * ClassCastException at the cast.
 */
package app.ui2

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ResistanceConfig
import androidx.compose.material.ThresholdConfig
import androidx.compose.material.swipeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

import analytics.TrackScreenView
import androidx.navigation.NavBackStackEntry
import app1001.common.domain.model.cms.Page
import app.category.ui.CategoryViewModel
import app.category.ui.PageDetailViewModelFactory
import app.cast.ActivityComponentImpl
import app.cast.ComponentFactoryB
import app1001.ui.composables.CategoryScreen
import dagger.hilt.internal.GeneratedComponentManager
import containers.ContainerList
import dagger.hilt.android.EntryPointAccessors
import effects.collectVoucherEffects
import handlers.EventAction
import items.SheetItem
import items.SheetItemContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.flow.StateFlow
import lists.rememberContainerItems
import prompts.CombinedAction
import app.browse.CategoryRoutes
import screens.AppDialog
import screens.VoucherScreen
import sheet.ItemSheet
import stream.StreamUiState
import streams.DialogDismissHandler
import streams.FilterChangeHandler
import streams.ItemStyle
import streams.ListLayout
import streams.StreamFilterBar
import streams.StreamSingletons
import ag.PaywallViewModel

// Composable content lambdas; kind selects which captured values are used and how.
class MultiContentLambda(
    val actions: Any?,
    val onEvent: Any?,
    val viewModelState: Any?,
    val screenState: Any?,
    val trailing: Any?,
    val kind: Int,
) {

    /**
     * p1 is read only by kind 0, as a BoxWithConstraintsScope, and by kind 3, as a
     * NavBackStackEntry; the other branches ignore it.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(p1: Any?) {

        // Values other than 0 to 3, including negatives, all fall through to the item sheet
        // branch.
        when (kind) {

            // Swipe-to-dismiss layout: background row below, offset content row on top
            0 -> {

                val scope = p1 as BoxWithConstraintsScope

                // The full box width in pixels is the dismiss distance; a width of 1080 puts the
                // dismiss anchors at 1080 and -1080.
                val dismissOffsetPx = scope.constraints.maxWidth.toFloat()
                val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

                // actions holds the allowed DismissDirection values, and only those directions get
                // anchors; with just EndToStart the map is {0 to Default, -1080 to
                // DismissedToStart}, so a drag to the right can only spring back.
                val directions = actions as Set<*>
                val anchors = linkedMapOf(0.0f to DismissValue.Default)
                if (directions.contains(DismissDirection.StartToEnd)) {
                    anchors[dismissOffsetPx] = DismissValue.DismissedToEnd
                }
                if (directions.contains(DismissDirection.EndToStart)) {
                    anchors[-dismissOffsetPx] = DismissValue.DismissedToStart
                }

                // Any transition that involves DismissedToEnd uses the StartToEnd threshold, and
                // every other transition uses EndToStart. Remembering on thresholdSource keeps the
                // same lambda across recompositions until the source changes.
                val thresholdSource = onEvent as (DismissDirection) -> ThresholdConfig
                val thresholds = remember(thresholdSource) {
                    { from: DismissValue, to: DismissValue ->
                        thresholdSource(
                            if (from == DismissValue.DismissedToEnd || to == DismissValue.DismissedToEnd) DismissDirection.StartToEnd
                            else DismissDirection.EndToStart
                        )
                    }
                }

                // A side that can be swiped gets a resistance factor of 10 and a side that cannot
                // gets 20.
                val minFactor = if (directions.contains(DismissDirection.EndToStart)) 10f else 20f
                val maxFactor = if (directions.contains(DismissDirection.StartToEnd)) 10f else 20f

                // Swiping is enabled only while the state rests at Default, so a dismissed item
                // ignores drags until its state returns to Default.
                val dismissState = viewModelState as DismissState
                val isEnabled = dismissState.currentValue == DismissValue.Default

                // The full width is the resistance basis; minFactor applies past the negative
                // bound and maxFactor past the positive one.
                val resistance = ResistanceConfig(dismissOffsetPx, minFactor, maxFactor)

                // reverseDirection follows RTL, so a drag toward the reading-direction end still
                // moves toward the DismissedToEnd anchor.
                Box(
                    Modifier.swipeable(
                        state = dismissState,
                        anchors = anchors,
                        orientation = Orientation.Horizontal,
                        enabled = isEnabled,
                        reverseDirection = isRtl,
                        interactionSource = null,
                        thresholds = thresholds,
                        resistance = resistance,
                    )
                ) {
                    // The background row fills the box and never moves; it shows through as the
                    // foreground row slides away.
                    Row(Modifier.matchParentSize()) {
                        (screenState as @Composable RowScope.() -> Unit)(this)
                    }

                    // The lambda form of offset reads the swipe offset during placement, so drag
                    // frames move the row without recomposing it. The offset is rounded to whole
                    // pixels, so 12.6 becomes 13.
                    val contentOffset: Density.() -> IntOffset = remember(dismissState) { { IntOffset(dismissState.offset.value.roundToInt(), 0) } }
                    Row(Modifier.offset(contentOffset)) {
                        (trailing as @Composable RowScope.() -> Unit)(this)
                    }
                }
            }

            // Stream content: container list or filter bar, plus an optional dialog
            1 -> {

                val streamState = viewModelState as State<StreamUiState>
                val streamEvent = onEvent as Function1<Any?, Unit>

                // showContainers chooses between the container list and the filter bar; both read
                // the same source reference id.
                if (streamState.value.showContainers) {
                    val containerItems = rememberContainerItems(streamState.value.page.containerList)

                    ContainerList(
                        containerLists = containerItems,
                        onContainerEvent = actions as Function1<Any?, Unit>,
                        onBannerEvent = ItemStyle.PRIMARY,
                        content = ItemStyle.SECONDARY,
                        collectionsItemsSource = streamState.value.source.reference.id,
                        regularContent = ListLayout.DEFAULT,
                    )
                } else {

                    val sourceId = streamState.value.source.reference.id
                    val firstFilter = streamState.value.firstFilter
                    val secondFilter = streamState.value.secondFilter
                    val thirdFilter = streamState.value.thirdFilter
                    val fourthFilter = streamState.value.fourthFilter
                    // The selected filter index comes from a separate State in screenState, not
                    // from the stream state.
                    val selectedIndex = (screenState as State<Int>).value
                    val paddingModifier = Modifier.fillMaxWidth().padding(8.dp)
                    // Each handler is remembered keyed on streamEvent, so a new event callback
                    // rebuilds all three.
                    val onSelectFilter = remember(streamEvent) { EventAction(streamEvent, 24) }
                    val onNextFilter = remember(streamEvent) { FilterChangeHandler(streamEvent, 1) }
                    val onPreviousFilter = remember(streamEvent) { FilterChangeHandler(streamEvent, 2) }

                    StreamFilterBar(
                        paddingModifier,
                        sourceId,
                        firstFilter,
                        secondFilter,
                        thirdFilter,
                        fourthFilter,
                        onSelectFilter,
                        onNextFilter,
                        onPreviousFilter,
                        selectedIndex,
                    )
                }

                val dialogVisible = trailing as MutableState<Boolean>
                // The dialog shows only when both the local flag and the state's showDialog are
                // true; if either is false, nothing is drawn. The dismiss handler and the confirm
                // button receive the same MutableState.
                if (dialogVisible.value && streamState.value.showDialog) {
                    val dialogModifier = Modifier.padding(16.dp)
                    val onDismiss = remember(streamEvent) { DialogDismissHandler(streamEvent, dialogVisible, 0) }
                    // This lambda is not remembered, so a new instance is created on every
                    // recomposition of this branch.
                    val dialogContent: @Composable () -> Unit = { StreamSingletons.ConfirmButton(streamEvent, dialogVisible) }

                    AppDialog(
                        onClick = onDismiss,
                        content = dialogContent,
                        modifier = dialogModifier,
                        topContent = StreamSingletons.dialogText,
                    )
                }
            }

            // Voucher destination
            2 -> {

                // hiltViewModel resolves the instance from the current ViewModelStoreOwner, and
                // collectAsState recomposes this branch on each uiState emission.
                val voucherViewModel = hiltViewModel<PaywallViewModel>()
                val voucherState = voucherViewModel.uiState.collectAsState()

                val onVoucherEvent = voucherViewModel::onEvent

                // Keyed on the effects object, the collection restarts if that object changes and
                // is cancelled when this branch leaves composition; trailing is the callback
                // handed to it.
                LaunchedEffect(voucherViewModel.effects) {
                    collectVoucherEffects(voucherViewModel, trailing as () -> Unit)
                }

                // The remaining four fields are passed as callbacks in the order actions, onEvent,
                // viewModelState, screenState.
                VoucherScreen(
                    voucherState.value,
                    onVoucherEvent,
                    actions as () -> Unit,
                    onEvent as () -> Unit,
                    viewModelState as () -> Unit,
                    screenState as () -> Any?,
                )
            }

            // Category destination, configured from the back stack entry's arguments
            3 -> {

                val entry = p1 as NavBackStackEntry
                val routeArguments = CategoryRoutes.arguments
                val arguments = entry.arguments
                // A missing bundle or a missing liveContent key both give false.
                val live = arguments?.getBoolean("liveContent") ?: false

                val selectedIndex = (actions as StateFlow<Int>).collectAsState()

                // Underscores in the title become slashes, so "Kids_Family" becomes "Kids/Family";
                // a missing title gives "".
                val categoryTitle = arguments?.getString("categoryTitle")?.replace("_", "/") ?: ""
                val decodedQuery = Uri.decode(arguments?.getString("categoryQuery")) ?: ""
                // A missing viewAllType also falls back to an empty string, keeping the value
                // non-null.
                val decodedViewAllType: String = Uri.decode(arguments?.getString("viewAllType")) ?: ""
                val decodedTemplate = Uri.decode(arguments?.getString("containerTemplate")) ?: ""

                val page = onEvent as Page
                // Throws if the context is not an Activity, because the factory is read from the
                // Activity's component.
                val context = LocalContext.current as Activity
                // The factory is read from the Activity's Hilt generated component, so the
                // Activity must expose an ActivityComponentImpl.
                val factory = ((context as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl)
                    .service1.get() as ComponentFactoryB

                // The back stack entry is the ViewModelStoreOwner and the key is null, so the view
                // model lives as long as this entry. The factory and its decoded arguments take
                // effect only when the instance is first created; later recompositions return the
                // existing instance.
                val viewModel = viewModel(
                    CategoryViewModel::class,
                    entry,
                    null,
                    PageDetailViewModelFactory(
                        factory,
                        page,
                        decodedQuery,
                        categoryTitle,
                        decodedViewAllType,
                        decodedTemplate,
                    ),
                    entry.defaultViewModelCreationExtras,
                )

                // When live is true, screenState handles opens; when live is false, a viewAllType
                // of "CONTINUE_WATCHING" also uses screenState, and any other value, including "",
                // uses trailing.
                val onOpen = when (live) {
                    false -> when (decodedViewAllType) {
                        "CONTINUE_WATCHING" -> screenState as (Any?) -> Unit
                        else -> trailing as (Any?) -> Unit
                    }
                    else -> screenState as (Any?) -> Unit
                }

                // The category screen recomposes with each value from the view model's flow;
                // loadNextPage is passed as a bound reference.
                val categoryState = viewModel.asFlow().collectAsState()
                CategoryScreen(
                    categoryState.value,
                    viewModel::loadNextPage,
                    viewModelState as () -> Unit,
                    onOpen,
                )

                TrackScreenView("Category", "category")
            }

            // Item sheet with a combined confirm action
            else -> {

                val onDismiss = onEvent as () -> Unit
                val onInstallClick = viewModelState as () -> Unit

                // The combined action is rebuilt only when either callback changes identity.
                val onConfirm = remember(onDismiss, onInstallClick) {
                    CombinedAction(onDismiss, onInstallClick, 1)
                }

                // actions supplies the sheet's list, and the content receives screenState as the
                // SheetItem and trailing as the SheetState, together with the same install
                // callback.
                ItemSheet(
                    actions as List<*>,
                    onConfirm,
                ) { SheetItemContent(screenState as SheetItem, trailing as SheetState, onInstallClick) }
            }
        }
    }
}
