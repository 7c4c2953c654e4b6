/*
 * Captures one view at a reduced scale when the object is built, either as a recorded Picture or
 * as a pooled Bitmap that PixelCopy fills on its own handler thread. The view type, the scaled
 * size and isBasic decide the capture mode. computeHash draws the picture into a pooled bitmap if
 * needed, encodes the bitmap into the hash, then recycles the bitmap and drops both captures.
 * After the first call, later calls only return the stored hash.
 */
package app.replay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.PorterDuff
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.max
import kotlin.time.TimeSource

internal class ViewSnapshot(
    view: View,
    logger: LoggerDelegate,
    bitmapPool: BitmapPool,
    isBasic: Boolean,
    override val timestamp: Long,
) : Snapshot {
    /**
     * Null when the scaled width or height is zero or less; in that case nothing is captured.
     */
    val captureMode: CaptureMode?
    var throttleMs: Long = 1000
    /**
     * Scaled size: the view's size times maxScale, truncated toward zero.
     */
    private val width: Int
    private val height: Int
    private var picture: Picture? = null
    private var bitmap: Bitmap? = null
    override var hash: String? = null

    init {
        val viewWidth = view.width
        val viewHeight = view.height
        // ViewGroup, ImageView, TextureView and SurfaceView are captured at a quarter of their
        // size, and any other view at half.
        val maxScale =
            when (view) {
                is ViewGroup -> {
                    0.25f
                }

                is ImageView,
                is TextureView,
                is SurfaceView,
                -> {
                    0.25f
                }

                else -> {
                    0.5f
                }
            }
        // For example, a 1080-wide ViewGroup gives 270, while a 3-pixel-wide one gives 0 and no
        // capture mode.
        width = (view.width * maxScale).toInt()
        height = (view.height * maxScale).toInt()

        captureMode =
            when {
                width <= 0 || height <= 0 -> {
                    null
                }

                // Only the background of a ViewGroup is recorded, not its children; without a
                // background the picture stays null and computeHash has nothing to hash.
                view is ViewGroup -> {
                    CaptureMode.VIEW_GROUP.also {
                        view.background?.let { background ->
                            val start = TimeSource.Monotonic.markNow()
                            val p =
                                Picture().apply {
                                    // The recording area is the scaled size, and the canvas is
                                    // scaled so that the full-size background fits inside it.
                                    val canvas = beginRecording(this@ViewSnapshot.width, this@ViewSnapshot.height)
                                    canvas.scale(maxScale, maxScale)
                                    background.draw(canvas)
                                    endRecording()
                                }
                            picture = p
                            val elapsedMs = start.elapsedNow().inWholeMilliseconds
                            // The result works out to max(elapsedMs × 1000, 1000): 0 ms gives 1000
                            // and 3 ms gives 3000, because the upper bound is never below
                            // elapsedMs × 1000.
                            throttleMs =
                                elapsedMs
                                    .times(1000)
                                    .coerceIn(
                                        1000,
                                        max(elapsedMs, 1000) * 1000,
                                    )
                        }
                    }
                }

                // Checked after the ViewGroup case, so a ViewGroup never takes this path even when
                // isBasic is true.
                isBasic -> {
                    CaptureMode.BASIC_VIEW.also {
                        val p =
                            Picture().apply {
                                val canvas =
                                    RecordingCanvas(
                                        beginRecording(viewWidth, viewHeight),
                                    )
                                // The recording area is the unscaled view size, and the scale is
                                // applied to the canvas wrapped by RecordingCanvas.
                                canvas.delegate.scale(maxScale, maxScale)
                                view.draw(canvas)

                                endRecording()
                            }
                        picture = p
                    }
                }

                // The copy runs on a new handler thread; the surface and the thread are passed to
                // the listener.
                view is TextureView -> {
                    CaptureMode.TEXTURE_VIEW.also {
                        val texture = view.surfaceTexture
                        val s = Surface(texture)
                        bitmapPool
                            .obtainBitmap(width, height)
                            .let { b ->
                                val t = HandlerThread("AmpTextureScreenshot")
                                t.start()
                                Handler(t.looper).let { h ->
                                    bitmap = b
                                    PixelCopy.request(
                                        s,
                                        b,
                                        TextureViewCopyListener(s, logger, t),
                                        h,
                                    )
                                }
                            }
                    }
                }

                view is SurfaceView -> {
                    CaptureMode.SURFACE_VIEW.also {
                        bitmapPool
                            .obtainBitmap(width, height)
                            .let { b ->
                                val t = HandlerThread("AmpSurfaceScreenshot")
                                t.start()
                                Handler(t.looper).let { h ->
                                    bitmap = b
                                    PixelCopy.request(
                                        view,
                                        b,
                                        PixelCopyListener(0, logger, t),
                                        h,
                                    )
                                }
                            }
                    }
                }

                else -> {
                    // Views that match no other case are recorded straight onto the picture's
                    // canvas with the same scale.
                    CaptureMode.BASIC_VIEW.also {
                        val p =
                            Picture().apply {
                                val canvas = beginRecording(viewWidth, viewHeight)
                                canvas.scale(maxScale, maxScale)
                                view.draw(canvas)
                                endRecording()
                            }
                        picture = p
                    }
                }
            }
    }

    override fun computeHash(
        viewCache: ViewMaskResolver,
        logger: LoggerDelegate,
    ): String? {
        val bitmapPool = viewCache.bitmapPool
        try {
            // Nothing is done when a hash already exists or when there is neither a copied bitmap
            // nor a picture.
            if (hash == null &&
                (bitmap != null || picture != null)
            ) {
                // a copied bitmap is hashed as is; a picture is drawn first and then hashed
                val bmp =
                    bitmap?.also { copied -> hash = copied.encode() } ?: bitmapPool.value.obtainBitmap(width, height).also { newBitmap ->
                        Canvas(newBitmap).let { canvas ->
                            picture?.draw(canvas)
                            hash = newBitmap.encode()
                            // The bitmap is cleared after hashing, so it goes back to the pool
                            // blank.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        }
                    }
                // Keeps the drawn bitmap so that the finally block returns it to the pool.
                bitmap = bmp
            }
        } catch (e: Throwable) {
            // The error is logged and not rethrown, and hash keeps whatever value it had.
            logger.error(e, ErrorKind.HASH)
        } finally {
            // Always runs: any bitmap goes back to the pool and both captures are dropped, so a
            // capture can be hashed only once.
            bitmap?.let { bmp ->
                bitmapPool.value.recycleBitmap(bmp)
                bitmap = null
                picture = null
            } ?: run {
                bitmap = null
                picture = null
            }
        }
        // Null when nothing was captured or when encoding failed.
        return hash
    }
}
