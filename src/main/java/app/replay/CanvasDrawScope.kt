/*
 * Turns each DrawScope call (paths, arcs, rectangles, rounded rectangles, circles, images and
 * lines) into a call on the canvas held by drawContext. Every call needs a configured paint, and
 * two paints are reused across calls: one fill paint and one stroke paint, each created on first
 * use. resolvePaint chooses between them by DrawStyle, and configurePaint (solid colour) or
 * brushPaint (brush or image) then changes only the paint fields that differ from the request. The
 * stroke paint is shared by Stroke-style shapes and by both drawLine overloads, so whichever draw
 * runs next writes its own stroke settings over the last.
 */
package app.replay

import androidx.dynamicanimation.animation.h_2
import app.effects.BrushPaint
import app.effects.Color
import app.effects.ColorFilterValue
import app.effects.ImageSource
import app.effects.PaintRef
import app.effects.PaintWrapper
import app.effects.Path
import app.effects.newPaint
import app.effects.sameBlendMode
import app.effects.sameFilterQuality
import app.effects.sameStrokeCap
import app.effects.sameStrokeJoin
import app.ui.density.IntOffset
import app.ui.density.IntSize
import app.ui.density.LayoutDirection
import drawing.DrawContext
import drawing.DrawScope
import drawing.DrawStyle
import drawing.DrawTransform
import drawing.Fill
import drawing.Stroke
import geometry.CornerRadius
import geometry.Offset
import geometry.Size

/**
 * Serves as both the DrawScope that callers draw with and the DrawContext it reports, and reads
 * density, font scale, layout direction and canvas from drawContext on each access.
 */
internal class CanvasDrawScope(internal val drawContext: DrawParams) : DrawScope, DrawContext {
     /**
      * Built once with this scope and returned from transform.
      */
     val animationHelper = h_2(this)
    /**
     * Lazily created by resolvePaint for Fill and reused by every later Fill draw.
     */
    var fillPaint: PaintWrapper? = null
    /**
     * Lazily created for Stroke draws and drawLine, and shared between them, so it carries
     * whatever stroke settings the previous draw left.
     */
    var strokePaint: PaintWrapper? = null

    override val density: Float
        get() = drawContext.density.density
    override val fontScale: Float
        get() = drawContext.density.fontScale
    override fun flush() {}

    /**
     * Solid-colour path; configurePaint multiplies alpha into the colour.
     */
    override fun drawPath(path: Path, color: Color, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawPath(path, configurePaint(color, style, alpha, colorFilter, blendMode))
    }

    /**
     * Brush path; brushPaint lets the brush write the paint's shader or colour.
     */
    override fun drawPath(path: Path, brush: BrushPaint, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawPath(path, brushPaint(brush, style, alpha, colorFilter, blendMode))
    }

