/*
 * Packs many small one-argument callbacks for Compose layout and drawing, navigation, networking,
 * coroutines and analytics into one class, and an integer tag picks the behavior. Each instance
 * captures up to three values in first, second and third. invoke casts its argument and those
 * values to the types the chosen branch expects, so a tag paired with the wrong values fails only
 * when it runs, with a ClassCastException. Branches return different things: Unit, a painter
 * state, a Boolean, a traversal action, or a DisposableEffectResult whose dispose undoes what the
 * branch registered. The three secondary constructors fix the tag for their callers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.dispatch

import android.view.DragEvent
import android.view.View
import android.view.WindowManager

import androidx.compose.foundation.gestures.AnchoredDraggableNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.OffsetNode
import androidx.compose.foundation.layout.OffsetPxNode
import androidx.compose.foundation.layout.PaddingValuesModifier
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.LinkStateInteractionSourceObserver
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.compose.callComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.DialogNavigator

import app.analytics4.AnalyticsEvent as TrackEvent
import app.compose.lambda.ComposableLambda
import app.graph.NavGraphBuilders as GraphRoutes
import app.home.contentTypeValue
import app.home.isUserLoggedIn
import app.home.navigateToSubscription
import app.navigation.AppNavigator
import app1001.common.domain.model.subscription.isFree
import app1001.ui.composables.ScreenContentLambda2 as ScreenContent
import app1001.common.domain.model.Asset as SearchItem

import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException

import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.SocketTimeoutException as ktorSocketTimeout
import io.ktor.client.request.HttpRequestData
import java.nio.channels.ReadableByteChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch

import java.net.SocketTimeoutException
import java.nio.ByteBuffer

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * These aliases are plain renames. MutableValue, StateValue, ComputedValue and AnimatedState all
 * hold an untyped value, so every branch still casts .value to the concrete type it needs.
 */
