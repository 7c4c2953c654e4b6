/*
 * Records draw modifier nodes into a Picture at construction, then on the first render call
 * rasterizes it at 40% scale into a base64 string that later calls reuse. Rasterizing goes through
 * a render node and ImageReader when the Picture needs hardware acceleration on Q and up,
 * otherwise through a pooled software Bitmap. The Picture is dropped once rendering is attempted,
 * so a failed render is never retried and later calls return whatever string was cached, possibly
 * null.
 */
package app.replay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.HardwareRenderer
import android.graphics.Picture
import android.graphics.PorterDuff
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.os.Build
import app.graphics.CanvasAdapter
import app.layout.rootBounds
import app.rendering.RenderNodeCompat
import app.util.DownloadStateMapper
import app.util.encodeToBase64
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.google.android.exoplayer2.source.mediaparser.a_2

class SnapshotRenderer(
    viewSnapshot: CompositionData,
    drawModifierData: DrawModifierData,
    maskLevel: MaskLevel,
    logger: LoggerDelegate,
) : Snapshot {

    val viewSnapshot: CompositionData = viewSnapshot
    val width = this.viewSnapshot.width
    val height = this.viewSnapshot.height
    /**
     * Truncated to whole pixels; a 1080x2340 view gives 432x936.
     */
    val scaledWidth = (width * 0.4f).toInt()
    val scaledHeight = (height * 0.4f).toInt()
    var picture: Picture? = null
    var lastEncodedImage: String? = null

    init {
        // A view under 3 px on either axis scales to 0, so no Picture is recorded and render
        // returns null.
        if (scaledWidth > 0 && scaledHeight > 0) {
            picture = Picture()
            val canvas = if (maskLevel == MaskLevel.CONSERVATIVE) {
                RecordingCanvas(picture!!.beginRecording(width, height))
            } else {
                picture!!.beginRecording(width, height)
            }
            val androidCanvas = CanvasAdapter()
            androidCanvas.nativeCanvas = canvas

            // draw at the reduced snapshot scale
            androidCanvas.scale(0.4f, 0.4f)
            // Nodes are told the full Picture size while the canvas is already scaled to 0.4, so
            // they draw as if full size and land inside the scaled area.
            val size = DownloadStateMapper.packSize(
                width = picture!!.width.toFloat(),
                height = picture!!.height.toFloat()
            )

            val drawParams = SnapshotDrawParams()
            drawParams.density = viewSnapshot.density
            drawParams.layoutDirection = viewSnapshot.layoutDirection
            drawParams.canvas = androidCanvas
            drawParams.size = size
            val drawScope = SnapshotDrawScope(drawParams)

            val offset = drawModifierData.offset
            androidCanvas.translate(-offset.x, -offset.y)
            for (pair in drawModifierData.drawModifierNodes) {
                val drawNode = pair.first
                val coordinates = pair.second
                // save and restore keep each node's translate and scale from leaking into the next
                // node.
                androidCanvas.save()
                val bounds = coordinates.rootBounds()
                androidCanvas.translate(bounds.left, bounds.top)
                // Uses the larger bound-to-view ratio; bounds 540x100 in a 1080x2340 view give
                // max(0.5, about 0.043), so 0.5.
                androidCanvas.scale(maxOf(bounds.width / width, bounds.height / height))
                // A failing node is logged and skipped rather than aborting the recording.
                try {
                    drawNode.draw(drawScope)
                } catch (e: Exception) {
                    logger.logMessage(ExceptionMessage(e, 2))
                }
                androidCanvas.restore()
            }

            picture!!.endRecording()

        }
    }

    private fun renderWithHardware(output: Picture) {
        a_2.m()
        val renderNode = a_2.i(viewSnapshot.nodeName)

        // The node only needs the scaled size because the Picture's content was recorded at 0.4
        // scale.
        RenderNodeCompat.setSize(renderNode, scaledWidth, scaledHeight)
        
        // Draw the Picture to the RenderNode
        val canvas = renderNode.beginRecording()
        canvas.drawPicture(output)
        renderNode.endRecording()

        var imageReader: ImageReader? = null
        var hardwareRenderer: HardwareRenderer? = null
        var image: Image? = null
        var hardwareBuffer: HardwareBuffer? = null

        try {
            imageReader = a_2.j(scaledWidth, scaledHeight)
            a_2.x()
            hardwareRenderer = a_2.h()
            hardwareRenderer.setSurface(imageReader.surface)
            hardwareRenderer.setContentRoot(renderNode)
            a_2.o(a_2.g(hardwareRenderer.createRenderRequest()))
            image = imageReader.acquireNextImage() ?: throw RuntimeException("No Image")
            hardwareBuffer = image.hardwareBuffer ?: throw RuntimeException("No HardwareBuffer")
            a_2.f(hardwareBuffer)?.let {
                lastEncodedImage = it.encodeToBase64()
            }  ?: throw RuntimeException("Create Bitmap Failed")
        } finally {
            // Released in reverse order of acquisition, and the display list is discarded even
            // when a step above threw.
            hardwareBuffer?.close()
            image?.close()
            hardwareRenderer?.destroy()
            imageReader?.close()
            renderNode.discardDisplayList()
        }
    }

    override fun render(viewCache: ViewMaskResolver, logger: LoggerDelegate): String? {
        try {
            picture?.let { output ->
                if (lastEncodedImage != null) {
                    return lastEncodedImage
                }

                var mutableBitmap: Bitmap? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && output.requiresHardwareAcceleration()) {
                    renderWithHardware(output)
                } else {
                    val pool = viewCache.bitmapPool.value
                    mutableBitmap = pool.acquire(scaledWidth, scaledHeight)

                    // create canvas to draw on
                    val canvas = Canvas(mutableBitmap)

                    output.draw(canvas)

                    lastEncodedImage = mutableBitmap.encodeToBase64()
                    
                    // Clear the canvas for reuse
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }

                // Only the software path fills mutableBitmap, so the hardware path returns nothing
                // to the pool.
                if (mutableBitmap != null) {
                    val pool = viewCache.bitmapPool.value
                    pool.release(mutableBitmap)
                }
            }
            picture = null
        } catch (e: Throwable) {
            // Catching Throwable means errors are only logged and the cached string, possibly
            // null, is still returned.
            logger.logThrowable(e, LayoutResult.bitmapRenderError)
        } finally {
            picture = null
        }
        return lastEncodedImage
    }
}