    /**
     * The canvas takes edges, not origin and size: topLeft (10, 20) with size 30×40 becomes left
     * 10, top 20, right 40, bottom 60.
     */
    override fun drawArc(color: Color, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawArc(
            topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height,
            startAngle, sweepAngle, useCenter, configurePaint(color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun drawRect(color: Color, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height, configurePaint(color, style, alpha, colorFilter, blendMode))
    }

    override fun drawRect(brush: BrushPaint, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height, brushPaint(brush, style, alpha, colorFilter, blendMode))
    }

    /**
     * style comes before alpha here, unlike the brush overload below; both pass them to the paint
     * helpers in the same order.
     */
    override fun drawRoundRect(color: Color, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, alpha: Float, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawRoundRect(
            topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height,
            cornerRadius.x, cornerRadius.y, configurePaint(color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun drawRoundRect(brush: BrushPaint, topLeft: Offset, size: Size, cornerRadius: CornerRadius, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawRoundRect(
            topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height,
            cornerRadius.x, cornerRadius.y, brushPaint(brush, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * Only a solid-colour overload exists for circles.
     */
    override fun drawCircle(color: Color, radius: Float, center: Offset, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawCircle(center, radius, configurePaint(color, style, alpha, colorFilter, blendMode))
    }

    /**
     * A null brush makes brushPaint clear the shader and set black at the given alpha. Filter
     * quality is fixed at 1 because this overload takes none.
     */
    override fun drawImage(image: ImageSource, topLeft: Offset, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int) {
        drawContext.canvas.drawImage(image, topLeft, brushPaint(null, style, alpha, colorFilter, blendMode, 1))
    }

    /**
     * Same paint path as drawImage, but the caller's filterQuality is passed through.
     */
    override fun drawImageRect(image: ImageSource, srcOffset: IntOffset, srcSize: IntSize, dstOffset: IntOffset, dstSize: IntSize, alpha: Float, style: DrawStyle, colorFilter: ColorFilterValue?, blendMode: Int, filterQuality: Int) {
        drawContext.canvas.drawImageRect(image, srcOffset, srcSize, dstOffset, dstSize, brushPaint(null, style, alpha, colorFilter, blendMode, filterQuality))
    }

    override val layoutDirection: LayoutDirection
        get() = drawContext.layoutDirection
    override val transform: DrawTransform
        get() = animationHelper

    /**
     * Always uses the stroke paint whatever style it last had, with miter 4 and join 0 fixed. Only
     * width and cap come from the caller.
     */
    override fun drawLine(color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: Int, alpha: Float, colorFilter: ColorFilterValue?, blendMode: Int) {
        val canvas = drawContext.canvas
        val paint = strokePaint ?: newPaint().apply {
            setStyle(1)
            strokePaint = this
        }

        // Alpha scales the colour's own alpha: colour alpha 0.5 with alpha 0.5 gives 0.25. At
        // alpha 1 the colour is used as given.
        val finalColor = if (alpha != 1f) color.copy(alpha = color.alpha * alpha) else color
        if (paint.color() != finalColor) paint.setColor(finalColor)
        // The shared stroke paint may still hold a shader from a brush draw, which must be dropped
        // for the solid colour to show.
        if (paint.shader != null) paint.setShader(null)
        if (paint.colorFilter != colorFilter) paint.setColorFilter(colorFilter)
        if (!sameBlendMode(paint.blendMode, blendMode)) paint.setBlendMode(blendMode)
        if (paint.paint.strokeWidth != strokeWidth) paint.setStrokeWidth(strokeWidth)
        if (paint.paint.strokeMiter != 4f) paint.setStrokeMiter(4f)
        if (!sameStrokeCap(paint.strokeCap(), cap)) paint.setStrokeCap(cap)
        if (!sameStrokeJoin(paint.strokeJoin(), 0)) paint.setStrokeJoin(0)
        if (null != null) paint.setPathEffect()
        if (!sameFilterQuality(if (paint.paint.isFilterBitmap) 1 else 0, 1))
            paint.setFilterQuality(1)

        canvas.drawLine(start, end, paint)
    }

    /**
     * Same fixed miter, join and filter quality as the colour overload, but the brush sets the
     * paint's colour or shader through applyTo.
     */
    override fun drawLine(brush: BrushPaint, start: Offset, end: Offset, strokeWidth: Float, cap: Int, alpha: Float, colorFilter: ColorFilterValue?, blendMode: Int) {
        val canvas = drawContext.canvas
        val paint = strokePaint ?: newPaint().apply {
            setStyle(1)
            strokePaint = this
        }

        // applyTo gets the scope's size, so the brush is sized to the drawing area rather than to
        // the line.
        brush.applyTo(size, alpha, paint)
        if (paint.colorFilter != colorFilter) paint.setColorFilter(colorFilter)
        if (!sameBlendMode(paint.blendMode, blendMode)) paint.setBlendMode(blendMode)
        if (paint.paint.strokeWidth != strokeWidth) paint.setStrokeWidth(strokeWidth)
        if (paint.paint.strokeMiter != 4f) paint.setStrokeMiter(4f)
        if (!sameStrokeCap(paint.strokeCap(), cap)) paint.setStrokeCap(cap)
        if (!sameStrokeJoin(paint.strokeJoin(), 0)) paint.setStrokeJoin(0)
        if (null != null) paint.setPathEffect()
        if (!sameFilterQuality(if (paint.paint.isFilterBitmap) 1 else 0, 1))
            paint.setFilterQuality(1)

        canvas.drawLine(start, end, paint)
    }

    /**
     * Shared by brush shapes and images; images pass a null brush and, for drawImageRect, their
     * own filter quality.
     */
    private fun brushPaint(brush: BrushPaint?, style: DrawStyle, alpha: Float, colorFilter: ColorFilterValue?, blendMode: Int, filterQuality: Int = 1): PaintRef {
        val paint = resolvePaint(style)
        if (brush != null) {
            brush.applyTo(size, alpha, paint)
        } else {
            // With no brush the paint is reset to plain black and only its alpha is set. Stored
            // alpha is 0–255, so 255 reads as 1.0 and alpha 1f skips the setter.
            if (paint.shader != null) paint.setShader(null)
            val color = paint.color()
            if (color != Color.Black) paint.setColor(Color.Black)
            if (paint.paint.alpha / 255f != alpha) paint.setAlpha(alpha)
        }
        if (paint.colorFilter != colorFilter) paint.setColorFilter(colorFilter)
        if (!sameBlendMode(paint.blendMode, blendMode)) paint.setBlendMode(blendMode)
        // isFilterBitmap is mapped to 1 or 0 before being compared with the requested quality.
        if (!sameFilterQuality(if (paint.paint.isFilterBitmap) 1 else 0, filterQuality)) paint.setFilterQuality(filterQuality)
        return paint
    }

    /**
     * Unlike drawLine, this leaves stroke width, cap, miter and join as resolvePaint set them from
     * the style.
     */
    private fun configurePaint(color: Color, style: DrawStyle, alpha: Float, colorFilter: ColorFilterValue?, blendMode: Int): PaintRef {
        val paint = resolvePaint(style)
        val finalColor = if (alpha != 1f) color.copy(alpha = color.alpha * alpha) else color
        if (paint.color() != finalColor) paint.setColor(finalColor)
        if (paint.shader != null) paint.setShader(null)
        if (paint.colorFilter != colorFilter) paint.setColorFilter(colorFilter)
        if (!sameBlendMode(paint.blendMode, blendMode)) paint.setBlendMode(blendMode)
        if (!sameFilterQuality(if (paint.paint.isFilterBitmap) 1 else 0, 1))
            paint.setFilterQuality(1)
        return paint
    }

    // Returns the cached fill or stroke paint, updated to match the given style.
    private fun resolvePaint(style: DrawStyle): PaintWrapper {
        // Fill returns the fill paint untouched. Stroke re-applies width, cap, miter and join on
        // every call, so settings left on the shared stroke paint by drawLine are overwritten
        // before a Stroke shape is drawn.
        return when (style) {
            Fill -> fillPaint ?: newPaint().apply {
                setStyle(0)
                fillPaint = this
            }
            is Stroke -> {
                val paint = strokePaint ?: newPaint().apply {
                    setStyle(1)
                    strokePaint = this
                }
                with(paint) {
                    // Each field is written only when it differs, so repeated draws with the same
                    // Stroke make no setter calls.
                    if (paint.paint.strokeWidth != style.width) setStrokeWidth(style.width)
                    if (!sameStrokeCap(strokeCap(), style.cap)) setStrokeCap(style.cap)
                    if (paint.paint.strokeMiter != style.miter) setStrokeMiter(style.miter)
                    if (!sameStrokeJoin(strokeJoin(), style.join)) setStrokeJoin(style.join)
                    if (null != null) setPathEffect()
                }
                paint
            }
        }
    }
}
