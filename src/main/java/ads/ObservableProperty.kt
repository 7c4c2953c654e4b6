/*
 * Stores one value as a property delegate and, on each set, runs a hook against target that kind
 * selects. A read returns the stored value with no side effects. A set keeps the old value,
 * refuses the write for kind 1 when the target's a flag is set, stores the new value and then
 * passes the old and new values to the hook. The secondary constructors fix kind together with a
 * starting value.
 */
package ads

import android.view.ViewGroup
import app.cast3.CastManager
import app.cast3.CastingInitializer
import app.playback3.DefaultSource
import app.ui.brush.GlRenderer
import player.event.VrStereoChanged
import player.holder.CallbackHolder2
import player.holder.EventBus_holder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that runs the change hook selected by [kind].
 */
internal class ObservableProperty(var value: Any?) : ReadWriteProperty<Any?, Any?> {
    /**
     * Kinds are 0 view group, 1 read-only check, 2 cast sources, 3 source index, 4 VR stereo flag
     * and 5 renderer; other kinds only store.
     */
    var kind: Int = 0
    var target: Any? = null

    constructor(kind: Int, value: Any?, target: Any?) : this(value) {
        this.kind = kind
        this.target = target
    }

    /**
     * Starts with a null value, so the first hook call sees null as the old value.
     */
    constructor(target: Any?, kind: Int) : this(null) {
        this.kind = kind
        this.target = target
    }

    constructor(castManager: CastManager) : this(emptyMap<Any?, Any?>()) {
        this.kind = 2
        this.target = castManager
    }

    constructor(holder: EventBus_holder) : this(false) {
        this.kind = 4
        this.target = holder
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        newValue: Any?
    ) {
        val oldValue = value
        // The check runs before the assignment, so a refused write leaves the old value in place.
        if (kind == 1) {
            if ((target as Qd.j_2).a) {
                throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
            }
        }
        // Hooks run after the store, so a hook that reads the property sees the new value.
        value = newValue // Set value then call function
        when (kind) {
            0 -> {
                val newGroup = newValue as ViewGroup?
                val oldGroup = oldValue as ViewGroup?
                val holder = target as AdViewGroupHolder
                // The callback is optional; when it is null, nobody is told of the change.
                holder.onViewGroupChanged?.invoke(oldGroup, newGroup)
            }
            2 -> {
                val newMap = newValue as Map<*, *>?
                val oldMap = oldValue as Map<*, *>?
                val castManager = target as CastManager
                // The maps are not passed on, so the listener must read the current sources
                // itself.
                castManager.onSourcesChanged?.invoke()
            }
            3 -> {
                val sourceIndex = newValue as Int?
                val previousIndex = oldValue as Int?
                val initializer = target as CastingInitializer
                val casting = (initializer.castManager as CastManager).isCasting()
                // For example, going from index 2 to 3 while casting clears pendingSync and
                // switches to source 3. When not casting, pendingSync becomes true. When casting
                // with an unchanged index, it becomes false.
                if ((previousIndex != sourceIndex)
                    && casting) {
                    initializer.pendingSync = false
                    // A null index becomes -1 before the lookup.
                    val index = sourceIndex ?: -1
                    val source = (initializer.castManager as CastManager).sourceAt(index)
                    val tracker = initializer.sourceTracker
                    tracker.currentSource = source
                    val controller = tracker.controller
                    // Passes the player's current source id with the new source's URL, or null
                    // when sourceAt returns null.
                    controller.onSourceChanged(
                        controller.player.getPlaybackState().source.sourceId.value as String, (source as DefaultSource?)?.url)
                }
                else initializer.pendingSync = !casting
            }
            4 -> {
                val active = newValue as Boolean
                // Emits only on a real change, so setting the same Boolean again is silent.
                if ((oldValue as Boolean) != active) {
                    val eventBus = (target as EventBus_holder).eventBus
                    val event = VrStereoChanged(active)
                    eventBus.emit(event)
                }
            }
            5 -> {
                val newRenderer = newValue as GlRenderer?
                val oldRenderer = oldValue as GlRenderer?
                val holder = target as CallbackHolder2
                holder.onRendererChanged?.invoke(oldRenderer, newRenderer)
            }
        }
    }

    override fun toString(): String {
        // Shows only the value, not kind or target.
        return "ObservableProperty(value=$value)"
    }

}
