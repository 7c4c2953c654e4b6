package app.replay

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.cache.BoundedCache
import app.player.events.AttachStateListener
import app.subscription.ui.isSurfaceOrTextInput
import app.tracking.ViewTreeRegistry
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig

/**
 * Resolves masking and ViewSnapshot instances for a given view.
 * Snapshots are cached per view id and reused until their capture mode asks for a new one.
 */
class ViewMaskResolver(
    var privacyConfig: PrivacyConfig,
    private val logger: LoggerDelegate
) {
    /**
     * At most 1000 snapshots are kept, keyed by the caller's view id rather than by the view
     * instance.
     */
    private val maskCache = BoundedCache<Int, ViewSnapshot>(1000)
    private val viewDirtyTrackers = ViewTreeRegistry(2)
    private val sharedMap by lazy(LazyValue.mapFactory)
    private val bitmapPool by lazy(ReflectiveLookup.memoryCache)

    /**
     * Resolve a mask flag for this view, and provide a ViewSnapshot instance.
     * - Reuses the cached snapshot while its capture mode allows it.
     * - Uses a tree observer + dirty tracker to detect pixel changes.
     */
    fun resolveMask(view: View, viewId: Int, tag: String?): ViewSnapshot {
        val cached = maskCache[viewId] as? ViewSnapshot

        // One dirty tracker per view tree observer; it is registered on attach and dropped on detach.
        val trackers = viewDirtyTrackers.entries
        // The tracker is keyed by the observer's hash, so views sharing one tree observer share
        // one tracker.
        val vh = view.viewTreeObserver.hashCode()
        val dirty = trackers[vh] ?: DirtyViewTracker(view).also {
            if (view.isAttachedToWindow) {
                view.viewTreeObserver.addOnPreDrawListener(it)
            } else {
                view.addOnAttachStateChangeListener(AttachStateListener(1, view, it))
            }
            if (!view.isAttachedToWindow) {
                view.viewTreeObserver.removeOnPreDrawListener(it)
                trackers.remove(vh)
            } else {
                view.addOnAttachStateChangeListener(
                    ViewDetachCleanup(view, it, viewDirtyTrackers, vh)
                )
            }
            trackers[vh] = it
        }
        // Removing the hash both reads and clears the dirty mark; a throttled view that keeps its
        // cached snapshot gets the mark back so the change is recaptured later.
        val isDirty: Boolean = dirty.dirtyViewHashes.remove(view.hashCode())

        if (cached != null) {
            val keepCached = when (cached.captureMode) {
                // A dirty view is recaptured only once its recapture interval has passed since the
                // cached timestamp.
                CaptureMode.IMAGE_ON_VISUAL_CHANGE_THROTTLED ->
                    (!isDirty || System.currentTimeMillis() - cached.timestamp <= cached.recaptureIntervalMs).also {
                        if (it && isDirty) dirty.dirtyViewHashes.add(view.hashCode())
                    }
                CaptureMode.IMAGE_ON_VISUAL_CHANGE -> !isDirty
                // Interval modes ignore dirtiness and refresh once the snapshot is older than 1000
                // ms.
                CaptureMode.IMAGE_ON_INTERVAL, CaptureMode.SNAPSHOT_ON_INTERVAL ->
                    System.currentTimeMillis() - cached.timestamp <= 1000
                else -> true
            }
            if (keepCached) {
                return cached
            }
        }

        val pool = bitmapPool
        // The explicit tags win over the configured mask level.
        val shouldMask = when (tag) {
            "amp-mask" -> true
            "amp-unmask" -> false
            else -> when (privacyConfig.maskLevel) {
                MaskLevel.MEDIUM -> view.isSurfaceOrTextInput() || view is EditText
                MaskLevel.LIGHT -> view.isSurfaceOrTextInput()
                MaskLevel.CONSERVATIVE -> view.isSurfaceOrTextInput() || view.isSurfaceOrTextInput() || view is EditText || view is TextView
                // With no mask level set, nothing is masked unless tagged.
                null -> false
            }
        }
        val snapshot = ViewSnapshot(view, logger, pool, shouldMask, System.currentTimeMillis()).also {
            // The new snapshot replaces any cached one for this id, resetting its timestamp.
            maskCache.put(viewId, it)
        }
        return snapshot
    }
}
