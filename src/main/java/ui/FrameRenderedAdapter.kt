/*
 * A single one-argument function whose caseIndex, fixed at construction, picks one of nineteen
 * unrelated jobs, the last branch taking every index not listed. Each job casts the captured value
 * and the argument to the types it needs, so a caseIndex that does not match them fails at the
 * cast. The jobs include building an Oklab colour, applying state updates, describing a serial
 * element, building border drawing for a cache draw scope, clicks, scroll deltas, key events,
 * filtering reflected methods, store dispatch, a navigation destination and a package name lookup.
 * State that lasts between calls lives in the captured objects, such as the node's BorderCache and
 * the scroll remainder.
 */
package ui

import actions.IndexAction

import android.os.Build

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.navigation.NavGraphBuilder

import app.compose.lambda.ComposableLambda

import descriptors.ClassNode

import editing.EditorState
import editing.HandleDragState

import foundation.BorderCache
import foundation.BorderNode
import foundation.ClickNode
import foundation.ClickNodeBase
import foundation.ScrollPosition

import gestures.PressPosition
import gestures.PressState

import java.lang.reflect.Method
import java.util.Arrays
import java.util.LinkedHashMap

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

import mappings.TypeMappings

import nameops.NameOps

import org.jetbrains.kotlin.name.FqName

import app.graph.NavGraphBuilders

import packages.PackageIndex

import androidx.compose.ui.draw.DrawResult

import app.compose.ScreenLambda


import state.StateHolder
import state.StateUpdate

import store.StoreImpl

import storeaccess.StoreLocator

import subscriptions.SubscriptionsSerializer

import upload.UploadController

import views.ViewCollector

