/*
 * Supplies twelve values by index: reflective handles into Compose layout internals, fixed
 * messages and new helper objects. Each companion instance fixes one index, and every invoke
 * builds its result anew, so a map, executor or digest is shared only if the caller keeps the
 * first result.
 */
package app.replay

import G0.n0_2
import androidx.compose.ui.graphics.Canvas
import app.reflect.findMethod
import java.security.MessageDigest
import java.util.concurrent.Executors

class LazyValue(private val index: Int) : Function0<Any?> {
    companion object {
        val currentField = LazyValue(0)
        val invalidSessionMessage = LazyValue(1)
        val mapFactory = LazyValue(2)
        val nodesField = LazyValue(3)
        val executorFactory = LazyValue(4)
        val headField = LazyValue(5)
        val nodeFactory = LazyValue(6)
        val outerCoordinatorMethod = LazyValue(7)
        val sha256Factory = LazyValue(8)
        val base64ErrorMessage = LazyValue(9)
        val classFactory = LazyValue(10)
        val drawLayerMethod = LazyValue(11)
    }

    /**
     * Reflective results depend on ComposeReflectionCache having found the owning class. When that
     * class value is null the result is null, and a missing field is also turned into null rather
     * than thrown. Any index outside 0 to 11 falls back to the response-body message.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> ComposeReflectionCache.nodeChainClass.value?.let { cls ->
                try {
                    cls.getDeclaredField("current").apply { isAccessible = true }
                } catch (e: Throwable) {
                    null
                }
            }
            1 -> "Session is not being recorded due to invalid sessionId. sessionId must be a positive integer, usually Date().time."
            2 -> LinkedHashMap<Any?, Any?>()
            3 -> ComposeReflectionCache.layoutNodeClass.value?.let { cls ->
                try {
                    cls.getDeclaredField("nodes").apply { isAccessible = true }
                } catch (e: Throwable) {
                    null
                }
            }
            // Each call makes a new single-thread scheduled executor, whose thread lives until
            // that executor is shut down.
            4 -> Executors.newSingleThreadScheduledExecutor()
            5 -> ComposeReflectionCache.nodeChainClass.value?.let { cls ->
                try {
                    cls.getDeclaredField("head").apply { isAccessible = true }
                } catch (e: Throwable) {
                    null
                }
            }
            6 -> ErrorHandlers()
            7 -> ComposeReflectionCache.layoutNodeClass.value?.let { cls ->
                cls.findMethod("getOuterCoordinator${'$'}ui_release")
            }
            // getInstance returns a new SHA-256 MessageDigest each time, each holding its own
            // running state.
            8 -> MessageDigest.getInstance("SHA-256")
            9 -> "Error getting base64 for bitmap rendering"
            // Yields the n0_2 class, or null if resolving it throws.
            10 -> try {
                n0_2::class.java
            } catch (e: Throwable) {
                null
            }
            11 -> ComposeReflectionCache.layerClass.value?.let { cls ->
                cls.findMethod("drawLayer", Canvas::class.java)
            }
            else -> "Error: Unable to read response body"
        }
    }
}
