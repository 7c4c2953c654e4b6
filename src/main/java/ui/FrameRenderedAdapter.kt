package ui

import actions.IndexAction

import android.graphics.PorterDuffColorFilter
import android.os.Build

import animation.Vector4D

import borderdraw.CachedPathBorder

import cache.DrawCacheScope

import callbacks.ActionCallback

import colors.ColorSpaceList
import colors.ColorSpaceModel

import app.compose.lambda.ComposableLambda

import corners.CornerOps

import coroutines.CancellableTask

import descriptors.ClassNode

import drawscope.CanvasScope
import drawscope.DrawScopeCalls
import drawscope.FillStyle
import drawscope.PaintStyle
import drawscope.StrokeStyle

import editing.EditorState
import editing.HandleDragState

import eventhandlers.EventHandler

import events.InputEventWrapper

import foundation.BorderCache
import foundation.BorderNode
import foundation.ClickNode
import foundation.ClickNodeBase
import foundation.EmptyBorderDraw
import foundation.RoundRectBorderDraw
import foundation.ScrollPosition

import geometry.Point
import geometry.RoundedRect
import geometry.SizeOps

import gestures.PressPosition
import gestures.PressState

import graphics.BitmapImage
import app.effects.ColorValue
import graphics.GraphicsFunctions
import graphics.GraphicsPath
import graphics.ImageConfig
import graphics.NativePath
import graphics.OutlineDraw
import graphics.PathOutline
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.TintFilter
import graphics.TintFilterApi29

import handlers.CompletionCallback

import helpers.CommonHelpers

import inputs.InputEvent

import intgeom.IntSizeOps

import items.ItemSerializer

import java.lang.reflect.Method
import java.util.Arrays
import java.util.LinkedHashMap

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import layoutnode.NodeCoordinates

import mappings.TypeMappings

import mathutil.RectMath
import mathutil.SizeMath

import nameops.NameOps

import names.QualifiedName

import navhost.NavGraphBuilders

import navigation.GraphBuilder

import packages.PackageIndex

import reflection.ReflectedClass

import render.DrawResult

import app.compose.ScreenLambda

import ui.DescriptorBuilder

import serializers.Descriptor

import shared.SharedOps

import signin.SignInController

import state.StateHolder
import state.StateUpdate

import store.StoreImpl

import storeaccess.StoreLocator

import subscriptions.SubscriptionsSerializer

import transforms.CanvasTransform

import units.DpUnit

import upload.UploadController

import views.ViewCollector

/**
 * One lambda class whose behaviour is picked by caseIndex. The captured value is cast to a
 * different type in each case, so a caseIndex paired with the wrong captured type fails with
 * ClassCastException only when invoked.
 */