private typealias MutableValue = MutableState<Any?>
private typealias StateValue = State<Any?>
private typealias ComputedValue = State<Any?>
private typealias AnimatedState = State<Any?>
private typealias ValueChangeHandler = (TextFieldValue) -> Unit
private typealias AnnotatedRange = AnnotatedString.Range<*>
private typealias SelectionRange = androidx.compose.ui.text.TextRange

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
    /**
     * Creates a tag 19 click handler: the clicked character offset is matched against string
     * annotations in text, and the handler calls onPrivacyPolicy or onTermsOfService.
     */
    constructor(text: AnnotatedString, onPrivacyPolicy: () -> Unit, onTermsOfService: () -> Unit) :
        this(text, 19, onPrivacyPolicy, onTermsOfService)

    /**
     * Maps to tag 13, with the popup in first, onDismiss in second and layoutDirection in third;
     * the branch passes the last two to updateParameters.
     */
    internal constructor(popupLayout: PopupLayout, onDismiss: () -> Unit, label: String, layoutDirection: LayoutDirection) :
        this(popupLayout, 13, onDismiss, layoutDirection)

    /**
     * Maps to tag 26: first is the node the focus visitor passes over, second gives access to the
     * root focus node, and third decides whether a visited node ends the search.
     */
    internal constructor(
        focusTarget: FocusTargetNode,
        focusOwner: FocusOwnerImpl,
        onFound: (FocusTargetNode) -> Boolean,
    ) : this(focusTarget, 26, focusOwner, onFound)

    /**
     * The tag is read on every call, and any value not listed below falls through to the
     * search-filter branch at the end. The caller must treat the result according to the tag it
     * built the instance with.
     */
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            // Adjusts a Coil painter state. While loading, the placeholder in first replaces the
            // painter. On error, the fallback in second or the error painter in third replaces it.
            // A null replacement, or any other state, returns the input unchanged.
            0 -> {
                val state = p1 as AsyncImagePainter.State
                if (state is AsyncImagePainter.State.Loading) {
                    val placeholder = first as Painter?
                    if (placeholder != null) AsyncImagePainter.State.Loading(placeholder) else state
                } else if (state is AsyncImagePainter.State.Error) {
                    // A NullRequestDataException means the request had no data at all, so the
                    // fallback painter is used for that case instead of the error painter.
                    if (state.result.throwable is NullRequestDataException) {
                        val fallback = second as Painter?
                        if (fallback != null) state.copy(painter = fallback) else state
                    } else {
                        val error = third as Painter?
                        if (error != null) state.copy(painter = error) else state
                    }
                } else {
                    state
                }
            }
            // Places a child at a pixel offset that node.offset computes from the MeasureScope in
            // second during placement. For example, a packed value 0x0000000A_00000014 unpacks to
            // x 10 and y 20. A negative y such as -5 is stored as 0xFFFFFFFB in the low word, and
            // toInt turns it back into -5.
            1 -> {
                val scope = p1 as PlacementScope
                val node = first as OffsetPxNode
                // packed x in the high 32 bits, y in the low 32 bits
                val offset = (node.offset.invoke(second as MeasureScope) as IntOffset).packedValue
                val rtlAware = node.rtlAware
                val placeable = third as Placeable
                // placeRelativeWithLayer mirrors x in right-to-left layouts. placeWithLayer uses x
                // as given whatever the direction.
                if (rtlAware) {
                    with(scope) { placeable.placeRelativeWithLayer((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()) }
                } else {
                    with(scope) { placeable.placeWithLayer((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()) }
                }
                Unit
            }
            // Places a child at a Dp offset. Each coordinate is converted with the density of the
            // MeasureScope in third, so 4.dp at density 2.5 becomes 10 px. rtlAware chooses
            // between mirrored and absolute placement, as in tag 1.
            2 -> {

                val scope = p1 as PlacementScope
                val node = first as OffsetNode
                val rtlAware = node.rtlAware
                val measureScope = third as MeasureScope
                val placeable = second as Placeable
                if (rtlAware) {
                    with(scope) { placeable.placeRelative(with(measureScope) { node.x.roundToPx() }, with(measureScope) { node.y.roundToPx() }) }
                } else {
                    with(scope) { placeable.place(with(measureScope) { node.x.roundToPx() }, with(measureScope) { node.y.roundToPx() }) }
                }

                Unit
            }
            // Places the padded child at its left and top padding. The left padding is resolved
            // for the layout direction, so with start 8.dp and end 16.dp in a right-to-left layout
            // the child is shifted left by 16.dp worth of pixels.
            3 -> {

                val scope = p1 as PlacementScope
                val paddingNode = third as PaddingValuesModifier
                val padding = paddingNode.paddingValues
                val measureScope = second as MeasureScope
                val start = with(measureScope) { padding.calculateLeftPadding(measureScope.layoutDirection).roundToPx() }
                val top = with(measureScope) { paddingNode.paddingValues.calculateTopPadding().roundToPx() }
                with(scope) { (first as Placeable).place(start, top) }
                Unit
            }
            // Runs the undelivered-element handler in first on the element in second. An exception
            // from the handler is caught and returned rather than thrown, then passed to the
            // exception handling of the context in third, so it does not escape this call.
            4 -> {
                val undelivered = (first as (Any?) -> Unit).callUndeliveredElementCatchingException(second, null)
                if (undelivered != null) {
                    handleCoroutineException(third as CoroutineContext, undelivered)
                }
                Unit
            }
            // Text-field change handler. It always stores the full TextFieldValue, including
            // selection, in second. It calls the String callback in first only when the text
            // differs from the last String kept in third, so a change to the cursor or selection
            // alone does not fire it.
            5 -> {

                val fieldValue = p1 as TextFieldValue
                (second as MutableValue).value = fieldValue
                val textState = third as MutableValue
                // The comparison must run before the assignment below overwrites the stored text;
                // after that it would always report unchanged.
                val unchanged = (textState.value as String?) == fieldValue.annotatedString.text
                val text = fieldValue.annotatedString
                textState.value = text.text

                if (!unchanged) {
                    (first as (String) -> Unit).invoke(text.text)
                }
                Unit
            }
            // Draws a legacy text field: first one highlight, then the text. Only one highlight is
            // drawn, in this priority: the selection preview, then the deletion preview, then the
            // real selection from second. Nothing is drawn until a layout result exists.
            6 -> {
                val drawScope = p1 as DrawScope
                val fieldState = first as LegacyTextFieldState
                val layoutResultHolder = fieldState.layoutResult

                if (layoutResultHolder != null) {
                    val canvas: Canvas = drawScope.drawContext.canvas
                    val selectionPreview = fieldState.selectionPreviewHighlightRange
                    val deletionPreview = fieldState.deletionPreviewHighlightRange
                    val highlightColor = fieldState.selectionBackgroundColor
                    val previewCollapsed = selectionPreview.collapsed
                    val offsetMapping = third as OffsetMapping
                    val layoutResult = layoutResultHolder.value
                    val rangeHighlight = fieldState.highlightPaint
                    val layoutInput = layoutResult.layoutInput
                    if (!previewCollapsed) {
                        rangeHighlight.color = highlightColor
                        // originalToTransformed converts offsets in the raw text into offsets in
                        // the visually transformed text, so the highlight lines up when a
                        // transformation inserts or hides characters.
                        val startX = offsetMapping.originalToTransformed(selectionPreview.min)
                        val endX = offsetMapping.originalToTransformed(selectionPreview.max)
                        // Equal transformed offsets mean the range is empty on screen, so no path
                        // is drawn.
                        if (startX != endX) {
                            canvas.drawPath(layoutResult.getPathForRange(startX, endX), rangeHighlight)
                        }
                    } else if (!deletionPreview.collapsed) {
                        // The deletion preview is tinted with the text color at a fifth of its
                        // alpha; for example, opaque black gives alpha 0.2. An unspecified text
                        // color falls back to black before the alpha is scaled.
                        val textColor = layoutInput.style.color
                        var boxedColor: Color? = textColor
                        // 16 is the packed value of an unspecified color
                        if (textColor == Color.Unspecified) {
                            boxedColor = null
                        }
                        val baseColor = boxedColor ?: Color.Black
                        rangeHighlight.color = baseColor.copy(alpha = baseColor.alpha * 0.2f)

                        val startX = offsetMapping.originalToTransformed(deletionPreview.min)
                        val endX = offsetMapping.originalToTransformed(deletionPreview.max)
                        if (startX != endX) {
                            canvas.drawPath(layoutResult.getPathForRange(startX, endX), rangeHighlight)
                        }
                    } else {
                        val fieldValue = second as TextFieldValue
                        if (!fieldValue.selection.collapsed) {
                            rangeHighlight.color = highlightColor
                            val selection = fieldValue.selection
                            val startX = offsetMapping.originalToTransformed(selection.min)
                            val endX = offsetMapping.originalToTransformed(selection.max)
                            if (startX != endX) {
                                canvas.drawPath(layoutResult.getPathForRange(startX, endX), rangeHighlight)
                            }
                        }
                    }

                    // packed width in the high 32 bits, height in the low 32 bits
                    val size = layoutResult.size
                    val paragraphs = layoutResult.multiParagraph
                    val widthPx = size.width
                    val heightPx = size.height

                    // Clipping is needed only when the laid-out text is larger than its box or was
                    // cut by maxLines, and overflow is not Visible. For example, a paragraph 120
                    // px wide in a 100 px box with Clip overflow is clipped to 100 px wide.
                    val shouldClip = (widthPx < paragraphs.width ||
                            paragraphs.didExceedMaxLines ||
                            heightPx < paragraphs.height) &&
                            layoutInput.overflow != TextOverflow.Visible
                    if (shouldClip) {
                        val clipRect = Rect(Offset.Zero, Size(widthPx.toFloat(), heightPx.toFloat()))
                        canvas.save()
                        canvas.clipRect(clipRect)
                    }
                    val spanStyle = layoutInput.style.spanStyle
                    val decoration = spanStyle.textDecoration
                    val foreground = spanStyle.textForegroundStyle
                    val textDecoration = decoration ?: TextDecoration.None
                    val shadow = spanStyle.shadow ?: Shadow.None
                    val drawStyle = spanStyle.drawStyle ?: Fill
                    // The finally block restores the canvas only if it was saved, so save and
                    // restore stay paired even when painting throws.
                    try {
                        val brush = foreground.brush
                        // A brush foreground is painted with its own alpha, or 1 when the
                        // foreground is unspecified. Otherwise a solid color is used, with black
                        // when no foreground color is set.
                        if (brush != null) {
                            val alpha = if (foreground !== TextForegroundStyle.Unspecified) foreground.alpha else 1.0f
                            paragraphs.paint(canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            val resolvedTextColor =
                                if (foreground !== TextForegroundStyle.Unspecified) foreground.color else Color.Black
                            paragraphs.paint(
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

            // Applies a batch of edit commands to the EditProcessor in first and gets the new
            // field value. It pushes that value to the input session, if there is one, and then
            // passes it to the change handler in second. The session is read from the ObjectRef at
            // call time, so whichever session is current then receives the update.
            7 -> {
                val commands = p1 as List<EditCommand>
                val session = (third as Ref.ObjectRef<*>).element as TextInputSession?
                val newValue = (first as EditProcessor).apply(commands)
                if (session != null) {
                    session.updateState(null, newValue)
                }
                (second as ValueChangeHandler).invoke(newValue)
                Unit
            }
            // Builds the style of a link from its interaction state. The base style is merged with
            // the focused style, then the hovered style, then the pressed style, and each later
            // merge overrides the earlier one. States that are not active add nothing; for
            // example, a blue base with an underlined hovered style gives blue underlined text
            // while hovered.
            8 -> {
                val styleScope = p1 as TextAnnotatorScope
                val range = second as AnnotatedRange
                val link = range.item as LinkAnnotation
                val linkStyles = link.styles
                val baseStyle: SpanStyle? = if (linkStyles != null) linkStyles.style else null
                val interaction = third as LinkStateInteractionSourceObserver

                var focusedStyle: SpanStyle? =
                    if (interaction.isFocused) link.styles?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }

                var hoveredStyle: SpanStyle? =
                    if (interaction.isHovered) link.styles?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }

                var pressedStyle: SpanStyle? = null
                if (interaction.isPressed) {
                    pressedStyle = link.styles?.pressedStyle
                }
                if (hoveredStyle != null) {
                    pressedStyle = hoveredStyle.merge(pressedStyle)
                }

                // The link range is restyled only when at least one layer produced a style.
                if (pressedStyle != null) {
                    styleScope.replaceStyle(pressedStyle, range.start, range.end)
                }

                Unit
            }
            // Dialog navigator effect. If the pending flag in first is set, transitions finish for
            // every current entry and the flag is cleared. The returned disposer reads the entries
            // again when it runs, so it completes the entries present at dispose time rather than
            // at setup time.
            9 -> {
                val pendingState = first as MutableValue
                val pending = pendingState.value as Boolean
                val navigator = third as DialogNavigator
                val entriesState: StateValue = second as MutableValue
                if (pending) {
                    for (entry in entriesState.value as List<NavBackStackEntry>) {
                        navigator.onTransitionComplete(entry)
                    }
                    pendingState.value = false
                }
                object : DisposableEffectResult {
                    override fun dispose() {
                        for (entry in entriesState.value as List<NavBackStackEntry>) navigator.onTransitionComplete(entry)
                    }
                }
            }

            // Drawer semantics. The pane title from first is always set. The Dismiss action is
            // added only while the drawer is open; it launches close in the scope from third and
            // returns true at once, without waiting for the animation.
            10 -> {

                val receiver = p1 as SemanticsPropertyReceiver
                receiver.paneTitle = first as String
                val drawerState = second as DrawerState

                if (drawerState.currentValue == DrawerValue.Open) {
                    val scope = third as CoroutineScope
                    val onClick = { scope.launch { drawerState.close() }; true }
                    val dismissKey = SemanticsActions.Dismiss
                    val action = AccessibilityAction(null, onClick)
                    receiver[dismissKey] = action
                }
                Unit
            }
            // Applies one animated scale from second to both axes, so scaling stays uniform. Alpha
            // comes from third and the transform origin from first.
            11 -> {
                val layer = p1 as GraphicsLayerScope
                val scaleAnimation = second as State<*>
                layer.scaleX = (scaleAnimation.value as Number).toFloat()
                layer.scaleY = (scaleAnimation.value as Number).toFloat()
                layer.alpha = ((third as State<*>).value as Number).toFloat()
                layer.transformOrigin = (first as MutableValue).value as TransformOrigin
                Unit
            }
            // Reads from the channel into the buffer and stores the byte count in the IntRef. Per
            // ReadableByteChannel, the count is -1 at end of stream. A Java SocketTimeoutException
            // is rethrown as Ktor's timeout exception with the request data attached, and any
            // other throwable is rethrown as is.
            12 -> {
                val buffer = p1 as ByteBuffer
                val bytesRead: Int
                try {
                    bytesRead = (second as ReadableByteChannel).read(buffer)
                } catch (e: Throwable) {
                    throw if (e is SocketTimeoutException) ktorSocketTimeout(third as HttpRequestData, e) else e
                }

                (first as Ref.IntRef).element = bytesRead
                Unit
            }

            // Adds the popup to the window manager with its layout params, then updates its
            // dismiss callback and layout direction. On dispose the popup's composition is
            // disposed before the window is dismissed.
            13 -> {
                val popupLayout = first as PopupLayout
                val params: WindowManager.LayoutParams = popupLayout.params
                popupLayout.context.getSystemService(WindowManager::class.java).addView(popupLayout, params)
                val layoutDirection = third as LayoutDirection
                popupLayout.updateParameters(second as () -> Unit, popupLayout.properties, popupLayout.testTag, layoutDirection)
                object : DisposableEffectResult {
                    override fun dispose() {
                        popupLayout.disposeComposition()
                        popupLayout.dismiss()
                    }
                }
            }

            // Emits a lazy list whose items are separated by a Spacer of the height in third. The
            // Spacer follows every item except the last, so 3 items get spacers after indices 0
            // and 1 only. Keys are the item positions, so an item's key changes when the list
            // shifts.
            14 -> {
                val scope = p1 as LazyListScope
                val items = first as List<*>
                val size = items.size

                val keyProvider = { index: Int -> index }

                // The content type is the runtime class of the item, and a null item gives a null
                // content type.
                val contentTypeProvider = { index: Int -> items[index]?.javaClass }

                val itemContent = second as androidx.compose.runtime.internal.ComposableLambda
                val spacing = third as Dp
                val itemsContent = { itemScope: LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int ->
                    itemContent.invoke(itemScope, items[index], composer, changed)
                    if (index < size - 1) callComposable(composer) { Spacer(Modifier.height(spacing)) }
                }

                val composable = ComposableLambda(-1091073711, itemsContent, true)
                (scope as LazyListScope).items(size, keyProvider, contentTypeProvider, composable as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }

            // Places a child dragged between anchors. During lookahead it uses the position of the
            // target anchor; otherwise it uses the current offset, and requireOffset throws if
            // that offset was never set. The offset applies only along the node's orientation, so
            // a horizontal offset of 42.6 places the child at x 43, y 0.
            15 -> {
                val scope = p1 as PlacementScope
                val lookingAhead = (first as MeasureScope).isLookingAhead
                val draggableNode = second as androidx.compose.material3.internal.DraggableAnchorsNode<Any?>
                val offset = if (lookingAhead) {
                    draggableNode.state.anchors.positionOf(draggableNode.state.targetValue)
                } else {
                    draggableNode.state.requireOffset()
                }

                val direction = draggableNode.orientation
                val x = if (direction == Orientation.Horizontal) offset else 0.0f
                val y = if (direction != Orientation.Vertical) 0.0f else offset

                with(scope) { (third as Placeable).place(x.roundToInt(), y.roundToInt()) }
                Unit

            }
            // Navigation options that pop the back stack up to and including a route. The route is
            // second, or third when second is null, and in that case third must be a String.
            16 -> {

                val options = p1 as NavOptionsBuilder
                val backQueue = (first as NavHostController).currentBackStack.value
                // The result of this walk over the back stack is not used.
                backQueue.any { entry ->
                    val route = (entry as NavBackStackEntry).destination.route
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
                options.popUpTo(popUpRoute ?: third as String) { inclusive = true }
                Unit
            }
            // Registers the search destination route in the graph. Its content is a ScreenContent
            // built from the same three captured values.
            17 -> {
                val graphBuilder = p1 as NavGraphBuilder
                val callbacks = third
                val appState = first
                val searchSettings = second
                val content = ScreenContent(appState, 9, searchSettings, callbacks)
                GraphRoutes.composable(graphBuilder, "search_destination", null, null, ComposableLambda(2106967433, content, true), 6)
                Unit
            }
            // Post-action routing that depends on the content type state in second. If that type
            // is not free, the app navigates up. Otherwise it opens the subscription deep link
            // with the content type as an Int and the login flag read from third.
            18 -> {
                val contentTypeState: StateValue = second as MutableValue
                val free = contentTypeValue(contentTypeState).isFree()
                val navigator = first as AppNavigator
                if (!free) {
                    navigator.navController.navigateUp()
                } else {
                    val flag = isUserLoggedIn(third as StateValue)
                    navigator.navigateToSubscription(
                        (contentTypeState.value as Number).toInt(),
                        flag,
                        "subscription_destination_deeplink"
                    )
                }
                Unit
            }
            // p1 is the clicked character offset. getStringAnnotations(offset, offset) returns the
            // annotations that cover it, and only the first is checked. Tags other than the two
            // below are ignored.
            19 -> {
                val offset = (p1 as Number).toInt()
                val annotation = (first as AnnotatedString).getStringAnnotations(offset, offset).firstOrNull() as AnnotatedRange?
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

            // Calls the lambda held in the state in third whenever the owner's lifecycle emits the
            // event in second. The lambda is read when the event arrives, so a newer lambda takes
            // effect without registering again. Dispose removes the observer.
            20 -> {
                val entriesState = third as StateValue
                val lifecycleValue = second as androidx.lifecycle.Lifecycle.Event
                val observer = LifecycleEventObserver { _, event -> if (event == lifecycleValue) (entriesState.value as () -> Unit).invoke() }
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                object : DisposableEffectResult {
                    override fun dispose() {
                        owner.lifecycle.removeObserver(observer)
                    }
                }
            }

            // Registers a child saveable registry under the key in second. A key already
            // registered throws. Any earlier saved state for the key is dropped on registration.
            // On dispose the registry is removed and its performSave result is stored in
            // savedStates under the same key.
            21 -> {

                val store = first as SaveableStateStore
                if (store.registries.containsKey(second)) {
                    throw IllegalArgumentException("Key $second was used multiple times ")
                }
                store.savedStates.remove(second)
                val registries = store.registries
                val registry = third as SaveableStateRegistry
                registries[second] = registry
                object : DisposableEffectResult {
                    override fun dispose() {
                        store.registries.remove(second)
                        store.savedStates[second] = registry.performSave()
                    }
                }
            }
            // Adds the back callback through the dispatcher, tied to the owner's lifecycle.
            // Disposing removes the callback.
            22 -> {

                val dispatcher = first as OnBackPressedDispatcher
                val owner = second as LifecycleOwner
                val callback = third as OnBackPressedCallback
                dispatcher.addCallback(owner, callback)
                object : DisposableEffectResult {
                    override fun dispose() {
                        callback.remove()
                    }
                }
            }

            // Draws an embedded Android view onto the Compose canvas, but only when the view is
            // not GONE and the layout node's owner is an AndroidComposeView. isDrawing is true
            // only for the duration of that draw.
            23 -> {
                val canvas: Canvas = (p1 as DrawScope).drawContext.canvas
                val holder = first as AndroidViewHolder
                if (holder.view.visibility != View.GONE) {
                    holder.isDrawing = true
                    val owner: Owner? = (second as LayoutNode).owner
                    val composeView = owner as? AndroidComposeView
                    if (composeView != null) {
                        val nativeCanvas: android.graphics.Canvas = canvas.nativeCanvas
                        composeView.drawAndroidView(third as AndroidViewHolder, nativeCanvas)
                    }
                    holder.isDrawing = false
                }
                Unit
            }
            // Starts hiding the sheet and then calls the callback with the checked value
            // immediately, without waiting for the hide animation to finish.
            24 -> {
                val checked = p1 as Boolean
                val sheetController = third as androidx.compose.material3.SheetState
                (first as CoroutineScope).launch { sheetController.hide() }
                (second as (Boolean) -> Unit).invoke(checked)
                Unit
            }

            // Drag-and-drop hit test used while visiting descendants. The first node the manager
            // is interested in that is attached and whose root-space bounds contain the event
            // point is stored in first, and the traversal stops. For example, a node at (10, 20)
            // with size 100×50 contains the point (50, 40).
            25 -> {

                val traversable = p1 as TraversableNode
                val node = traversable as DragAndDropNode
                val manager = (second as DragAndDropNode).requireOwner().dragAndDropManager
                if (manager.isInterestedNode(node)) {
                    val event = (third as DragAndDropEvent).dragEvent as DragEvent
                    if (node.node.isAttached && node.requireLayoutCoordinates().let { Rect(it.positionInRoot(), it.size.toSize()) }.contains(Offset(event.x, event.y))) {
                        (first as Ref.ObjectRef<Any?>).element = traversable
                        return TraverseDescendantsAction.CancelTraversal
                    }
                }
                TraverseDescendantsAction.ContinueTraversal
            }
            // Focus search visitor. The node in first is skipped and yields false. Reaching the
            // root focus node throws. Any other node yields whatever the predicate in third
            // returns.
            26 -> {
                val target = p1 as FocusTargetNode
                var found = false
                if (target != (first as FocusTargetNode?)) {
                    if (target == (second as FocusOwnerImpl).rootFocusNode) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    found = (third as (FocusTargetNode) -> Any?).invoke(target) as Boolean
                }
                found
            }
            // Tags an analytics click event. A null title, content id or component title is sent
            // as an empty string.
            27 -> {
                val event = p1 as TrackEvent
                event.name = "action.click.item"

                event.put("componentTitle", (first as String?).orEmpty())

                event.put("contentId", (second as String?).orEmpty())
                event.put("title", (third as String?).orEmpty())
                Unit
            }
            // Layer transform where each state is optional. A missing state leaves its property
            // neutral: alpha 1, scale 1 on both axes, or a centered transform origin.
            28 -> {
                val layer = p1 as GraphicsLayerScope
                val alphaState = first as AnimatedState?
                layer.alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f

                val scaleState = second as AnimatedState?
                layer.scaleX = if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f
                layer.scaleY = if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f
                val originState = third as AnimatedState?
                layer.transformOrigin = if (originState != null) originState.value as TransformOrigin else TransformOrigin.Center
                Unit
            }
            else -> {
                // Any other tag filters search items for the typed query. The raw text is stored
                // in second. An item is kept when its title contains the trimmed query, ignoring
                // case, and the kept items are written to third. For example, the query " Ahmed "
                // matches a title containing "ahmed".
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
                        filtered.add(element)
                    }
                }

                (third as MutableValue).value = filtered
                Unit
            }
        }

    }

}
