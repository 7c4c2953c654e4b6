/*
 * Routes events to listener functions, keyed by the class each listener registered for. Every add
 * or remove rebuilds that class's holder atomically inside the concurrent map, so delivery always
 * iterates lists that do not change under it. emit checks the filters first, then delivers on the
 * calling thread or posts delivery to the handler's looper.
 */
package app.subscription2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * The player's event bus. Listeners are kept per event class in a [SubscriptionHolder] (internal
 * ones run before external ones); an event reaches every listener whose class it is an instance of.
 * A filter that answers false for an event's class holds that event back. With a [handler], events
 * emitted off its thread are delivered on it.
 */
open class EventEmitter(private val handler: Handler? = null) {
    /**
     * There is one holder per registered class. A holder is replaced and never changed in place.
     */
    private val subscriptions = ConcurrentHashMap<KClass<*>, SubscriptionHolder>()
    private val filters = CopyOnWriteArrayList<(KClass<*>) -> Boolean>()

    fun addListener(eventClass: KClass<*>, subscription: Subscription, external: Boolean) {
        // compute runs atomically per key. A missing holder starts with two empty lists, and the
        // subscription is appended, so adding the same action twice makes it run twice per event.
        subscriptions.compute(eventClass) { _, old ->
            val holder = old ?: SubscriptionHolder(emptyList(), emptyList())
            if (external) holder.copy(external = holder.external + subscription)
            else holder.copy(internal = holder.internal + subscription)
        }
    }

    /**
     * Every typed add goes to the external list as a lasting subscription. The unchecked cast only
     * retypes the action so it fits the holder.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E : Any> addListener(eventClass: KClass<E>, action: (E) -> Unit) =
        addListener(eventClass, Subscription(false, action as (Any?) -> Unit), true)

    inline fun <reified E : Any> addListener(noinline action: (E) -> Unit) = addListener(E::class, action)

    @Suppress("UNCHECKED_CAST")
    fun <E : Any> addOnceListener(eventClass: KClass<E>, action: (E) -> Unit) =
        addListener(eventClass, Subscription(true, action as (Any?) -> Unit), true)

    fun <E : Any> on(eventClass: KClass<E>, action: (E) -> Unit) = addListener(eventClass, action)
    fun <E : Any> subscribe(eventClass: KClass<E>, action: (E) -> Unit) = addListener(eventClass, action)
    fun <E : Any> addEventListener(eventClass: KClass<E>, action: (E) -> Unit) = addListener(eventClass, action)

    /** Removes [action] from every event class (all classes when [eventClass] is null). */
    fun removeListener(eventClass: KClass<*>?, action: ((Nothing) -> Any?)?) {
        for (key in subscriptions.keys) {
            if (eventClass != null && key != eventClass) continue
            subscriptions.computeIfPresent(key) { _, holder ->
                val keep = { s: Any? -> action != null && (s as Subscription).action != action }
                // Returning null from computeIfPresent removes the key, so a class whose lists
                // both empty out leaves the map.
                SubscriptionHolder(holder.internal.filter(keep), holder.external.filter(keep))
                    .takeIf { it.internal.isNotEmpty() || it.external.isNotEmpty() }
            }
        }
    }

    fun removeListener(action: (Nothing) -> Any?) = removeListener(null, action)
    fun off(action: (Nothing) -> Any?) = removeListener(null, action)
    fun unsubscribe(action: (Nothing) -> Any?) = removeListener(null, action)
    fun off(eventClass: KClass<*>, action: (Nothing) -> Any?) = removeListener(eventClass, action)
    fun offForClass(eventClass: KClass<*>, action: ((Nothing) -> Any?)?) = removeListener(eventClass, action)
    fun removeListenerForType(eventClass: KClass<*>, action: ((Nothing) -> Any?)?) = removeListener(eventClass, action)
    fun removeEventListener(eventClass: KClass<*>, action: (Nothing) -> Any?) = removeListener(eventClass, action)

    fun addFilter(filter: (KClass<*>) -> Boolean) {
        filters.addIfAbsent(filter)
    }

    fun removeFilter(filter: (KClass<*>) -> Boolean) {
        filters.remove(filter)
    }

    open fun emit(event: Any) {
        // A single filter answering false blocks the event for every listener, and this check runs
        // on the emitting thread before any posting. Example: a filter { it !=
        // IncorrectApiUsage::class } stops every reportIncorrectApiUsage event.
        if (filters.any { !it(event::class) }) return
        // Looper.myLooper() is null on a thread without a looper, so when a handler is set, emits
        // from such threads are always posted.
        if (handler == null || handler.looper == Looper.myLooper()) deliver(event)
        else handler.post { deliver(event) }
    }

    fun post(event: Any) = emit(event)
    fun publish(event: Any) = emit(event)
    fun emitEvent(event: Any) = emit(event)
    fun emitWarning(warning: Any) = emit(warning)
    fun emitApiWarning(warning: Any) = emit(warning)
    fun emitPlayerWarning(warning: Any) = emit(warning)

    /** Tells listeners of [IncorrectApiUsage] that an API call was made where it has no effect. */
    fun reportIncorrectApiUsage(message: String) = emit(IncorrectApiUsage(message))

    data class IncorrectApiUsage(val message: String)

    private fun deliver(event: Any) {
        for ((eventClass, holder) in subscriptions) {
            // isInstance lets a listener registered for a supertype, such as Any::class, receive
            // the events of its subclasses.
            if (!eventClass.isInstance(event)) continue
            // Concatenating builds a fresh list, so removals made during this loop do not change
            // the listeners visited in this pass.
            for (subscription in holder.internal + holder.external) {
                subscription as Subscription
                // The subscription is removed before it is called, so an emit from inside the
                // action does not run it again. An exception from an action leaves deliver, and
                // later listeners of that event are not called.
                if (subscription.removeAfterExecution) removeListener(eventClass, subscription.action)
                subscription.action(event)
            }
        }
    }

    fun clear() {
        // Events already posted to the handler look up listeners only when they run, so after
        // clear they reach only listeners added since.
        subscriptions.clear()
        filters.clear()
    }
}