class FrameRenderedAdapter(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val caseArg = o as Vector4D
                // v2 is clamped to 0..1, v3 and v4 to -0.5..0.5, and v1, used as alpha, to 0..1.
                // For example, v3 = 0.7 becomes 0.5.
                val first = caseArg.v2.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                val second =
                    caseArg.v3.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
                val third =
                    caseArg
                        .v4
                        .coerceAtLeast(-0.5f)
                        .coerceAtMost(0.5f)
                val alpha = caseArg.v1.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                // The colour is built in ColorSpaceList.vectorSpace and then converted into the
                // captured colour space.
                ColorValue(
                    ColorValue.convert(
                        GraphicsFunctions.color(first, second, third, alpha, ColorSpaceList.vectorSpace),
                        captured as ColorSpaceModel,
                    ),
                )
            }
            1 -> {
                val caseArg = o as StateUpdate
                val holder = captured as StateHolder
                // The update is applied before the optional listener runs, so the listener sees
                // the holder already changed.
                holder.applyUpdate(caseArg)
                val listener = holder.onUpdate
                if (listener != null) {
                    @Suppress("UNCHECKED_CAST")
                    (listener as (Any?) -> Any?).invoke(caseArg)
                }
                Unit
            }
            2 -> {
                val caseArg = o as DescriptorBuilder
                val caseContext = CommonHelpers.serializerFor((captured as SubscriptionsSerializer).itemSerializer as ItemSerializer)
                // Registers a single element named "subscriptions" using the descriptor of the
                // captured item serializer.
                caseArg.element("subscriptions", caseContext.descriptor as Descriptor, emptyList(), false)
                Unit
            }
            3 -> {
                val scope = o as DrawCacheScope
                val node = captured as BorderNode
                val width = node.width
                val result: DrawResult
                // Nothing is drawn when the scaled width is negative or either side of the area is
                // zero.
                if (scope.density * width >= 0.0f && SizeOps.minDimension(scope.params.getSize_NH_jbRc()) > 0.0f) {
                    val strokeWidth: Float
                    // A width of exactly zero still draws a one pixel border.
                    if (DpUnit.areEqual(node.width, 0.0f)) {
                        strokeWidth = 1.0f
                    } else {
                        // Rounded up to whole pixels. For example, density 2.5 times width 1.5
                        // gives 3.75, which becomes 4.
                        strokeWidth = Math.ceil((scope.density * node.width).toDouble()).toFloat()
                    }
                    val minDimension = SizeOps.minDimension(scope.params.getSize_NH_jbRc())
                    // The stroke is capped at half the smaller side, rounded up. In a 30 by 10
                    // area, a stroke of 8 becomes min(8, 5) = 5.
                    val strokeWidthPx = Math.min(strokeWidth, Math.ceil((minDimension / 2.0f).toDouble()).toFloat())
                    // Insetting by half the stroke keeps a centred stroke inside the area. For 100
                    // by 40 with stroke 4, the top left is (2, 2) and the size is 96 by 36.
                    val halfStroke = strokeWidthPx / 2.0f
                    val topLeft = SharedOps.offset(halfStroke, halfStroke)
                    val borderSize = SizeMath.size(
                        SizeOps.width(scope.params.getSize_NH_jbRc()) - strokeWidthPx,
                        SizeOps.height(scope.params.getSize_NH_jbRc()) - strokeWidthPx,
                    )
                    val doubleStroke = strokeWidthPx * 2.0f
                    // The stroke covers the whole shape, so it is drawn as a fill
                    val fillArea = doubleStroke > SizeOps.minDimension(scope.params.getSize_NH_jbRc())
                    val outline = node.shape.createOutline(scope.params.getSize_NH_jbRc(), scope.params.layoutDirection, scope)
                    // Only generic path outlines are rendered into a cached image. Rounded and
                    // rectangular outlines are drawn directly.
                    if (outline is PathOutline) {
                        val brush = node.brush
                        if (!fillArea) {
                            val config: Int
                            val tint: TintFilter?
                            if (brush != null) {
                                val color = brush.color
                                tint = TintFilter(
                                    color,
                                    5,
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        TintFilterApi29.INSTANCE.create(color, 5)
                                    } else {
                                        PorterDuffColorFilter(GraphicsFunctions.toArgb(color), GraphicsFunctions.toPorterDuffMode(5))
                                    },
                                )
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            val path = outline.path
                            val bounds = path.bounds()
                            // The cache and its path are created once and reused. reset clears the
                            // previous frame's contents before the path is rebuilt.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = GraphicsFunctions.newPath()
                                pathCache.borderPath = borderPath
                            }
                            val nativePath = borderPath as NativePath
                            nativePath.reset()
                            GraphicsPath.addRect(borderPath, bounds)
                            nativePath.op(nativePath, path, 0)
                            val imageRef = Ref.ObjectRef<Any?>()
                            // The image size is the bounds rounded up on each side, for example
                            // 10.2 by 7.0 becomes 11 by 7. Width is packed into the high 32 bits
                            // and height into the low 32 bits, and it is unpacked that way when
                            // the image is created.
                            val imageSize = IntSizeOps.pack(
                                Math.ceil(bounds.width().toDouble()).toFloat().toInt(),
                                Math.ceil(bounds.height().toDouble()).toFloat().toInt(),
                            )
                            val drawCache = node.cache!!
                            var image = drawCache.image
                            var canvas = drawCache.canvas
                            val currentConfig: ImageConfig? =
                                if (image != null) ImageConfig((image as BitmapImage).config()) else null
                            var compatible = false
                            // An existing image whose config is 0 counts as compatible with either
                            // request. Otherwise its config must equal the requested one, and a
                            // missing image is never compatible.
                            if (currentConfig == null || !ImageConfig.isSame(currentConfig.value, 0)) {
                                val checkedConfig: ImageConfig? =
                                    if (image != null) ImageConfig((image as BitmapImage).config()) else null
                                if (checkedConfig != null && config == checkedConfig.value) {
                                    compatible = true
                                }
                            } else {
                                compatible = true
                            }
                            // Reuses the cached image only if it is large enough and has a fitting config
                            if (image == null || canvas == null ||
                                SizeOps.width(scope.params.getSize_NH_jbRc()) > (image as BitmapImage).bitmap.width.toFloat() ||
                                SizeOps.height(scope.params.getSize_NH_jbRc()) > image.bitmap.height.toFloat() ||
                                !compatible
                            ) {
                                // A new image is made only when the cached one is missing, too
                                // small or incompatible, and it uses the rounded-up bounds size.
                                val created = GraphicsFunctions.createImage(
                                    (imageSize shr 32).toInt(),
                                    (0xFFFFFFFFL and imageSize).toInt(),
                                    config,
                                )
                                drawCache.image = created
                                canvas = GraphicsFunctions.canvasFor(created)
                                drawCache.canvas = canvas
                                image = created
                            }
                            var drawScope = drawCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasScope()
                                drawCache.drawScope = drawScope
                            }
                            val scopeSize = IntSizeOps.toSize(imageSize)
                            val layoutDirection = scope.params.layoutDirection
                            val params = drawScope.params
                            // The cached drawScope is shared across draws, so its density,
                            // direction, canvas and size are saved here and put back after
                            // drawing.
                            val previousDensity = params.density
                            val previousLayoutDirection = params.layoutDirection
                            val previousCanvas = params.canvas
                            val previousSize = params.size
                            params.density = scope
                            params.layoutDirection = layoutDirection
                            params.canvas = canvas
                            params.size = scopeSize
                            // This save is paired with the restore after drawing.
                            canvas.save()
                            DrawScopeCalls.drawRect(drawScope, ColorValue.DEFAULT_FILL, scopeSize, 0.0f, null, 58)
                            // Translating by the negative bounds origin moves the path into the
                            // image's own origin. For example, bounds at left 5 and top 3 give a
                            // translation of (-5, -3), which is undone in finally.
                            val translateX = -bounds.left
                            val translateY = -bounds.top
                            val context = drawScope.context
                            (context.transform as CanvasTransform).translate(translateX, translateY)
                            try {
                                val outlinePath = outline.path
                                DrawScopeCalls.drawPath(
                                    drawScope,
                                    outlinePath,
                                    brush,
                                    0.0f,
                                    StrokeStyle(0, 0, doubleStroke, 0.0f, 30),
                                    52,
                                )
                                // Scaling by (size + 1) / size around the centre grows the border
                                // path by about one pixel. For example, a width of 100 gives a
                                // scale of 1.01.
                                val scaleX = (SizeOps.width(drawScope.getSize_NH_jbRc()) + 1.0f) / SizeOps.width(drawScope.getSize_NH_jbRc())
                                val scaleY = (SizeOps.height(drawScope.getSize_NH_jbRc()) + 1.0f) / SizeOps.height(drawScope.getSize_NH_jbRc())
                                val pivot = drawScope.center()
                                val previousContextSize = context.getSize_NH_jbRc()
                                // The save and restore, plus resetting the context size in
                                // finally, keep this scale from reaching later drawing even if
                                // drawPath throws.
                                context.canvas().save()
                                try {
                                    (context.transform as CanvasTransform).scale(scaleX, scaleY, pivot)
                                    DrawScopeCalls.drawPath(
                                        drawScope,
                                        borderPath,
                                        brush,
                                        0.0f,
                                        null,
                                        28,
                                    )
                                } finally {
                                    context.canvas().restore()
                                    context.setSize(previousContextSize)
                                }
                            } finally {
                                (context.transform as CanvasTransform).translate(-translateX, -translateY)
                            }
                            canvas.restore()
                            params.density = previousDensity
                            params.layoutDirection = previousLayoutDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            (image as BitmapImage).bitmap.prepareToDraw()
                            imageRef.element = image
                            result = scope.onDraw(CachedPathBorder(bounds, imageRef, imageSize, tint))
                        } else {
                            // When the stroke would cover the whole shape, the outline is drawn
                            // directly with no cached image.
                            result = scope.onDraw(OutlineDraw(7, outline, brush))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // A simple rounded rect is drawn with a single radius, radius1, for all
                        // corners.
                        if (RectMath.isSimple(roundRect)) {
                            val stroke = StrokeStyle(0, 0, strokeWidthPx, 0.0f, 30)
                            result = scope.onDraw(
                                RoundRectBorderDraw(
                                    fillArea,
                                    brush,
                                    roundRect.radius1,
                                    halfStroke,
                                    strokeWidthPx,
                                    topLeft,
                                    borderSize,
                                    stroke,
                                ),
                            )
                        } else {
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = GraphicsFunctions.newPath()
                                pathCache.borderPath = borderPath
                            }
                            val nativePath = borderPath as NativePath
                            nativePath.reset()
                            GraphicsPath.addRoundRect(nativePath, roundRect)
                            // Otherwise the border path is the outer rounded rect combined with an
                            // inner one inset by the stroke width. For width 100 and stroke 4, the
                            // inner rect spans 4 to 96, and each corner radius is shrunk by the
                            // stroke.
                            if (!fillArea) {
                                val innerPath = GraphicsFunctions.newPath()
                                val innerRight = roundRect.width() - strokeWidthPx
                                val innerBottom = roundRect.height() - strokeWidthPx
                                val innerRadius1 = CornerOps.shrink(strokeWidthPx, roundRect.radius1)
                                val innerRadius2 = CornerOps.shrink(strokeWidthPx, roundRect.radius2)
                                val innerRadius4 = CornerOps.shrink(strokeWidthPx, roundRect.radius4)
                                val innerRadius3 = CornerOps.shrink(strokeWidthPx, roundRect.radius3)
                                GraphicsPath.addRoundRect(
                                    innerPath,
                                    RoundedRect(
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
                                nativePath.op(nativePath, innerPath, 0)
                            }
                            result = scope.onDraw(OutlineDraw(8, nativePath, brush))
                        }
                    } else {
                        // Any outline that is not a path, rounded or rect outline throws.
                        if (outline !is RectOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // In the fill case the whole area is filled from the origin. Otherwise a
                        // stroke is drawn inset by half its width.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.params.getSize_NH_jbRc() else borderSize
                        val style: PaintStyle =
                            if (fillArea) {
                                FillStyle.INSTANCE
                            } else {
                                StrokeStyle(0, 0, strokeWidthPx, 0.0f, 30)
                            }
                        result = scope.onDraw(RectBorderDraw(brush, style, 1, rectTopLeft, rectSize))
                    }
                } else {
                    // Nothing is drawn when the area is empty or the scaled width is negative.
                    result = scope.onDraw(EmptyBorderDraw.INSTANCE)
                }
                result
            }
            4 -> {
                val node: ClickNodeBase = captured as ClickNode
                // A disabled node ignores the click, and Unit is returned either way.
                if (node.enabled) {
                    node.onClick.invoke()
                }
                Unit
            }
            5 -> {
                val delta = (o as Number).toFloat()
                val scroll = captured as ScrollPosition
                // The accumulator carries the fraction left over from earlier deltas. For value
                // 10, delta 2.7 and accumulator 0.2, the target is 12.9, the value becomes 13 and
                // the accumulator becomes -0.1.
                val target = scroll.valueState.intValue + delta + scroll.accumulator
                val clamped = CommonHelpers.clamp(target, 0.0f, scroll.maxValueState.intValue.toFloat())
                val withinBounds = target == clamped
                val valueState = scroll.valueState
                val consumed = clamped - valueState.intValue
                val rounded = Math.round(consumed)
                valueState.intValue = valueState.intValue + rounded
                // Keeps the fractional part for the next delta
                scroll.accumulator = consumed - rounded
                // When the target was clamped, only the part that moved the position is reported.
                // For value 18, max 20 and delta 5, this returns 2.
                if (!withinBounds) consumed else delta
            }
            6 -> {
                val method = o as Method
                val synthetic = method.isSynthetic
                var accepted = false
                // Synthetic methods are always rejected. For enum classes, values() with no
                // parameters and valueOf(String) are also rejected.
                if (!synthetic) {
                    if ((captured as ReflectedClass).jClass.isEnum) {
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
                val index = (o as Number).toInt()
                val store = StoreLocator.store()
                val action = IndexAction(index, 6)
                (store as StoreImpl).dispatch(action)
                (captured as CompletionCallback).invoke()
                Unit
            }
            8 -> {
                val builder = o as GraphBuilder
                val content = ScreenLambda(captured as SignInController, 22)
                // Registers the "magic-sign-in_destination" route, whose content is built from the
                // captured sign-in controller.
                NavGraphBuilders.composable(builder, "magic-sign-in_destination", null, null, ComposableLambda(397067907, content, true), 6)
                Unit
            }
            9 -> {
                val position = (o as Point).packedValue
                (captured as PressState).position.value = PressPosition(position)
                Unit
            }
            10 -> {
                (captured as EventHandler).invoke(
                    InputEventWrapper(
                        (o as InputEvent),
                    ),
                )
                Unit
            }
            11 -> {
                (captured as ActionCallback).invoke()
                Unit
            }
            12 -> {
                (captured as EditorState).layoutState.coordinates = (o as NodeCoordinates)
                Unit
            }
            13 -> {
                val position = (o as Point).packedValue
                val handleState = captured as HandleDragState
                // Returns the handle position adjusted from the drag start position and the new
                // point.
                Point(
                    HandleDragState.adjust(
                        handleState,
                        handleState.startPosition,
                        position,
                        handleState.handle,
                    ),
                )
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as ArrayList<Any?>
                val collected = (captured as ViewCollector).collected
                // The same collection is returned after each append, so results build up across
                // calls.
                collected.addAll(list)
                collected
            }
            15 -> {
                (captured as CancellableTask).resumeWith(Result.success(Unit))
                Unit
            }
            16 -> {
                // True posts "#!upload" and false posts "#!maxRetryAttemptReached".
                val message = if (o as Boolean) "#!upload" else "#!maxRetryAttemptReached"
                (captured as UploadController).notifier.post(message)
                Unit
            }
            17 -> {
                // True only when the class node's key appears in the mapped keys.
                TypeMappings.mappedKeys.containsKey(SharedOps.keyOf(captured as ClassNode))
            }
            else -> {
                // A null name throws NullPointerException.
                val name = (o as QualifiedName?)!!
                val index = captured as PackageIndex
                // Keeps the entries keyed by the name itself or by its parent
                val matching: MutableMap<Any?, Any?> = LinkedHashMap()
                for (entry in (index.byName as Map<*, *>).entries) {
                    val key = entry.key as QualifiedName
                    if (name != key) {
                        // A root name has no parent, so it matches only an exactly equal key.
                        val parent = if (!name.isRoot()) name.parent() else null
                        if (parent != key) {
                            continue
                        }
                    }
                    matching[entry.key] = entry.value
                }
                // When nothing matches, the result is null.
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
                            var shortest = NameOps.tail(best.key as QualifiedName, name).asString().length
                            do {
                                val next = iterator.next()
                                val length = NameOps.tail(next.key as QualifiedName, name).asString().length
                                // With the strict comparison, equal lengths keep the earlier
                                // entry, following the iteration order of byName.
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
}
