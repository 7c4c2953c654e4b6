/*
 * Implements one FlowCollector whose emit switches on kind and reads its three untyped slots
 * (source, target and extra) as whatever that branch needs. The secondary constructors set kind
 * and place the slots for the context-switching, drop-while and counting cases, while the other
 * kinds come through the primary constructor. Every branch casts its slots on each emit, so the
 * caller must pair kind with slots of the right types or emit throws ClassCastException. Kinds 2
 * and 4 hand off to loadConfig and syncAnchor, which read the slots in the same way.
 */
package app.flow3

import app.analytics.UserTagLink
import app.anchor.Anchors
import app.animation.Holder
import app.animation.MotionSpec
import app.asset.SessionRepositoryImpl
import app.cast.BaseMobileApplication
import app.connection.ConnectionState
import app.flow.ContentFlow
import app.flow.Filter
import app.info.contextElements
import app.interaction.CancelEvent
import app.interaction.EnterEvent
import app.interaction.Event
import app.interaction.ExitEvent
import app.interaction.GainEvent
import app.interaction.LossEvent
import app.interaction.StartEvent
import app.interaction.StopEvent
import app.listener.TrackListener
import app.material.Scroller
import app.material.Sink
import app.player.flow.PlaybackJobs
import app.playback3.PlayerSource
import app.playback3.PlayerSourceImpl
import app.selection.TrackSelector
import app.state.SettableState
import app.state.StateHolder
import app.subtitle.SubtitleTrackSync
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.account.User
import app1001.common.domain.model.account.UserCredentials
import com.bitmovin.player.api.live.SourceLiveConfig
import com.braze.Braze
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * All slots are read-only; any state kept between emits lives in the Ref objects, holders or
 * repositories passed in, not in the adapter.
 */
