/*
 * Packs many unrelated zero-argument actions into one callable object. The type code chosen at
 * construction picks which body invoke runs, and target, first and second hold that body's inputs,
 * cast back to the types it expects on every call. The secondary constructors fix the code for
 * some cases and place their arguments into the three slots, so the caller only passes the
 * objects. Most bodies run UI callbacks and return Unit, while the layout, drawing and reflection
 * cases return a computed value. No state is kept between calls beyond what the captured objects
 * hold.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui

import app.account.AccountError
import app.analytics.Analytics
import app.cast2.CastDelegate
import app.dialogs.DialogStateCoroutine
import app.home.BottomBarNavOptions
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.picker.PickerClick
import app.picker.PickerOption
import app.picker.PickerSettings
import app.search.SearchState
import app.selector.SelectorSettings
import app.sheets.SheetResultCoroutine
import app.show.playback.ShowDetailViewState
import app.details3.AnalyticsTracker as EpisodeSelectedEvent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.removePoolingContainerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.toSize

import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.download.DownloadItem

import java.io.ByteArrayInputStream
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.toJavaClass

/**
 * Several zero-argument lambdas merged into one class; [type] selects the body
 * and [target], [first] and [second] hold the captured values.
 */
class MultiActionLambda(
    val target: Any?,
    val type: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Fixes type 20 and stores scope as target, onResult as first and sheetState as second,
     * matching the casts in that branch.
     */
    constructor(scope: CoroutineScope, sheetState: ModalBottomSheetState, onResult: (Any?) -> Any?) :
        this(scope, 20, onResult, sheetState)

    /**
     * Fixes type 7 with responder as target, coordinator as first and the bounds provider as
     * second.
     */
    internal constructor(responder: androidx.compose.foundation.relocation.BringIntoViewResponderNode, coordinator: androidx.compose.ui.node.NodeCoordinator, boundsProvider: () -> Any?) :
        this(responder, 7, coordinator, boundsProvider)

    /**
     * Fixes type 12; testTag is not stored, and that branch reads the popup's own testTag instead.
     */
    internal constructor(popup: androidx.compose.ui.window.PopupLayout, onDismiss: () -> Any?, testTag: String, layoutDirection: androidx.compose.ui.unit.LayoutDirection) :
        this(popup, 12, onDismiss, layoutDirection)

    /**
     * The caller picks the type; callback goes to first and state to second.
     */
    constructor(callback: (Any?) -> Any?, target: Any?, state: MutableState<*>, type: Int) :
        this(target, type, callback, state)

    /**
     * Fixes type 15 with the blocked handler in first and the fallback in second.
     */
    constructor(error: AccountError, onBlocked: () -> Any?, onOther: () -> Any?) :
        this(error, 15, onBlocked, onOther)

    /**
     * Any code not listed, negative ones included, reaches the else branch. The objects stored
     * must match the casts of the chosen branch, or the call fails with ClassCastException.
     */
    override fun invoke(): Any? = when (type) {
        0 -> {
            // While enabled, each tap raises the shared counter before passing its new value on,
            // so the callback sees 1, 2, 3 and so on. A disabled picker leaves the counter
            // unchanged.
            if (!(target as PickerSettings).disabled) {
                val counter = second as MutableIntState
                counter.intValue = counter.intValue + 1
                (first as (Any?) -> Any?).invoke(counter.intValue)
            }
            Unit
        }
        // The click event reaches target before the option's value reaches first, so listeners see
        // the click ahead of the selection.
        1 -> {
            (target as (Any?) -> Any?).invoke(PickerClick())
            (first as (Any?) -> Any?).invoke((second as PickerOption).value)
            Unit
        }
        2 -> {
            // Same counter rule as type 0, gated by the selector's disabled flag.
            if (!(target as SelectorSettings).disabled) {
                val counter = second as MutableIntState
                counter.intValue = counter.intValue + 1
                (first as (Any?) -> Any?).invoke(counter.intValue)
            }
            Unit
        }
        3 -> {
            // Builds a new item provider on each call from the latest content in the state. The
            // key-to-index map covers only the range of items near the current scroll position.
            val value = (target as androidx.compose.runtime.State<*>).value as androidx.compose.foundation.lazy.LazyListIntervalContent
            val lazyState = first as androidx.compose.foundation.lazy.LazyListState
            val range = lazyState.scrollPosition.nearestRangeState.value
            val intervals = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(range, value)
            androidx.compose.foundation.lazy.LazyListItemProviderImpl(lazyState, value, second as androidx.compose.foundation.lazy.LazyItemScopeImpl, intervals)
        }
        4 -> {
            // Only a non-empty query clears focus and runs the action; an empty query makes the
            // call do nothing.
            if ((target as SearchState).query.text.length > 0) {
                (first as FocusManager).clearFocus()
                (second as () -> Any?).invoke()
            }
            Unit
        }
        5 -> {
            // Returns a lazy value, so the field's initializer constant is computed only when the
            // value is first read. The property is taken from the ref at that time, so the ref
            // must be filled before the first read.
            val reflection = target as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
            val storage = reflection.c.components.storageManager
            val field = first as kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
            val property = second as Ref.ObjectRef<Any?>
            storage.createNullableLazyValue {
                reflection.c.components.javaPropertyInitializerEvaluator.getInitializerConstant(field, property.element as kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor)
            }
        }
        6 -> {
            // Both states are read at call time, so the newest content and event callback are
            // used; second supplies the page count.
            val content = (target as MutableState<*>).value as @androidx.compose.runtime.Composable androidx.compose.foundation.pager.PagerScope.(Int) -> Unit
            val onEvent = (first as MutableState<*>).value as ((Int) -> Any)?
            val count = ((second as () -> Any?).invoke() as Number).toInt()
            androidx.compose.foundation.pager.PagerLayoutIntervalContent(content, onEvent, count)
        }
        7 -> {
            val coordinates = first as androidx.compose.ui.layout.LayoutCoordinates
            val boundsProvider = second as () -> androidx.compose.ui.geometry.Rect?
            val responder = target as androidx.compose.foundation.relocation.BringIntoViewResponderNode
            var result: Any? = null
            // A rect is computed only when the responder is attached and placed and the child
            // coordinates are attached; otherwise the result is null. The provider's rect is in
            // child space and is shifted by the child's top-left inside the responder. For
            // example, (0,0,10,10) with the child at (5,20) becomes (5,20,15,30).
            val rect = if (responder.isAttached && responder.hasBeenPlaced && coordinates.isAttached) {
                boundsProvider()?.translate(responder.requireLayoutCoordinates().localBoundingBoxOf(coordinates, false).topLeft)
            } else null
            if (rect != null) {
                val node = responder.responder as androidx.compose.foundation.gestures.ContentInViewNode
                // A zero viewport means the parent has not been laid out yet, so no relocation
                // offset can be computed.
                if (node.viewportSize == androidx.compose.ui.unit.IntSize.Zero) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Negating the offset moves the rectangle back by it.
                result = rect.translate(-node.relocationOffset(rect, node.viewportSize))
            }
            // For example, a rect with top 100 and a relocation offset of (0,30) ends with top 70;
            // when no rect was computed, null is returned.
            result
        }
        8 -> {
            val delegate = target as androidx.compose.ui.node.LayoutNodeLayoutDelegate.LookaheadPassDelegate
            val layoutDelegate = second as androidx.compose.ui.node.LayoutNodeLayoutDelegate
            // Restarting the counter at 0 lets children placed in this pass get orders 0, 1, 2 and
            // so on. Each child's old order is saved first and then replaced by Int.MAX_VALUE,
            // which marks the child as not placed unless placement assigns it a new order.
            layoutDelegate.nextChildLookaheadPlaceOrder = 0
            val previousChildren = layoutDelegate.layoutNode._children
            val previousCount = previousChildren.size
            if (previousCount > 0) {
                val content = previousChildren.content
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    // Usage recorded while measuring in the layout block is cleared before the
                    // children are placed again.
                    if (child.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                        child.measuredByParent = LayoutNode.UsageByParent.NotUsed
                    }
                } while (++index < previousCount)
            }
            val children = layoutDelegate.layoutNode._children
            val childCount = children.size
            if (childCount > 0) {
                val content = children.content
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    // Alignment-line usage is reset, so only reads made during this placement set
                    // it again.
                    child.alignmentLines.usedDuringParentLayout = false
                } while (++index < childCount)
            }
            // Each child's lookahead delegate copies the parent's placing-for-alignment flag while
            // the children are placed, and the flag is cleared again right after, so it holds only
            // during placeChildren.
            val lookahead = delegate.innerCoordinator.lookaheadDelegate
            if (lookahead != null) {
                val placedFlag = lookahead.isPlacingForAlignment
                val list = layoutDelegate.layoutNode.children
                for (index in 0 until list.size) {
                    val childLookahead = list[index].outerCoordinator.lookaheadDelegate
                    if (childLookahead != null) {
                        childLookahead.isPlacingForAlignment = placedFlag
                    }
                }
            }
            (first as androidx.compose.ui.node.LookaheadDelegate).measureResult.placeChildren()
            if (delegate.innerCoordinator.lookaheadDelegate != null) {
                val list = layoutDelegate.layoutNode.children
                for (index in 0 until list.size) {
                    val childLookahead = list[index].outerCoordinator.lookaheadDelegate
                    if (childLookahead != null) {
                        childLookahead.isPlacingForAlignment = false
                    }
                }
            }
            val node = layoutDelegate.layoutNode
            val placedChildren = node._children
            val placedCount = placedChildren.size
            if (placedCount > 0) {
                val content = placedChildren.content
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val previousOrder = child.previousPlaceOrder
                    val order = child.placeOrder
                    // An order still at Int.MAX_VALUE means the child was not placed in this pass.
                    // Its subtree is marked not placed only if its order changed, for example from
                    // 2 to MAX_VALUE. A child already unplaced before, MAX_VALUE to MAX_VALUE, is
                    // skipped.
                    if (previousOrder != order && order == Int.MAX_VALUE) {
                        child.markSubtreeAsNotPlaced()
                    }
                } while (++index < placedCount)
            }
            val finalChildren = node._children
            val finalCount = finalChildren.size
            if (finalCount > 0) {
                val content = finalChildren.content
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val lines = child.alignmentLines
                    // Saves this pass's usage so the next pass can compare against it.
                    lines.previousUsedDuringParentLayout = lines.usedDuringParentLayout
                } while (++index < finalCount)
            }
            Unit
        }
        // Draws the coordinator's contained draw modifiers onto the given canvas; second may be
        // null when no graphics layer is used.
        9 -> {
            (target as androidx.compose.ui.node.NodeCoordinator).drawContainedDrawModifiers(first as Canvas, second as androidx.compose.ui.graphics.layer.GraphicsLayer?)
            Unit
        }
        10 -> {
            val view: View = target as View
            // Removes both the attach-state listener and the pooling container listener, so
            // neither fires again for this view.
            view.removeOnAttachStateChangeListener(first as View.OnAttachStateChangeListener)
            val listener = second as PoolingContainerListener
            view.removePoolingContainerListener(listener)
            Unit
        }
        11 -> {
            val link = (first as AnnotatedString.Range<*>).item as LinkAnnotation
            val uriHandler = second as UriHandler
            // Only URL links are handled; other annotation kinds do nothing. If no activity can
            // open the URL, the error is rethrown as IllegalArgumentException, and the outer catch
            // absorbs it, so the click has no visible effect.
            if (link is LinkAnnotation.Url) {
                try {
                    val url = link.url
                    try {
                        uriHandler.openUri(url)
                    } catch (e: ActivityNotFoundException) {
                        throw IllegalArgumentException("Can't open $url.", e)
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            Unit
        }
        12 -> {
            val popup = target as androidx.compose.ui.window.PopupLayout
            // Applies the new dismiss callback and layout direction while keeping the popup's
            // current properties and test tag.
            popup.updateParameters(first as () -> Unit, popup.properties, popup.testTag, second as androidx.compose.ui.unit.LayoutDirection)
            Unit
        }
        13 -> {
            // The sheet state's confirm check runs first; the hide coroutine is launched only when
            // that check returns true for the Hidden value.
            if ((target as ModalBottomSheetState).anchoredDraggableState.confirmValueChange.invoke(ModalBottomSheetValue.Hidden)) {
                val sheetState = second as ModalBottomSheetState
                (first as CoroutineScope).launch { sheetState.hide() }
            }
            // Returns true whether or not the hide was launched.
            true
        }
        14 -> {
            (target as (Any?) -> Any?).invoke(app.main.MainEvent.DismissDialogs)
            // Dialogs are dismissed before navigating to the first top-level item's route with
            // default options cleared. An empty item list makes first() throw
            // NoSuchElementException.
            val route = (((second as State<*>).value as List<*>).first() as TopLevelNavigationItem).route
            (first as AppNavigator).navigateTo(route) { BottomBarNavOptions.clearDefault(this) }
            Unit
        }
        15 -> {
            // This is an exact, case-sensitive match; any other code runs the second action.
            if ((target as AccountError).code == "USER_BLOCKED") {
                (first as () -> Any?).invoke()
            } else {
                (second as () -> Any?).invoke()
            }
            Unit
        }
        16 -> {
            // Same choice as type 15: the blocked handler for that code, the fallback otherwise.
            if ((target as AccountError).code == "USER_BLOCKED") {
                (first as () -> Any?).invoke()
            } else {
                (second as () -> Any?).invoke()
            }
            Unit
        }
        17 -> {
            // A missing cast context or any missing step in the options chain gives an empty name,
            // and then no intent is built. A name that does not resolve makes Class.forName throw
            // ClassNotFoundException.
            val className = (second as CastDelegate).castContext
                ?.castOptions
                ?.castMediaOptions
                ?.expandedControllerActivityClassName
                ?: ""
            if (className.isNotEmpty()) {
                val activityClass = Class.forName(className)
                val intent = Intent(first as Context, activityClass)
                (target as (Any?) -> Any?).invoke(intent)
            }
            Unit
        }
        18 -> {
            // Reads one length-prefixed message from the stream using the extension registry of
            // the member scope's components. It returns the parsed message, or null when the
            // stream is already at its end.
            val settings = (second as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope).c.components.extensionRegistryLite
            (target as kotlin.reflect.jvm.internal.impl.protobuf.Parser<*>).parseDelimitedFrom(first as ByteArrayInputStream, settings)
        }
        19 -> {
            val list = target as List<*>
            for (index in 0 until list.size) {
                // Every measurable adds its entry to knownParentDatas, null when it has no
                // constraint parent data. Only the ones with data run their constrain block, and
                // the tasks that block records are then applied to the shared state in order.
                val parentData = (list[index] as androidx.compose.ui.layout.Measurable).parentData
                val reference = parentData as? app.constraints.ConstraintLayoutParentData
                if (reference != null) {
                    val scope = app.constraints.ConstrainScope(reference.ref.id)
                    reference.constrain.invoke(scope)
                    val state = first as app.constraints.State
                    for (task in scope.tasks) {
                        task.invoke(state)
                    }
                }
                (second as app.constraints.ConstraintSetForInlineDsl).knownParentDatas.add(reference)
            }
            Unit
        }
        20 -> {
            val sheetState = second as ModalBottomSheetState
            val onResult = first as (Any?) -> Any?
            (target as CoroutineScope).launch(block = SheetResultCoroutine(sheetState, onResult, null))
            Unit
        }
        21 -> {
            val descriptor = (target as kotlin.reflect.jvm.internal.impl.types.KotlinType).constructor.declarationDescriptor
            // The Kotlin supertype must be a class that maps to a Java class, or a reflection
            // error is thrown. A direct superclass returns the generic superclass; otherwise the
            // same position is used in both interface arrays, so interfaces[1] yields
            // genericInterfaces[1]. A superclass found in neither place throws.
            if (descriptor !is kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) {
                throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Supertype not a class: $descriptor")
            }
            val superClass = descriptor.toJavaClass()
            val owner = first as kotlin.reflect.jvm.internal.KClassImpl<*>.Data
            if (superClass == null) {
                throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Unsupported superclass of $owner: $descriptor")
            }
            val container = second as kotlin.reflect.jvm.internal.KClassImpl<*>
            val jClass = container.jClass
            if (jClass.superclass == superClass) {
                jClass.genericSuperclass!!
            } else {
                val index = jClass.interfaces.indexOf(superClass)
                if (index < 0) {
                    throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("No superclass of $owner in Java reflection for $descriptor")
                }
                jClass.genericInterfaces[index]!!
            }
        }
        22 -> {
            val season = target as Season
            (first as (Any?) -> Any?).invoke(season)
            (second as MutableState<Boolean>).value = false
            // Tracking happens after the callback runs and the state is set to false, with the
            // season's id and title as properties.
            Analytics.tracker().track {
                name = "season.select"
                putProperty("contentId", season.id)
                putProperty("title", season.title)
            }
            Unit
        }
        23 -> {
            // The show comes from the current view state at call time. The built media goes to
            // target before the episode selection event is tracked.
            val show = ((second as MutableState<*>).value as ShowDetailViewState).show
            val episode = first as Episode
            val media = createMedia(show, episode)
            (target as (Any?) -> Any?).invoke(media)
            Analytics.tracker().track(EpisodeSelectedEvent(episode, 1))
            Unit
        }
        24 -> {
            (second as MutableState<Boolean>).value = false
            // The state is set to false before the callback receives the download's id.
            val id = (target as DownloadItem).id
            (first as (Any?) -> Any?).invoke(id)
            Unit
        }
        25 -> {
            // A null keyboard controller is skipped; the dialog-state coroutine is launched either
            // way.
            val keyboardController = target as SoftwareKeyboardController?
            if (keyboardController != null) {
                keyboardController.hide()
            }
            val state = second as MutableState<*>
            (first as CoroutineScope).launch(block = DialogStateCoroutine(state, null))
            Unit
        }
        26 -> {
            val shape = (first as androidx.compose.foundation.BackgroundNode).shape
            val drawScope = second as androidx.compose.ui.graphics.drawscope.DrawScope
            // The outline is built for the current draw size and layout direction and handed back
            // through the ref, because this branch returns Unit.
            val outline = shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)
            (target as Ref.ObjectRef<Any?>).element = outline
            Unit
        }
        else -> {
            val node = target as androidx.compose.foundation.gestures.ContentInViewNode
            val requests = node.bringIntoViewRequests
            // Requests are taken from the end of the vector. A request whose bounds are null
            // counts as done and is resumed, so its waiting caller continues.
            while (requests.requests.isNotEmpty()) {
                val vector = requests.requests
                if (vector.isEmpty()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val lastIndex = vector.size - 1
                val rect = vector.content[lastIndex]!!.currentBounds.invoke()
                // Stop at the first request whose bounds are not yet fully visible.
                if (if (rect == null) false else !with(node) { rect.isMaxVisible(node.viewportSize.toSize()) }) {
                    break
                }
                vector.removeAt(vector.size - 1).continuation.resume(Unit)
            }
            // Focus tracking ends once the focused child is fully visible. The scroll delta given
            // to the animation state afterwards is computed from the requests that remain.
            if (node.trackingFocusedChild) {
                val rect = node.getFocusedChildBounds()
                if (rect != null && with(node) { rect.isMaxVisible(node.viewportSize.toSize()) }) {
                    node.trackingFocusedChild = false
                }
            }
            (first as androidx.compose.foundation.gestures.UpdatableAnimationState).value = node.calculateScrollDelta(second as androidx.compose.foundation.gestures.BringIntoViewSpec)
            Unit
        }
    }
}
