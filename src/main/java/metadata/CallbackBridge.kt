/*
 * Routes one two-argument callback slot to several unrelated targets. The bound receiver and the
 * integer kind chosen at construction decide which branch of invoke runs, and each branch casts
 * the two arguments and the receiver to the types it expects. PlayerMetadataHandler.switchHolder
 * builds kind 0 to turn dispatched metadata into emitted events. The other kinds forward focus
 * requests, root-view changes, descriptor checks, a suspending toggle, config changes and renderer
 * swaps. If the kind does not match the actual receiver or argument types, the casts throw
 * ClassCastException.
 */
package metadata

import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl
import render.RenderHolder
import vr.render.VrRenderer
import session.SessionScopeHolder
import app.playback3.DefaultSource
import tracker.TrackerState
import player.bridge.WebUiBridge

/**
 * Bound two-argument member reference; [kind] selects the referenced member.
 */
class CallbackBridge(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    /**
     * Every branch returns a value so the bridge fits the (Any?, Any?) -> Any? shape, and branches
     * that only have side effects return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                // Kind 0 ignores p1 and emits an event built from the holder's metadata and type
                // through the handler's eventEmitter, the same emitter PlayerMetadataHandler
                // exposes.
                val holder = p2 as MetadataHolder
                val handler = receiver as PlayerMetadataHandler
                handler.eventEmitter.emit(player.event.S_2(holder.metadata, holder.type))
                Unit
            }
            1 -> {
                val focusDirection = p1 as m0.b_2?
                val previouslyFocusedRect = p2 as n0.d_2?
                (receiver as AndroidComposeView).onRequestFocusForOwner(focusDirection, previouslyFocusedRect)
            }
            2 -> {
                // p1 is unused here, and a null root is passed on unchanged to each view session.
                val newRoot = p2 as ViewGroup?
                val sessionScope = receiver as SessionScopeHolder
                sessionScope.viewSessions.forEach { viewSession -> viewSession.onRootChanged(newRoot) }
                Unit
            }
            3 -> {
                val descriptor = p1 as Ke.g_2
                val index = p2 as Int
                val marker = receiver as Oe.p
                // The flag is both stored on the marker and returned, so the caller and the marker
                // hold the same value.
                val absent = !descriptor.i(index) && descriptor.g(index).b()
                marker.b = absent
                absent
            }
            4 -> {
                val enabled = p1 as Boolean
                @Suppress("UNCHECKED_CAST")
                val continuation = p2 as Continuation<Unit>
                val webUiBridge = receiver as WebUiBridge
                @Suppress("UNCHECKED_CAST")
                val update = webUiBridge::onEnabledChanged as (Boolean, Continuation<Unit>) -> Any?
                val result = update(enabled, continuation)
                // COROUTINE_SUSPENDED is passed back untouched so the caller suspends; any other
                // result becomes Unit.
                if (result === COROUTINE_SUSPENDED) result else Unit
            }
            5 -> {
                val oldConfig = p1 as SessionReplayConfig
                val newConfig = p2 as SessionReplayConfig
                val sessionReplay = receiver as SessionReplay
                sessionReplay.onConfigChangedHandler(oldConfig, newConfig)
                Unit
            }
            6 -> {
                val oldConfig = p1 as SessionReplayConfig
                val newConfig = p2 as SessionReplayConfig
                val sessionReplay = receiver as SessionReplay
                sessionReplay.onConfigChangedHandler(oldConfig, newConfig)
                Unit
            }
            else -> {
                // Moves the tracker from the old renderer to the new one. The old renderer loses
                // its source config and the tracker before the new one gains them, so passing the
                // same renderer as both arguments leaves it attached and configured. Either side
                // may be null, which makes the call only attach or only detach.
                val oldRenderer = p1 as RenderHolder?
                val newRenderer = p2 as RenderHolder?
                val trackerState = receiver as TrackerState
                if (oldRenderer != null) {
                    (oldRenderer as VrRenderer).sourceConfig = null
                }
                val tracker = trackerState.tracker
                if (oldRenderer != null) {
                    (oldRenderer as VrRenderer).trackers.remove(tracker)
                }
                if (newRenderer != null) {
                    // The config comes from whichever source is current at call time; with no
                    // current source, the new renderer's sourceConfig becomes null.
                    val source = trackerState.sourceProvider.getCurrentSource()
                    (newRenderer as VrRenderer).sourceConfig = (source as DefaultSource?)?.config
                }
                if (newRenderer != null) {
                    (newRenderer as VrRenderer).trackers.add(tracker)
                }
                Unit
            }
        }
}
