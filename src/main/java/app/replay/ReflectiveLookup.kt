/*
 * Each instance is a zero-argument supplier whose index selects one result: a Compose class, field
 * or method looked up by reflection, a fixed log string, a fresh counter, or a new bitmap pool.
 * Nothing is cached here, so every invoke repeats the lookup or builds a new object. Several cases
 * start from ComposeReflectionCache values and return null when those are null.
 */
package app.replay

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.platform.AndroidComposeView
import app.modifier.NodeWrapper
import app.node.NodeEntry
import app.reflection.findMethod
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lazily computes reflective lookups, log messages and shared objects, selected by [value].
 * Reflective lookups return null when the class or member is not available.
 */
class ReflectiveLookup(private val value: Int) : () -> Any? {

    /**
     * Any index without a branch, such as the 29 of memoryCache, builds a new BitmapPool given one
     * fifth of maxMemory as an Int; a 512 MiB heap gives 107374182.
     */
    override fun invoke(): Any? {
        return when (value) {
            // Naming the Companion forces class loading inside runCatching, so an absent or
            // mismatched Compose runtime yields null rather than a thrown error.
            0 -> runCatching { AndroidComposeView.Companion; AndroidComposeView::class.java }.getOrNull()
            1 -> "Processing a full snapshot."
            2 -> "Processing an incremental snapshot."
            3 -> runCatching { BackwardsCompatNode::class.java }.getOrNull()
            4 -> "Fetched remote config"
            5 -> "No changes in incremental snapshot. Skipping."
            // Null when the cached compat node class is null or the field is absent; setAccessible
            // lets later reads reach a non-public field.
            6 ->ComposeReflectionCache.compatNodeClass.value?.let {
                runCatching { it.getDeclaredField("element").apply { isAccessible = true } }.getOrNull()
            }
            7 -> "In low memory state, clearing cache and stopping session replay"
            8 -> "Error getting base64 for bitmap rendering"
            9 -> runCatching { Canvas::class.java }.getOrNull()
            // A new counter starting at 10 on each call, so holders must keep the returned
            // instance to share it.
            10 -> AtomicInteger(10)
            11 -> runCatching {
                NodeEntry::class.java.getDeclaredField("b").apply { isAccessible = true }
            }.getOrNull()
            // Not wrapped in runCatching like the field cases, so anything findMethod throws
            // reaches the caller; the same holds for the coordinator lookup.
            12-> ComposeReflectionCache.composeViewClass.value?.let { it.findMethod("getRoot") }
            13 -> "Missing session replay config in remote config"
            // Returns a Boolean rather than a class: true when the Companion loads.
            14 -> runCatching { AndroidComposeView.Companion }.isSuccess
            15 -> "Missing privacy config in remote config"
            16 ->  runCatching { LayoutNode.Companion; LayoutNode::class.java }.getOrNull()
            17 -> "Missing sampling config in remote config"
            18 -> "Upload throttled"
            19 -> ComposeReflectionCache.layoutNodeClass.value?.let {
                // Null when the layout node class is unavailable or lacks this field.
                runCatching { it.getDeclaredField("_zSortedChildren").apply { isAccessible = true } }.getOrNull()
            }
            20 -> "Debouncer error"
            21 -> "No longer in low memory state, resuming session replay"
            22 -> ComposeReflectionCache.layoutNodeClass.value?.let { it.findMethod("getZSortedChildren") }
            // Built on each call from the current EventCounter values.
            23 -> "===== Average snapshot duration: ${EventCounter.sampleRate / EventCounter.sentCount}ms ====="
            24 -> ComposeReflectionCache.layoutNodeClass.value?.let {
                runCatching { it.getDeclaredField("measurePolicy").apply { isAccessible = true } }.getOrNull()
            }
            25 -> runCatching {
                NodeWrapper::class.java.getDeclaredField("child").apply { isAccessible = true }
            }.getOrNull()
            26 -> NodeWrapper::class.java.findMethod("getCoordinator\$ui_release")
            27 -> runCatching {
                NodeWrapper::class.java.getDeclaredField("kindSet").apply { isAccessible = true }
            }.getOrNull()
            28 -> runCatching { NodeChain::class.java }.getOrNull()
            else -> BitmapPool((Runtime.getRuntime().maxMemory() / 5).toInt())        }
    }

    /**
     * The number each instance passes must match its branch in invoke; changing one silently
     * changes what that name returns.
     */
    companion object {
        val composeViewClass = ReflectiveLookup(0)
        val fullSnapshotLog = ReflectiveLookup(1)
        val incrementalSnapshotLog = ReflectiveLookup(2)
        val backwardsCompatNodeClass = ReflectiveLookup(3)
        val remoteConfigFetchedLog = ReflectiveLookup(4)
        val noChangesLog = ReflectiveLookup(5)
        val elementField = ReflectiveLookup(6)
        val lowMemoryLog = ReflectiveLookup(7)
        val bitmapEncodeErrorLog = ReflectiveLookup(8)
        val canvasClass = ReflectiveLookup(9)
        val atomicCounter = ReflectiveLookup(10)
        val nodeFieldB = ReflectiveLookup(11)
        val getRootMethod = ReflectiveLookup(12)
        val missingSessionConfigLog = ReflectiveLookup(13)
        val composeViewAvailable = ReflectiveLookup(14)
        val missingPrivacyConfigLog = ReflectiveLookup(15)
        val layoutNodeClass = ReflectiveLookup(16)
        val missingSamplingConfigLog = ReflectiveLookup(17)
        val uploadThrottledLog = ReflectiveLookup(18)
        val zSortedChildrenField = ReflectiveLookup(19)
        val debouncerErrorLog = ReflectiveLookup(20)
        val resumeLog = ReflectiveLookup(21)
        val getZSortedChildrenMethod = ReflectiveLookup(22)
        val averageDurationLog = ReflectiveLookup(23)
        val measurePolicyField = ReflectiveLookup(24)
        val childField = ReflectiveLookup(25)
        val getCoordinatorMethod = ReflectiveLookup(26)
        val kindSetField = ReflectiveLookup(27)
        val nodeChainClass = ReflectiveLookup(28)
        val memoryCache = ReflectiveLookup(29)
    }
}