class CollectorAdapter(
    val source: Any?,
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : FlowCollector<Any?> {

    /**
     * Kind 4 puts the scroller in source and the spec in extra, which is the order syncAnchor
     * casts them in.
     */
    constructor(target: Any?, scroller: Scroller, spec: MotionSpec) : this(scroller, 4, target, spec)

    /**
     * Kind 9: the flag starts as the caller set it. Once the predicate returns false, the flag
     * flips and every later value passes through without being tested.
     */
    constructor(
        dropping: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean
    ) : this(dropping, 9, collector, predicate)

    /**
     * Kind 10 stores the marker in target and the collector in extra, the reverse of the
     * drop-while constructor, and the fallback branch of emit reads them in that order.
     */
    constructor(
        consumed: Ref.IntRef,
        collector: FlowCollector<Any?>,
        ownershipMarker: Any?
    ) : this(consumed, 10, ownershipMarker, collector)

    /**
     * Kind 0 captures the context elements once, at construction, and wraps the downstream
     * collector so invokeInContext can start its emit as a suspend block.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, 0, contextElements(context), EmitForwarder(collector))

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Emits downstream with the captured context's thread-local elements installed,
                // and they are restored afterwards even if emit throws.
                FlowSupport.invokeInContext(
                    source as CoroutineContext,
                    value,
                    target,
                    extra as EmitForwarder
                )
            }

            1 -> {
                (value as Number).toLong()
                // Kind 1: source is the downstream collector, target is the repository and extra
                // is the application.
                val repository = target as SessionRepositoryImpl
                val loadUserCredentials: UserCredentials =
                    repository.localUserAuthDataSource.getUserCredentials()
                // Retries compareAndSet until it succeeds, so the sync state ends up holding these
                // credentials even if another writer changes it between the read and the set.
                do {
                    val mutableState = repository._syncState
                    val existing = mutableState.value
                } while (!mutableState.compareAndSet(existing, loadUserCredentials))

                // A logged-in user is tagged with their id and given their first email, or an
                // empty string if there is none; otherwise tags are reset to anonymous and the
                // user is cleared with null.
                val authState: AuthState = if (repository.localUserAuthDataSource.isLoggedIn()) {
                    val app = extra as BaseMobileApplication
                    UserTagLink.updateTags(loadUserCredentials.userId)
                    Braze.getInstance(app).changeUser(loadUserCredentials.userId)
                    val user = loadUserCredentials.emails.firstOrNull() ?: ""
                    val mobilePhone = loadUserCredentials.mobileNumber
                    AuthState.LoggedIn(User(loadUserCredentials.userId, user, mobilePhone))
                } else {
                    Braze.getInstance(extra as BaseMobileApplication).changeUser(null)
                    UserTagLink.updateTags("anonymous")
                    AuthState.Anonymous
                }

                (source as FlowCollector<Any?>).emit(authState)
            }

            2 -> {
                loadConfig(value as String)
            }

            3 -> {
                // Kind 3 keeps a list of active interactions. Enter, gain and start events are
                // added, and a matching exit, loss, stop or cancel removes the paired event; any
                // other event type leaves the list unchanged.
                val event = value as Event
                val buffer = source as ArrayList<Event>
                when (event) {
                    is EnterEvent -> {
                        buffer.add(event)
                    }
                    is ExitEvent -> {
                        buffer.remove(event.enter)
                    }
                    is GainEvent -> {
                        buffer.add(event)
                    }
                    is LossEvent -> {
                        buffer.remove(event.gain)
                    }
                    is StartEvent -> {
                        buffer.add(event)
                    }
                    is StopEvent -> {
                        buffer.remove(event.start)
                    }
                    is CancelEvent -> {
                        buffer.remove(event.start)
                    }
                }
                // The newest active interaction, or null once all have ended, goes to the sink in
                // a new coroutine on target's scope. For example, Enter, then Start, then Stop of
                // that Start leaves the Enter, which the sink receives.
                val last = buffer.lastOrNull()
                val sink = extra as Sink
                (target as CoroutineScope).launch { sink.update(last) }
            }

            4 -> {
                syncAnchor(value as Map<Any?, Any?>)
            }

            5 -> {
                val state = value as ConnectionState
                val holder = target as StateHolder<Any?>
                val old = holder.value
                // Wide premium content is flagged only on a change into CONNECTED; a repeated
                // CONNECTED equals old and is ignored.
                if (old != state && state == ConnectionState.CONNECTED) {
                    val asset = source as MediaAsset
                    if (asset.premiumContentType.isWide()) {
                        (extra as StateHolder<Any?>).value = true
                    }
                }
                // Stored after the check so that the comparison above sees the previous state.
                holder.value = state
            }

            6 -> {
                val id = value as String
                val tracker = source as SubtitleTrackSync
                // The earlier selection job is cancelled first, so when ids arrive quickly only
                // the selection for the latest id keeps running.
                tracker.job?.cancel()
                val selector = target as TrackSelector
                val listener = extra as TrackListener
                tracker.job = tracker.scope.launch { selector.select(id, tracker, listener) }
            }

            7 -> {
                // Kind 7: true applies the comparator held in extra to the holder's current and
                // target states; false gives false without calling it.
                val shouldFilter = value as Boolean
                val result = if (shouldFilter) {
                    val prev = extra as StateHolder<Any?>
                    val holder = target as Holder
                    (prev.value as Function2<Any?, Any?, Boolean>).invoke(
                        holder.currentState(),
                        holder.targetState.value
                    )
                } else {
                    false
                }
                (source as SettableState<Any?>).value = result
            }

            8 -> {
                // Kind 8: the first value always passes because last starts as the NULL sentinel.
                // Later values pass only when the predicate returns false against the last emitted
                // value; with equality, the input 1, 1, 2 emits 1 and 2.
                val filter = source as Filter
                val last = target as Ref.ObjectRef<Any?>
                val shouldEmit = if (last.element !== FlowSupport.NULL) {
                    !(filter.predicate as Function2<Any?, Any?, Boolean>).invoke(last.element, value)
                } else {
                    true
                }
                if (shouldEmit) {
                    last.element = value
                    (extra as FlowCollector<Any?>).emit(value)
                }
            }

            9 -> {
                val ref = source as Ref.BooleanRef
                // Once the flag is set, values skip the predicate entirely.
                if (ref.element) {
                    (target as FlowCollector<Any?>).emit(value)
                    return
                }
                val pred = extra as suspend (Any?) -> Boolean
                val same = pred.invoke(value)
                if (!same) {
                    ref.element = true
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            else -> {
                // Fallback for kind 10 and any other kind: the counter is incremented before the
                // check, and once it reaches one the value goes through ContentFlow.send with the
                // marker from target.
                val counter = source as Ref.IntRef
                counter.element++
                val collector = extra as FlowCollector<Any?>
                if (counter.element >= 1) {
                    ContentFlow.send(collector, value, target)
                    return
                }
                collector.emit(value)
            }
        }
    }

    /**
     * Returns without changes if no player source is stored for sourceId, leaving any running
     * follow job in place. Otherwise it cancels the previous job, copies the three live-config
     * values into the jobs, updates the level controller, and stores the new follow job so the
     * next call can cancel it.
     */
    suspend fun loadConfig(sourceId: String) {
        val jobRef = target as Ref.ObjectRef<Job?>
        val jobs = source as PlaybackJobs
        val playerSource: PlayerSource = jobs.store.get(sourceId) ?: return
        jobRef.element?.cancel()
        val config: SourceLiveConfig = (playerSource as PlayerSourceImpl).getLiveConfig()
        val level = config.a
        jobs.bufferLevel = level
        jobs.minLevel = config.b
        jobs.maxLevel = config.c
        jobs.levelController.update(level)
        jobRef.element = (extra as CoroutineScope).launch { jobs.followLiveSource(sourceId) }
    }

    /**
     * Throws IllegalArgumentException when target has no anchor. The finally block still runs in
     * that case or on cancellation, setting the value for an anchor within 0.5 of the final
     * offset, else keeping the current value; with anchors {0: A, 100: B} and an offset of 99.7, B
     * is chosen.
     */
    suspend fun syncAnchor(anchors: Map<Any?, Any?>) {
        val scroller = source as Scroller
        try {
            val position = Anchors.find(target, anchors)
                ?: throw IllegalArgumentException("The target value must have an associated anchor.")
            scroller.animateTo(position, extra as MotionSpec)
        } finally {
            val currentPos = scroller.offset.floatValue
            // Check for values close to current position
            val matches = anchors.filter { (pos, _) ->
                Math.abs((pos as Number).toFloat() - currentPos) < 0.5f
            }
            val mapped = matches.values.firstOrNull() // Take first match if any
            scroller.setValue(mapped ?: scroller.currentValue.value)
        }
    }
}
