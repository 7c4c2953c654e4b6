package app.ui.dispatch

import analytics.TrackEvent

import android.view.DragEvent
import android.view.View
import android.view.WindowManager

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.LifecycleOwner

import animation.AnimatedState
import animation.TransitionAnimation

import app1001.common.domain.model.subscription.isFree

import appstate.AppStateHolder

import backcallback.BackCallback
import backhandling.BackDispatcher

import channels.ReadChannel

import coil.compose.AsyncImagePainter

import composables.ComposableBlock

import destinations.DestinationCallbacks
import destinations.DestinationStates

import disposables.RegistryDisposable

import dragdrop.DropTargetNode
import dragevents.DropEvent
import drawerui.DrawerCloseAction

import drawscope.DrawingScope
import drawscope.FillStyle

import dropbounds.DropBounds

import editing.EditProcessor

import effects.DisposeAction

import focustargets.FocusTarget

import gestures.Axis

import graph.GraphRoutes

import graphics.CanvasBridge
import app.effects.ColorValue
import graphics.LayerScope
import graphics.OriginValue
import graphics.ShadowSpec

import helpers.LayoutHelpers

import imagerequest.NullRequestDataException

import input.FieldValue
import input.InputSession
import input.OffsetTranslator

import items.SearchItem

import layout.MeasuringScope
import layout.PlaceableItem
import layout.PlacingScope

import layoutnodes.CombinedDisposable
import layoutnodes.ContentSpacing
import layoutnodes.OffsetLambdaNode
import layoutnodes.OffsetNode
import layoutnodes.PaddingNode

import lazylist.LazyColumnItems
import lazylist.LazyColumnScope

import listitems.ListItemLambda
import listitems.ListItemsContent

import material.DrawerPanelState
import material.DrawerPosition

import navcompose.DialogRouteNavigator
import navcompose.LifecycleEntryObserver

import navhost.NavHolder

import navigation.BackStackItem
import navigation.GraphBuilder
import navigation.NavOptionsSpec
import navigation.RouteController
import navigation.RouteNavigator

import app.navigation.AppNavigator
import navigator.NavOptionLambdas

import network.TimeoutErrors

import nodes.NodeOwners
import nodes.TraversableElement
import nodes.TraversalAction

import offsets.OffsetPacker

import painting.ImagePainter

import platform.DragListener

import popup.PopupWindowLayout

import requests.RequestData

import runtime.ComputedValue
import runtime.MutableValue
import runtime.StateValue

import screens.ScreenContent

import searchui.SearchSettings

import semantics.LabeledAction
import semantics.SemanticsActionKeys
import semantics.SemanticsConfig
import semantics.SemanticsKey
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

import sheetactions.SheetTask
import sheets.SheetController

import sizes.SizeHelpers

import style.Decoration
import style.UnspecifiedForeground

import taskcontext.TaskContext
import taskinternal.TaskScope
import taskinternal.UndeliveredElements
import tasks.TaskBuilders

import textfield.FieldState
import textfield.LinkStateHolder
import textfield.StyleScope
import textfield.ValueChangeHandler

import textmodel.AnnotatedRange
import textmodel.AnnotatedText
import textmodel.LinkTarget
import textmodel.ParagraphGroup
import textmodel.SelectionRange
import textmodel.SpanAttributes

import units.Direction
import units.IntOffsetValue

import viewinterop.ViewFactoryHolder
import viewinterop.ViewHolder

import java.net.SocketTimeoutException
import java.nio.ByteBuffer

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * One-argument function whose body is picked by [tag]; [first], [second] and [third]
 * hold the values each body works on.
 */