class FrameRenderedAdapter(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // Components map as v1 alpha and v2 lightness, both clamped to 0..1, and v3 and v4
                // the a and b axes, clamped to -0.5..0.5; for example v2 of 1.2 becomes 1.0 and v3
                // of -0.7 becomes -0.5.
                val caseArg = o as AnimationVector4D
                val first = caseArg.v2.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                val second =
                    caseArg.v3.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
                val third =
                    caseArg
                        .v4
                        .coerceAtLeast(-0.5f)
                        .coerceAtMost(0.5f)
                val alpha = caseArg.v1.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                // The colour is built in the Oklab space and then converted into the captured
                // colour space.
                Color(first, second, third, alpha, ColorSpaces.Oklab).convert(captured as ColorSpace)
            }
            1 -> {
                // The update is applied to the holder before the optional listener runs, so the
                // listener is handed the same update while the holder already reflects it.
                val caseArg = o as StateUpdate
                val holder = captured as StateHolder
                holder.applyUpdate(caseArg)
                val listener = holder.onUpdate
                if (listener != null) {
                    @Suppress("UNCHECKED_CAST")
                    (listener as (Any?) -> Any?).invoke(caseArg)
                }
                Unit
            }
            2 -> {
                val caseArg = o as ClassSerialDescriptorBuilder
                // Declares one element named subscriptions whose descriptor is a list of the
                // serializer's item type, with no annotations and not marked optional.
                val caseContext = ListSerializer((captured as SubscriptionsSerializer).itemSerializer)
                caseArg.element("subscriptions", caseContext.descriptor, emptyList(), false)
                Unit
            }
            3 -> {
                val scope = o as CacheDrawScope
                val node = captured as BorderNode
                val width = node.width
                val result: DrawResult
                // The border is built only when the width scaled by density is not negative and
                // the smaller side is positive; otherwise the result just draws the content.
                if (scope.density * width >= 0.0f && scope.size.minDimension > 0.0f) {
                    val strokeWidth: Float
                    // A width of zero means a one-pixel hairline; other widths are converted to
                    // pixels and rounded up, for example width 1 at density 2.75 gives 2.75 and
                    // then 3.
                    if (node.width == 0.0f) {
                        strokeWidth = 1.0f
                    } else {
                        strokeWidth = Math.ceil((scope.density * node.width).toDouble()).toFloat()
                    }
                    val minDimension = scope.size.minDimension
                    // The stroke never exceeds half the smaller side, rounded up: in a 40 by 5
                    // area a 4 pixel stroke is capped at ceil(2.5), which is 3.
                    val strokeWidthPx = Math.min(strokeWidth, Math.ceil((minDimension / 2.0f).toDouble()).toFloat())
                    // A stroke is centred on its line, so the rectangle is inset by half of it;
                    // for a 100 by 50 area and a 4 pixel stroke, topLeft is (2, 2) and borderSize
                    // is 96 by 46.
                    val halfStroke = strokeWidthPx / 2.0f
                    val topLeft = Offset(halfStroke, halfStroke)
                    val borderSize = Size(
                        scope.size.width - strokeWidthPx,
                        scope.size.height - strokeWidthPx,
                    )
                    // Because the cap above rounds up, two strokes can exceed an odd smaller side:
                    // smaller side 5 caps the stroke at 3, doubleStroke is 6, and 6 is greater
                    // than 5.
                    val doubleStroke = strokeWidthPx * 2.0f
                    // The stroke covers the whole shape, so it is drawn as a fill
                    val fillArea = doubleStroke > scope.size.minDimension
                    // The outline is created at the full area size in the scope's layout direction
                    // and density, and each of its three kinds below gets its own drawing.
                    val outline = node.shape.createOutline(scope.size, scope.layoutDirection, scope)
                    // A generic path outline is either filled directly or, for a real border, its
                    // stroke is rendered into an offscreen bitmap that is then drawn over the
                    // content.
                    if (outline is Outline.Generic) {
                        val brush = node.brush
                        if (!fillArea) {
                            val config: ImageBitmapConfig
                            val tint: ColorFilter?
                            if (brush is SolidColor) {
                                val color = brush.value
                                // A solid colour is drawn once into an alpha mask and tinted.
                                tint = ColorFilter.tint(color, BlendMode.SrcIn)
                                config = ImageBitmapConfig.Alpha8
                            } else {
                                config = ImageBitmapConfig.Argb8888
                                tint = null
                            }
                            val path = outline.path
                            val bounds = path.getBounds()
                            // The cache lives on the node and is created on first use, so its
                            // path, bitmap, canvas and draw scope are reused when the same node
                            // builds again.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = Path()
                                pathCache.borderPath = borderPath
                            }
                            val nativePath = borderPath
                            // borderPath is reset and rebuilt each time as the outline's bounding
                            // rectangle minus the outline itself, which leaves only the area
                            // outside the shape.
                            nativePath.reset()
                            borderPath.addRect(bounds)
                            nativePath.op(nativePath, path, PathOperation.Difference)
                            // The bitmap is held in a reference that the content draw lambda below
                            // reads.
                            val imageRef = Ref.ObjectRef<ImageBitmap>()
                            // The image size is the bounds rounded up on each side, for example
                            // 10.2 by 7.0 becomes 11 by 7.
                            val imageSize = IntSize(
                                Math.ceil(bounds.width.toDouble()).toFloat().toInt(),
                                Math.ceil(bounds.height.toDouble()).toFloat().toInt(),
                            )
                            val drawCache = node.cache!!
                            var image = drawCache.image
                            var canvas = drawCache.canvas
                            val currentConfig: ImageBitmapConfig? = image?.config
                            var compatible = false
                            // An existing image whose config is Argb8888 counts as compatible with
                            // either request. Otherwise its config must equal the requested one,
                            // and a missing image is never compatible.
                            if (currentConfig == null || currentConfig != ImageBitmapConfig.Argb8888) {
                                val checkedConfig: ImageBitmapConfig? = image?.config
                                if (checkedConfig != null && config == checkedConfig) {
                                    compatible = true
                                }
                            } else {
                                compatible = true
                            }
                            // Reuses the cached image only if it is large enough and has a fitting config
                            if (image == null || canvas == null ||
                                scope.size.width > image.width.toFloat() ||
                                scope.size.height > image.height.toFloat() ||
                                !compatible
                            ) {
                                // A new bitmap is sized to the rounded-up outline bounds, not to
                                // the whole area, and replaces both the cached image and its
                                // canvas.
                                val created = ImageBitmap(
                                    imageSize.width,
                                    imageSize.height,
                                    config,
                                )
                                drawCache.image = created
                                canvas = Canvas(created)
                                drawCache.canvas = canvas
                                image = created
                            }
                            // The draw scope is kept in the cache as well and created only once.
                            var drawScope = drawCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                drawCache.drawScope = drawScope
                            }
                            // The scope is given the rounded-up bounds size, which may be smaller
                            // than a reused bitmap.
                            val scopeSize = imageSize.toSize()
                            val layoutDirection = scope.layoutDirection
                            // The cached drawScope is shared across draws; draw sets its density,
                            // direction, canvas and size for this drawing and puts the previous
                            // ones back after it.
                            drawScope.draw(scope, layoutDirection, canvas, scopeSize) {
                                // Clearing the whole drawing area first removes whatever a reused
                                // bitmap held from an earlier draw.
                                drawRect(color = Color.Black, size = scopeSize, style = Fill, blendMode = BlendMode.Clear)
                                // Translating by the negative bounds origin moves the path into
                                // the image's own origin. For example, bounds at left 5 and top 3
                                // give a translation of (-5, -3), which is undone afterwards.
                                val translateX = -bounds.left
                                val translateY = -bounds.top
                                translate(translateX, translateY) {
                                    val outlinePath = outline.path
                                    // The stroke is twice the border width because it is centred
                                    // on the path; the half lying outside the outline is cleared
                                    // next, which leaves the full width inside.
                                    drawPath(
                                        path = outlinePath,
                                        brush = brush,
                                        style = Stroke(doubleStroke),
                                    )
                                    // The clear path is enlarged about the centre by one pixel in
                                    // each dimension, half a pixel per side; for a 100 by 40 image
                                    // the factors are 1.01 and 1.025.
                                    val scaleX = (size.width + 1.0f) / size.width
                                    val scaleY = (size.height + 1.0f) / size.height
                                    val pivot = center
                                    // The scale reaches only this drawPath, which clears the
                                    // area outside the outline.
                                    scale(scaleX, scaleY, pivot) {
                                        drawPath(
                                            path = borderPath,
                                            brush = brush,
                                            blendMode = BlendMode.Clear,
                                        )
                                    }
                                }
                            }
                            // prepareToDraw is called once drawing into the bitmap is finished and
                            // before the content draw uses it.
                            image.prepareToDraw()
                            imageRef.element = image
                            // Content is drawn first and the border image over it, moved back to
                            // the bounds origin; srcSize limits it to the rounded-up bounds of a
                            // possibly larger bitmap, and the tint colours the alpha mask for a
                            // solid colour while other brushes draw the ARGB image untinted.
                            result = scope.onDrawWithContent {
                                drawContent()
                                translate(bounds.left, bounds.top) {
                                    drawImage(imageRef.element, srcSize = imageSize, colorFilter = tint)
                                }
                            }
                        } else {
                            // When the stroke covers the shape, the outline path is simply filled
                            // with the brush and no bitmap is used.
                            result = scope.onDrawWithContent {
                                drawContent()
                                drawPath(outline.path, brush)
                            }
                        }
                    } else if (outline is Outline.Rounded) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // A simple rounded rect is drawn with a single radius, the top left one,
                        // for all corners.
                        if (roundRect.isSimple) {
                            // The stroke and radius are computed once here, outside the draw
                            // lambda, which reuses them on each draw.
                            val stroke = Stroke(strokeWidthPx)
                            val cornerRadius = roundRect.topLeftCornerRadius
                            result = scope.onDrawWithContent {
                                drawContent()
                                // In the remaining case the round rect is stroked along the inset
                                // rectangle with each radius reduced by half the stroke, for
                                // example radius 10 with a 4 pixel stroke becomes 8.
                                when {
                                    fillArea -> drawRoundRect(brush, cornerRadius = cornerRadius)
                                    // Corners tighter than half the stroke: the inner rect is cut
                                    // out of a filled rounded rect.
                                    cornerRadius.x < halfStroke ->
                                        clipRect(
                                            strokeWidthPx,
                                            strokeWidthPx,
                                            size.width - strokeWidthPx,
                                            size.height - strokeWidthPx,
                                            ClipOp.Difference,
                                        ) {
                                            // Drawn at full size; the clip keeps only the band of
                                            // stroke width along each edge.
                                            drawRoundRect(brush, cornerRadius = cornerRadius)
                                        }
                                    else -> drawRoundRect(
                                        brush,
                                        topLeft,
                                        borderSize,
                                        shrink(halfStroke, cornerRadius),
                                        style = stroke,
                                    )
                                }
                            }
                        } else {
                            // Round rects with differing corners are drawn as a path: the outer
                            // round rect, minus, unless the area is filled, an inner one inset by
                            // the stroke width.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = Path()
                                pathCache.borderPath = borderPath
                            }
                            val nativePath = borderPath
                            nativePath.reset()
                            nativePath.addRoundRect(roundRect)
                            if (!fillArea) {
                                // A fresh inner path is created on each build; only borderPath is
                                // cached.
                                val innerPath = Path()
                                val innerRight = roundRect.width - strokeWidthPx
                                val innerBottom = roundRect.height - strokeWidthPx
                                // Each inner radius is its outer radius less the full stroke
                                // width, not below zero: radius 12 with a 4 pixel stroke gives 8,
                                // radius 3 gives 0.
                                val innerRadius1 = shrink(strokeWidthPx, roundRect.topLeftCornerRadius)
                                val innerRadius2 = shrink(strokeWidthPx, roundRect.topRightCornerRadius)
                                val innerRadius4 = shrink(strokeWidthPx, roundRect.bottomLeftCornerRadius)
                                val innerRadius3 = shrink(strokeWidthPx, roundRect.bottomRightCornerRadius)
                                // RoundRect takes its corners as top left, top right, bottom
                                // right, bottom left, which is why innerRadius3 is passed before
                                // innerRadius4.
                                innerPath.addRoundRect(
                                    RoundRect(
                                        strokeWidthPx,
                                        strokeWidthPx,
                                        innerRight,
                                        innerBottom,
                                        innerRadius1,
                                        innerRadius2,
                                        innerRadius3,
                                        innerRadius4,
                                    ),
                                )
                                nativePath.op(nativePath, innerPath, PathOperation.Difference)
                            }
                            // The finished path is filled, so the ring between the two round rects
                            // forms the border.
                            result = scope.onDrawWithContent {
                                drawContent()
                                drawPath(nativePath, brush)
                            }
                        }
                    } else {
                        // Rectangle is the only kind left; any other outline throws here.
                        if (outline !is Outline.Rectangle) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // A filled border covers the whole area from the origin; otherwise a
                        // stroke of the capped width follows the rectangle inset by half of it.
                        val rectTopLeft = if (fillArea) Offset.Zero else topLeft
                        val rectSize = if (fillArea) scope.size else borderSize
                        val style: DrawStyle =
                            if (fillArea) {
                                Fill
                            } else {
                                Stroke(strokeWidthPx)
                            }
                        result = scope.onDrawWithContent {
                            drawContent()
                            drawRect(brush, rectTopLeft, rectSize, style = style)
                        }
                    }
                } else {
                    result = scope.onDrawWithContent { drawContent() }
                }
                result
            }
            4 -> {
                // The click action runs only while the node is enabled; either way the result is
                // Unit.
                val node: ClickNodeBase = captured as ClickNode
                if (node.enabled) {
                    node.onClick.invoke()
                }
                Unit
            }
            5 -> {
                // The delta is added to the current value and to the fractional remainder left by
                // earlier calls, then clamped to zero through the maximum.
                val delta = (o as Number).toFloat()
                val scroll = captured as ScrollPosition
                val target = scroll.valueState.intValue + delta + scroll.accumulator
                val clamped = target.coerceIn(0.0f, scroll.maxValueState.intValue.toFloat())
                val withinBounds = target == clamped
                val valueState = scroll.valueState
                val consumed = clamped - valueState.intValue
                // Only whole steps reach the state: for value 10, delta 2.3, remainder 0.4 and
                // maximum 100, the target is 12.7, consumed is 2.7, the value becomes 13 and the
                // remainder -0.3.
                val rounded = Math.round(consumed)
                valueState.intValue = valueState.intValue + rounded
                // Keeps the fractional part for the next delta
                scroll.accumulator = consumed - rounded
                // Within bounds the whole delta counts as used; at an edge only the clamped
                // movement is returned, so value 10, maximum 12 and delta 5 with no remainder give
                // 2.
                if (!withinBounds) consumed else delta
            }
            6 -> {
                // A reflected method is accepted unless it is synthetic or, on an enum class,
                // values taking no parameters or valueOf taking one String; other overloads with
                // those names stay accepted.
                val method = o as Method
                val synthetic = method.isSynthetic
                var accepted = false
                if (!synthetic) {
                    if ((captured as ClassBasedDeclarationContainer).jClass.isEnum) {
                        val name = method.name
                        val isEnumMember: Boolean
                        if (name == "values") {
                            isEnumMember = method.parameterTypes.size == 0
                        } else if (name == "valueOf") {
                            isEnumMember = Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                        } else {
                            isEnumMember = false
                        }
                        if (!isEnumMember) {
                            accepted = true
                        }
                    } else {
                        accepted = true
                    }
                }
                accepted
            }
            7 -> {
                // The store action is dispatched before the captured callback runs.
                val index = (o as Number).toInt()
                val store = StoreLocator.store()
                val action = IndexAction(index, 6)
                (store as StoreImpl).dispatch(action)
                (captured as () -> Any?).invoke()
                Unit
            }
            8 -> {
                val builder = o as NavGraphBuilder
                // The captured function becomes the screen content, wrapped in a composable lambda
                // and registered on the builder under a fixed route.
                val content = ScreenLambda(captured as Function0<*>, 22)
                NavGraphBuilders.composable(builder, "magic-sign-in_destination", null, null, ComposableLambda(397067907, content, true), 6)
                Unit
            }
            9 -> {
                val position = o as Offset
                (captured as PressState).position.value = PressPosition(position)
                Unit
            }
            // The platform key event is wrapped into a Compose KeyEvent before the captured
            // handler sees it.
            10 -> {
                (captured as (KeyEvent) -> Any?).invoke(
                    KeyEvent(
                        (o as NativeKeyEvent),
                    ),
                )
                Unit
            }
            // The argument is ignored and only the captured callback runs.
            11 -> {
                (captured as () -> Any?).invoke()
                Unit
            }
            // The latest layout coordinates replace any earlier ones on the editor's layout state.
            12 -> {
                (captured as EditorState).layoutState.coordinates = (o as LayoutCoordinates)
                Unit
            }
            13 -> {
                val position = o as Offset
                val handleState = captured as HandleDragState
                // The drag start and the handle come from the state itself; only the current
                // pointer position comes from the argument, and the result of adjust is returned.
                handleState.adjust(
                    handleState.startPosition,
                    position,
                    handleState.handle,
                )
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as ArrayList<Any?>
                // The list is appended to the collector's own collection, which is returned, so
                // repeated calls keep adding to the same collection instead of replacing it.
                val collected = (captured as ViewCollector).collected
                collected.addAll(list)
                collected
            }
            // Resumes the suspended caller with Unit; the argument is not used.
            15 -> {
                (captured as Continuation<Unit>).resumeWith(Result.success(Unit))
                Unit
            }
            16 -> {
                // True posts the upload message and false posts the retry limit message.
                val message = if (o as Boolean) "#!upload" else "#!maxRetryAttemptReached"
                (captured as UploadController).notifier.post(message)
                Unit
            }
            17 -> {
                // The argument is ignored; the result is whether the node's fully qualified name
                // is a key of the mapped keys.
                TypeMappings.mappedKeys.containsKey((captured as ClassNode).fqName)
            }
            else -> {
                // A null argument throws here.
                val name = (o as FqName?)!!
                val index = captured as PackageIndex
                // Keeps the entries keyed by the name itself or by its parent
                val matching: MutableMap<Any?, Any?> = LinkedHashMap()
                // An entry is kept when its key equals the name or the name's parent, in insertion
                // order; for name a.b.c, keys a.b.c and a.b match while a does not. The empty root
                // name has no parent, so only an exact key can match it.
                for (entry in (index.byName as Map<*, *>).entries) {
                    val key = entry.key as FqName
                    if (name != key) {
                        val parent = if (name.asString().isNotEmpty()) name.parent() else null
                        if (parent != key) {
                            continue
                        }
                    }
                    matching[entry.key] = entry.value
                }
                // No matching entry leads to a null result.
                val candidates: Map<Any?, Any?>? = if (matching.isEmpty()) null else matching
                var value: Any? = null
                if (candidates != null) {
                    // Picks the entry with the shortest relative name
                    val iterator = candidates.entries.iterator()
                    var best: Map.Entry<Any?, Any?>?
                    if (!iterator.hasNext()) {
                        best = null
                    } else {
                        best = iterator.next()
                        if (iterator.hasNext()) {
                            var shortest = NameOps.tail(best.key as FqName, name).asString().length
                            do {
                                val next = iterator.next()
                                val length = NameOps.tail(next.key as FqName, name).asString().length
                                // The comparison is strict, so on equal lengths the earliest entry
                                // wins.
                                if (shortest > length) {
                                    best = next
                                    shortest = length
                                }
                            } while (iterator.hasNext())
                        }
                    }
                    if (best != null) {
                        value = best.value
                    }
                }
                value
            }
        }

    /** [radius] made smaller by [value] on both axes, not below zero. */
    private fun shrink(value: Float, radius: CornerRadius): CornerRadius =
        CornerRadius(Math.max(0.0f, radius.x - value), Math.max(0.0f, radius.y - value))
}