class DispatchLambda(
    val first: Any?,
    val tag: Int,
    val second: Any?,
    val third: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    constructor(text: AnnotatedText, onPrivacyPolicy: () -> Unit, onTermsOfService: () -> Unit) :
        this(text, 19, onPrivacyPolicy, onTermsOfService)

    constructor(popupLayout: PopupWindowLayout, onDismiss: () -> Unit, label: String, layoutDirection: Direction) :
        this(popupLayout, 13, onDismiss, layoutDirection)

    constructor(
        focusTarget: FocusTarget,
        focusOwner: androidx.compose.ui.focus.b_2,
        onFound: (FocusTarget) -> Boolean,
    ) : this(focusTarget, 26, focusOwner, onFound)

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val state = p1 as ImageLoadState
                if (state is AsyncImagePainter.State.Loading) {
                    val placeholder = first as ImagePainter?
                    if (placeholder != null) AsyncImagePainter.State.Loading(placeholder) else state
                } else if (state is AsyncImagePainter.State.Error) {
                    // A missing request payload shows the fallback painter. Every other error
                    // shows the error painter. A null painter leaves the state unchanged.
                    if (state.result.throwable is NullRequestDataException) {
                        val fallback = second as ImagePainter?
                        if (fallback != null) state.copy(painter = fallback) else state
                    } else {
                        val error = third as ImagePainter?
                        if (error != null) state.copy(painter = error) else state
                    }
                } else {
                    state
                }
            }
            1 -> {
                val scope = p1 as PlacingScope
                val node = first as OffsetLambdaNode
                // packed x in the high 32 bits, y in the low 32 bits
                val offset = (node.offset.invoke(second as MeasuringScope) as IntOffsetValue).packedValue
                val rtlAware = node.rtlAware
                val placeable = third as PlaceableItem
                if (rtlAware) {
                    PlacingScope.placeRelativeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    PlacingScope.placeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            2 -> {

                val scope = p1 as PlacingScope
                val node = first as OffsetNode
                val rtlAware = node.rtlAware
                val measureScope = third as MeasuringScope
                val placeable = second as PlaceableItem
                if (rtlAware) {
                    PlacingScope.placeRelative(scope, placeable, measureScope.roundToPx(node.x), measureScope.roundToPx(node.y))
                } else {
                    PlacingScope.place(scope, placeable, measureScope.roundToPx(node.x), measureScope.roundToPx(node.y))
                }

                Unit
            }
            3 -> {

                val scope = p1 as PlacingScope
                val paddingNode = third as PaddingNode
                val padding = paddingNode.paddingValues
                val measureScope = second as MeasuringScope
                // Left padding is resolved against the layout direction, so the start inset lands
                // on the correct side in right-to-left layouts.
                val start = measureScope.roundToPx(padding.calculateLeftPadding(measureScope.layoutDirection))
                val top = measureScope.roundToPx(paddingNode.paddingValues.calculateTopPadding())
                PlacingScope.place(scope, first as PlaceableItem, start, top)
                Unit
            }
            4 -> {
                // An exception thrown by the element handler is captured instead of propagating.
                // It is then reported through the task context, so the failure reaches that
                // context's handler and not the caller.
                val undelivered = UndeliveredElements.callCatching(first as (Any?) -> Unit, second, null)
                if (undelivered != null) {
                    TaskBuilders.handleException(third as TaskContext, undelivered)
                }
                Unit
            }
            5 -> {

                val fieldValue = p1 as FieldValue
                (second as MutableValue).value = fieldValue
                val textState = third as MutableValue
                // The comparison reads the old text before it is overwritten, so the callback
                // fires only when the plain text really changed. Selection-only or
                // composition-only changes update the field value but skip the callback.
                val unchanged = (textState.value as String?) == fieldValue.annotatedText.text
                val text = fieldValue.annotatedText
                textState.value = text.text

                if (!unchanged) {
                    (first as (String) -> Unit).invoke(text.text)
                }
                Unit
            }
            6 -> {
                val drawScope = p1 as DrawingScope
                val fieldState = first as FieldState
                val layoutResultHolder = fieldState.layoutResult()

                if (layoutResultHolder != null) {
                    val canvas: Canvas = drawScope.drawContext().canvas()
                    val selectionPreview = (fieldState.selectionPreviewHighlightRange.value as SelectionRange).packedValue
                    val deletionPreview = (fieldState.deletionPreviewHighlightRange.value as SelectionRange).packedValue
                    val highlightColor = fieldState.highlightColor
                    val previewCollapsed = SelectionRange.collapsed(selectionPreview)
                    val offsetMapping = third as OffsetTranslator
                    val layoutResult = layoutResultHolder.value
                    val rangeHighlight = fieldState.highlightPaint
                    val layoutInput = layoutResult.layoutInput
                    // Highlights are checked in a fixed priority order: a non-collapsed selection
                    // preview first, then a deletion preview, then the real selection. At most one
                    // highlight is drawn per frame.
                    if (!previewCollapsed) {
                        rangeHighlight.setColor(highlightColor)
                        val startX = offsetMapping.originalToTransformed(SelectionRange.min(selectionPreview))
                        val endX = offsetMapping.originalToTransformed(SelectionRange.max(selectionPreview))
                        // Offsets are mapped into transformed text first. A range that collapses
                        // after mapping draws nothing.
                        if (startX != endX) {
                            canvas.drawPath(layoutResult.pathForRange(startX, endX), rangeHighlight)
                        }
                    } else if (!SelectionRange.collapsed(deletionPreview)) {
                        val textColor = layoutInput.style.color()
                        var boxedColor: ColorValue? = ColorValue(textColor)
                        // 16 is the packed value of an unspecified color
                        if (textColor == 16L) {
                            boxedColor = null
                        }
                        val baseColor = if (boxedColor != null) boxedColor.value else ColorValue.black
                        // The deletion preview uses the text colour at one fifth of its alpha,
                        // falling back to black when the style colour is unspecified. Example: a
                        // fully opaque colour gives alpha 0.2.
                        rangeHighlight.setColor(ColorValue.copyWithAlpha(ColorValue.alpha(baseColor) * 0.2f, baseColor))

                        val startX = offsetMapping.originalToTransformed(SelectionRange.min(deletionPreview))
                        val endX = offsetMapping.originalToTransformed(SelectionRange.max(deletionPreview))
                        if (startX != endX) {
                            canvas.drawPath(layoutResult.pathForRange(startX, endX), rangeHighlight)
                        }
                    } else {
                        val fieldValue = second as FieldValue
                        if (!SelectionRange.collapsed(fieldValue.selection)) {
                            rangeHighlight.setColor(highlightColor)
                            val selection = fieldValue.selection
                            val startX = offsetMapping.originalToTransformed(SelectionRange.min(selection))
                            val endX = offsetMapping.originalToTransformed(SelectionRange.max(selection))
                            if (startX != endX) {
                                canvas.drawPath(layoutResult.pathForRange(startX, endX), rangeHighlight)
                            }
                        }
                    }

                    // packed width in the high 32 bits, height in the low 32 bits
                    val size = layoutResult.size
                    val paragraphs = layoutResult.paragraphs
                    val widthPx = (size shr 32).toInt()
                    val heightPx = (size and 0xffffffffL).toInt()

                    // Clipping is needed only when the laid-out paragraphs overflow the box, by
                    // width, height or line count. It is skipped when the overflow mode compares
                    // equal to 3. Example: a 100 px wide box with 120 px wide paragraphs clips,
                    // unless the overflow mode is 3.
                    val shouldClip = (widthPx < paragraphs.width ||
                            paragraphs.didExceedMaxLines ||
                            heightPx < paragraphs.height) &&
                            !LayoutHelpers.sameOverflow(layoutInput.overflow, 3)
                    if (shouldClip) {
                        val clipRect = LayoutHelpers.rectOf(0L, SizeHelpers.sizeOf(widthPx, heightPx))
                        // save must come before clipRect, so that the matching restore in the
                        // finally block removes only this clip even if painting throws.
                        canvas.save()
                        canvas.clipRect(clipRect)
                    }
                    val spanStyle = layoutInput.style.spanStyle
                    val decoration = spanStyle.textDecoration
                    val foreground = spanStyle.foreground
                    val textDecoration = decoration ?: Decoration.none
                    val shadow = spanStyle.shadow ?: ShadowSpec.none
                    val drawStyle = spanStyle.drawStyle ?: FillStyle
                    try {
                        val brush = foreground.brush()
                        if (brush != null) {
                            val alpha = if (foreground !== UnspecifiedForeground) foreground.getAlpha() else 1.0f
                            ParagraphGroup.paintWithBrush(paragraphs, canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            val resolvedTextColor =
                                if (foreground !== UnspecifiedForeground) foreground.color() else ColorValue.black
                            ParagraphGroup.paintWithColor(
                                paragraphs,
                                canvas,
                                resolvedTextColor,
                                shadow,
                                textDecoration,
                                drawStyle
                            )
                        }
                    } finally {
                        if (shouldClip) canvas.restore()
                    }
                }
                Unit
            }

            7 -> {
                val commands = p1 as List<*>
                val session = (third as Ref.ObjectRef<*>).element as InputSession?
                val newValue = (first as EditProcessor).applyCommands(commands)
                if (session != null) {
                    // The session, if open, is updated before the value-change handler sees the
                    // new value.
                    session.updateState(null, newValue)
                }
                (second as ValueChangeHandler).invoke(newValue)
                Unit
            }
            8 -> {
                val styleScope = p1 as StyleScope
                val range = second as AnnotatedRange
                val link = range.item as LinkTarget
                val linkStyles = link.styles()
                val baseStyle: SpanAttributes? = if (linkStyles != null) linkStyles.style else null
                val interaction = (third as LinkStateHolder).interactionFlags

                var focusedStyle: SpanAttributes? =
                    if ((interaction.intValue() and 1) != 0) link.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }

                var hoveredStyle: SpanAttributes? =
                    if ((interaction.intValue() and 2) != 0) link.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }

                var pressedStyle: SpanAttributes? = null
                if ((4 and interaction.intValue()) != 0) {
                    pressedStyle = link.styles()?.pressedStyle
                }
                if (hoveredStyle != null) {
                    pressedStyle = hoveredStyle.merge(pressedStyle)
                }

                if (pressedStyle != null) {
                    // A style is added only when at least one layer exists, so a link with no
                    // styles and no active state leaves the text unchanged.
                    styleScope.builder.addStyle(pressedStyle, range.start, range.end)
                }

                Unit
            }
            9 -> {
                val pendingState = first as MutableValue
                val pending = pendingState.value as Boolean
                val navigator: RouteNavigator = third as DialogRouteNavigator
                val entriesState: StateValue = second as MutableValue
                // Transitions that were pending are completed for every current entry, and the
                // flag is then cleared, so they are marked once per pending period.
                if (pending) {
                    for (entry in entriesState.value as List<BackStackItem>) {
                        navigator.state.markTransitionComplete(entry)
                    }
                    pendingState.value = false
                }
                CombinedDisposable(8, entriesState, navigator)
            }

            10 -> {

                val receiver = p1 as SemanticsReceiver
                val titleKey: SemanticsKey = SemanticsKeys.paneTitle
                titleKey.setValue(receiver, first as String)
                val drawerState = second as DrawerPanelState

                // The dismiss action is offered only while the drawer is open. The pane title is
                // always set.
                if ((drawerState.anchoredState.currentValueState.value as DrawerPosition) == DrawerPosition.Open) {
                    val scope = third as TaskScope
                    val onClick = DrawerCloseAction(4, drawerState, scope)
                    val dismissKey = SemanticsActionKeys.dismiss
                    val action = LabeledAction(null, onClick)
                    (receiver as SemanticsConfig).set(dismissKey, action)
                }
                Unit
            }
            11 -> {
                val layer = p1 as LayerScope
                val scaleAnimation = second as TransitionAnimation
                // Both axes share one scale value, so scaling stays uniform.
                layer.setScaleX((scaleAnimation.valueState.value as Number).toFloat())
                layer.setScaleY((scaleAnimation.valueState.value as Number).toFloat())
                layer.setAlpha(((third as TransitionAnimation).valueState.value as Number).toFloat())
                layer.setTransformOrigin(((first as MutableValue).value as OriginValue).packedValue)
                Unit
            }
            12 -> {
                val buffer = p1 as ByteBuffer
                val bytesRead: Int
                try {
                    bytesRead = (second as ReadChannel).read(buffer)
                } catch (e: Throwable) {
                    // Only socket timeouts are wrapped with the request data. All other throwables
                    // are rethrown unchanged. The count is stored only after a successful read.
                    throw if (e is SocketTimeoutException) TimeoutErrors.socketTimeout(third as RequestData, e) else e
                }

                (first as Ref.IntRef).element = bytesRead
                Unit
            }

            13 -> {
                val popupLayout = first as PopupWindowLayout
                val params: WindowManager.LayoutParams = popupLayout.params
                // The popup view is attached to the window manager before its parameters are
                // updated. The returned action handles the teardown when the effect is disposed.
                popupLayout.windowManager.addView(popupLayout, params)
                val layoutDirection = third as Direction
                popupLayout.updateParameters(second as () -> Unit, layoutDirection)
                DisposeAction(popupLayout, 7)
            }

            14 -> {
                val scope = p1 as LazyColumnScope
                val items = first as List<*>
                val size = items.size

                val keyProvider = ListItemLambda(items, 1)

                val contentTypeProvider = ListItemLambda(items, 2)

                val itemContent = second as ComposableBlock
                val spacing = third as ContentSpacing
                val itemsContent = ListItemsContent(items, 0, itemContent, spacing)

                val composable = ComposableBlock(-1091073711, itemsContent, true)
                (scope as LazyColumnItems).items(size, keyProvider, contentTypeProvider, composable)
                Unit
            }

            15 -> {
                val scope = p1 as PlacingScope
                val lookingAhead = (first as MeasuringScope).isLookingAhead()
                val draggableNode = second as AnchoredOffsetNode
                // During lookahead the node is placed at the anchor position of the target value,
                // so the final layout is measured. Otherwise it is placed at the live drag offset.
                val offset = if (lookingAhead) {
                    draggableNode.state.anchors().positionOf((draggableNode.state.targetValueState as ComputedValue).value)
                } else {
                    draggableNode.state.requireOffset()
                }

                val direction = draggableNode.orientation
                // Only the axis matching the orientation gets the offset. The other coordinate
                // stays 0.
                val x = if (direction == Axis.Horizontal) offset else 0.0f
                val y = if (direction != Axis.Vertical) 0.0f else offset

                PlacingScope.place(scope, third as PlaceableItem, x.roundToInt(), y.roundToInt())
                Unit

            }
            16 -> {

                val options = p1 as NavOptionsSpec
                val backQueue = ((first as NavHolder).controller as RouteController).backQueue
                // The result of this walk over the back stack is not used.
                backQueue.any { entry ->
                    val route = (entry as BackStackItem).destination.route
                    if (route != null) {
                        val signInPrefix = "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                            .split("?")
                            .firstOrNull() ?: ""
                        route.contains(signInPrefix, false)
                    } else {
                        false
                    }
                }

                val popUpRoute = second as String?
                options.popUpTo(popUpRoute ?: third as String, NavOptionLambdas.popUpToOptions)
                Unit
            }
            17 -> {
                val graphBuilder = p1 as GraphBuilder
                val callbacks = third as DestinationCallbacks
                val appState = first as AppStateHolder
                val searchSettings = second as SearchSettings
                val content = ScreenContent(appState, 9, searchSettings, callbacks)
                GraphRoutes.composable(graphBuilder, "search_destination", null, null, ComposableBlock(2106967433, content, true), 6)
                Unit
            }
            18 -> {
                val contentTypeState: StateValue = second as MutableValue
                val free = DestinationStates.premiumContentType(contentTypeState).isFree()
                val navigator = first as AppNavigator
                // Non-free content leads back up the stack. Free content opens with the current
                // content type and flag.
                if (!free) {
                    navigator.navigateUp()
                } else {
                    val flag = DestinationStates.readFlag(third as StateValue)
                    AppNavigator.openContent(
                        navigator,
                        (contentTypeState.value as Number).toInt(),
                        flag,
                        "subscription_destination_deeplink",
                        null,
                        40
                    )
                }
                Unit
            }
            19 -> {
                val offset = (p1 as Number).toInt()
                // Only the first annotation at the tapped offset is checked. Tags other than the
                // two known ones are ignored.
                val annotation = (first as AnnotatedText).annotationsInRange(offset, offset).firstOrNull() as AnnotatedRange?
                if (annotation != null) {
                    val annotationTag = annotation.item as String?
                    if (annotationTag == "PRIVACY_POLICY") {
                        (second as () -> Unit).invoke()
                    } else if (annotationTag == "TERMS_OF_SERVICE") {
                        (third as () -> Unit).invoke()
                    }
                }
                Unit
            }

            20 -> {
                val entriesState = third as MutableValue
                val lifecycleValue = second as androidx.lifecycle.m_2
                val observer = LifecycleEntryObserver(2, lifecycleValue, entriesState)
                val owner = first as LifecycleOwner
                // The observer is added when the effect starts. The returned disposable pairs it
                // with the owner so it can be removed when the effect is disposed.
                owner.lifecycle.addObserver(observer)
                CombinedDisposable(9, owner, observer)
            }

            21 -> {

                val store = first as SaveableStateStore
                // Each key may hold one registry at a time. Registering a key that is already
                // present throws. Any saved state for the key is dropped once the live registry
                // takes over.
                if (store.registries.containsKey(second)) {
                    throw IllegalArgumentException("Key $second was used multiple times ")
                }
                store.savedStates.remove(second)
                val registries = store.registries
                val registry = third as SaveableRegistry
                registries[second] = registry
                // The returned disposable lets the registration be undone when the caller's effect
                // leaves.
                RegistryDisposable(registry, 5, store, second)
            }
            22 -> {

                val dispatcher = first as BackDispatcher
                val owner = second as LifecycleOwner
                val callback = third as BackCallback
                // The callback is tied to the owner's lifecycle. The returned action covers
                // disposal.
                dispatcher.addCallback(owner, callback)
                DisposeAction(callback, 11)
            }

            23 -> {
                val canvas: Canvas = (p1 as DrawingScope).drawContext().canvas()
                val holder: ViewHolder = first as ViewFactoryHolder
                // The drawing flag brackets the draw. It is set only while the view is drawn into
                // the Compose canvas, and a GONE view skips drawing entirely.
                if (holder.view.visibility != View.GONE) {
                    holder.isDrawing = true
                    val owner: Owner? = (second as LayoutNode).owner
                    val composeView = owner as? AndroidComposeView
                    if (composeView != null) {
                        val nativeCanvas: android.graphics.Canvas = CanvasBridge.nativeCanvas(canvas)
                        composeView.drawAndroidView(third as ViewFactoryHolder, nativeCanvas)
                    }
                    holder.isDrawing = false
                }
                Unit
            }
            24 -> {
                val checked = p1 as Boolean
                val sheetController = third as SheetController
                val task = SheetTask(sheetController, null)
                // The sheet task is launched before the checked value is passed on, and the launch
                // does not wait for the task to finish.
                TaskBuilders.launch(first as TaskScope, null, null, task, 3)
                (second as (Boolean) -> Unit).invoke(checked)
                Unit
            }

            25 -> {

                val traversable = p1 as TraversableElement
                val node = traversable as DropTargetNode
                val manager = NodeOwners.requireOwner(second as DropTargetNode).dragAndDropManager as DragListener
                if (manager.interestedNodes.contains(node)) {
                    val event = (third as DropEvent).nativeEvent as DragEvent
                    // Only nodes registered with the drag manager are hit-tested. The first one
                    // containing the event point is stored, and the traversal stops there.
                    if (DropBounds.containsPosition(node, OffsetPacker.offsetOf(event.x, event.y))) {
                        (first as Ref.ObjectRef<Any?>).element = traversable
                        return TraversalAction.CancelTraversal
                    }
                }
                TraversalAction.ContinueTraversal
            }
            26 -> {
                val target = p1 as FocusTarget
                var found = false
                // Returns false for the starting target itself. Reaching the root throws, and any
                // other target is passed to the callback.
                if (target != (first as FocusTarget?)) {
                    if (target == (second as androidx.compose.ui.focus.b_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    found = (third as (FocusTarget) -> Any?).invoke(target) as Boolean
                }
                found
            }
            27 -> {
                val event = p1 as TrackEvent
                event.name = "action.click.item"

                event.put("componentTitle", first as String?)

                event.put("contentId", second as String?)
                event.put("title", third as String?)
                Unit
            }
            28 -> {
                val layer = p1 as LayerScope
                val alphaState = first as AnimatedState?
                layer.setAlpha(if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f)

                val scaleState = second as AnimatedState?
                layer.setScaleX(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = third as AnimatedState?
                layer.setTransformOrigin(if (originState != null) (originState.value as OriginValue).packedValue else OriginValue.center)
                Unit
            }
            else -> {
                val newText = p1 as String
                (second as MutableValue).value = newText
                val filtered = ArrayList<Any?>()
                for (element in first as List<*>) {
                    // alef with hamza above matches a plain alef on both sides
                    if ((element as SearchItem).title.replace("أ", "ا", false).contains(
                            newText.trim().replace("أ", "ا", false),
                            true
                        )
                    ) {
                        // Matching ignores case and surrounding spaces in the query.
                        filtered.add(element)
                    }
                }

                (third as MutableValue).value = filtered
                Unit
            }
        }

    }

}
