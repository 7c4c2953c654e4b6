/*
 * Runs one of twelve single-argument bodies chosen by kind, each reading the four captured values
 * by position and casting the argument to the type that body expects. The bodies cover a replay
 * handler and a text input session set up as disposable effects, filling an analytics event,
 * navigating, registering a subscription route, checking fork branches, building lazy list
 * content, and driving animations and animated scrolls frame by frame. Several bodies report back
 * only by writing into captured Ref objects or state holders: the navigation flag in kind 3, the
 * flag kind 9 sets when clamping changes a value, and the last value and velocity in the scroll
 * body. Callers read those holders after invoking.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.lambdas

import android.os.Bundle
import animation.AnimatedValue
import animation.AnimationGroup
import androidx.compose.animation.core.AnimationScope
import animation.Animations
import animation.ChildAnimation
import animation.TargetHolder
import app1001.common.domain.model.MediaAsset
import branches.ForkBranch
import contenttype.ContentTypeUtils
import context.ForkContext
import kotlinx.coroutines.CoroutineScope
import app.ui.dialogs.MapEntriesLazyItem
import app.cast.EventMapper
import forking.ForkRunner
import forking.ForkingPoint
import app.graph.NavGraphBuilders
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.compose.lambda.ComposableLambda
import home.ContentSlot
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.input.TextFieldValue
import app.ui4.LazyItemContent
import keys.ItemKeys
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Ref
import layout.PlayerContext
import layout.Prohibited
import app.player.state.AnalyticsMapper
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.page.ui.PageScreenLambda
import app.player.state.PlayerViewModel
import replay.Fn
import replay.ReplayCallback
import replay.ReplayDisposeResult
import replay.ReplayEventKind
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.foundation.gestures.ScrollScope
import text.ForkCheck
import text.InputDisposeResult
import text.TextFieldState
import app.analytics.AnalyticsEvent as TrackEvent
import app.ui2.ContentSlotLambda
import widgets.SeasonHeaderLambda

// Several one-argument lambdas merged into one class; [kind] selects the body.
class SwitchFunctionLambda(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Any kind other than 0 to 10 runs the scroll body in the final branch.
     */
    @JvmField val kind: Int = kind
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second
    @JvmField val third: Any? = third
    @JvmField val fourth: Any? = fourth

    /**
     * p1 is a DisposableEffectScope for kinds 0 and 1, a TrackEvent for 2, NavOptions for 3,
     * NavGraphBuilder for 4, ForkingPoint for 5, LazyListScope for 6 to 8, a frame time in nanoseconds
     * for 10, and an AnimationScope for 9 and else.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as DisposableEffectScope?
                val eventKind = fourth as ReplayEventKind?
                val viewModel = second as PlayerViewModel?
                val context = third as PlayerContext?
                val callback = ReplayCallback(viewModel, context, eventKind)
                // first must be a non-null Fn; its handler is replaced by the new callback, and
                // the same Fn is returned inside the result together with the value 1.
                val host = first as Fn
                host.handler = callback
                return ReplayDisposeResult(host, 1)
            }
            1 -> {
                p1 as DisposableEffectScope?
                val state = first as TextFieldState
                // Without focus no session is started, but a result is still returned, so the
                // effect can be disposed of the same way in both cases.
                if (state.hasFocus()) {
                    // The edit callback is built before startInput returns the session, so it
                    // reads the session through this ref; a command arriving before the assignment
                    // below skips the session update but still applies the edit and reports the
                    // new value.
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    // Applies the edit commands to the processor first, then pushes the resulting
                    // value to the current session with no previous value, then notifies the
                    // listener with that same value.
                    val onEditCommand = { ops: List<EditCommand> ->
                        val newValue = processor.apply(ops)
                        sessionRef.element?.updateState(null, newValue)
                        onValueChange(newValue)
                    }
                    val service = second as TextInputService
                    // startInput starts the platform input, makes the session and records it as the
                    // service's current session.
                    val session = service.startInput(third as TextFieldValue, fourth as ImeOptions, onEditCommand, state.onImeAction)
                    sessionRef.element = session
                    // The session is kept in the ref for the edit callback and also on the state.
                    state.inputSession = session
                }
                return InputDisposeResult()
            }
            2 -> {
                val event = p1 as TrackEvent
                // first names the event; a null title is recorded as an empty string.
                event.name = first as String?
                event.put("content_title", (second as String?).orEmpty())
                val mediaAsset = third as MediaAsset
                event.put("content_type", ContentTypeUtils.contentTypeOf(mediaAsset).name)
                // Genre names are joined with joinToString's default separator, so genres mapped
                // to Drama and Comedy give "Drama, Comedy".
                event.put("content_category", mediaAsset.genres.joinToString(transform = AnalyticsMapper.genreName))
                event.put("content_provider", mediaAsset.provider)
                // Extra entries from the fourth map are added after the fixed fields; each key
                // must be a String or the cast throws, and a null value becomes an empty string.
                for (entry in (fourth as Map<*, *>).entries) {
                    event.put(entry.key as String, (entry.value as String?).orEmpty())
                }
                return Unit
            }
            3 -> {
                // The flag in first is set before navigate is called, so it is already true even
                // if navigation throws; extras are always null.
                val options = p1 as NavOptions
                (first as Ref.BooleanRef).element = true
                val extras: Navigator.Extras? = null
                val dest = third as NavDestination
                val args = fourth as Bundle?
                @Suppress("UNCHECKED_CAST")
                (second as Navigator<NavDestination>).navigate(dest, args, options, extras)
                return Unit
            }
            4 -> {
                // The four callbacks reach the screen in the order up press, terms, privacy,
                // subscribed; reordering them would wire the wrong actions.
                val graph = p1 as NavGraphBuilder
                val onUpPress = first as Function0<*>?
                val onTermsClick = second as Function0<*>?
                val onPrivacyClick = third as Function0<*>?
                val onSubscribed = fourth as Function0<*>?
                val screen = PageScreenLambda(onUpPress, onTermsClick, onPrivacyClick, onSubscribed, 7)
                // Registers the "subscription_destination" route. The screen captures the up
                // press, the two legal links and the result handler.
                @Suppress("UNCHECKED_CAST")
                NavGraphBuilders.composable(graph, "subscription_destination", null, null, ComposableLambda(1397282358, screen, true), 6)
                return Unit
            }
            5 -> {
                // Branches are checked in list order until one marks the point handled. With
                // branches a, b and c where b's check returns true, c is skipped, and if the point
                // is already handled on entry no check runs. A check is still built for each
                // skipped branch but never invoked.
                val point = p1 as ForkingPoint
                for (branch in first as ArrayList<*>) {
                    val current = fourth as ForkBranch?
                    val runner = second as ForkRunner?
                    val context = third as ForkContext?
                    val check = ForkCheck(runner, context, branch as ForkBranch?, current, 3)
                    if (point.handled) {
                        continue
                    }
                    // The check must return a Boolean or the cast throws.
                    point.handled = check.invoke() as Boolean
                }
                return Unit
            }
            6 -> {
                val scope = p1 as LazyListScope
                val items = first as ArrayList<*>
                val size = items.size
                val keys = Prohibited(5, items)
                val dispatch = second as Function<*>
                val extra = third
                val content = fourth as Function2<*, *, *>
                // One item-content object is built for the whole list and shared by every index.
                val itemContent = LazyItemContent(items, dispatch, extra, content, 0)
                // keys gives each item's content type; the items have no keys.
                scope.items(size, null, keys) { index -> itemContent(this, index) }
                return Unit
            }
            7 -> {
                val scope = p1 as LazyListScope
                val title = first as String
                // The header item is added only for a non-empty title, so an empty title makes the
                // first entry map the opening item.
                if (title.length > 0) {
                    val header = ContentSlotLambda(title, 3)
                    scope.item { header(this) }
                }
                val firstEntries = second as Map<String, String>
                // Items are added in a fixed order: optional header, first entry map, content
                // slots, second entry map; MapEntriesLazyItem gets 0 for the first map and 1 for
                // the second.
                scope.item { MapEntriesLazyItem(0, firstEntries) }
                val slots = third as List<*>?
                val slot = ContentSlot(slots, 14)
                scope.item { slot(this) }
                val secondEntries = fourth as Map<String, String>
                scope.item { MapEntriesLazyItem(1, secondEntries) }
                return Unit
            }
            8 -> {
                val scope = p1 as LazyListScope
                // LinkedHashMap keeps insertion order, so seasons appear in the order the map was
                // filled, not sorted by number.
                for (seasonEntry in (first as LinkedHashMap<*, *>).entries) {
                    // Keys must be numbers or the cast throws; a key of 2 gives a header for
                    // season 2.
                    val season = (seasonEntry.key as Number).toInt()
                    val seasonEpisodes = seasonEntry.value as List<*>
                    val header = SeasonHeaderLambda(season, 4)
                    // Each header is a sticky header placed before its season's episodes.
                    scope.stickyHeader(null, null) { header(this) }
                    val size = seasonEpisodes.size
                    // Keys and content come from this season's episodes only, while the three
                    // callbacks are the same for every season.
                    val keys = ItemKeys(seasonEpisodes, 8)
                    val onViewMoreClick = fourth as EventMapper
                    val onEpisodeClick = second as Function1<Any?, Any?>
                    val onWatchlistToggle = third as Function1<Any?, Any?>
                    val itemContent = LazyItemContent(seasonEpisodes, onEpisodeClick, onWatchlistToggle, onViewMoreClick, 1)
                    scope.items(size, null, keys) { index -> itemContent(this, index) }
                }
                return Unit
            }
            9 -> {
                val scope = p1 as AnimationScope<*, *>
                val animated = first as AnimatedValue
                // The animation state is updated from the scope first, and only then is the
                // scope's current value clamped against the animated value.
                Animations.updateState(scope, animated.state)
                val current = scope
                val clamped = AnimatedValue.clampValue(animated, current.value)
                // If clamping changed the value, e.g. 120 under an upper bound of 100 becomes 100,
                // the state and the target both take the clamped value, the listener runs, the
                // animation is cancelled and the flag in fourth is set; otherwise only the
                // listener runs.
                val unchanged = clamped == current.value
                val onUpdate = third as Function1<Any?, Any?>?
                if (!unchanged) {
                    animated.state.valueState.value = clamped
                    (second as TargetHolder).targetState.value = clamped
                    if (onUpdate != null) {
                        onUpdate.invoke(animated)
                    }
                    scope.cancelAnimation()
                    (fourth as Ref.BooleanRef).element = true
                } else if (onUpdate != null) {
                    onUpdate.invoke(animated)
                }
                return Unit
            }
            10 -> {
                val frameTimeNanos = (p1 as Number).toLong()
                // first holds a nullable State; when it is set, its number replaces the frame time
                // as the play time.
                val pending = (first as State<*>).value as State<*>?
                val playTimeNanos = if (pending != null) (pending.value as Number).toLong() else frameTimeNanos
                val group = second as AnimationGroup
                val startTime = group.startTimeNanos
                val animations = group.animations
                val frameScope = fourth as CoroutineScope
                var index = 0
                val scaleRef = third as Ref.FloatRef
                // Timing restarts when the group has never started, shown by Long.MIN_VALUE, or
                // when the duration scale differs from the one recorded. Each child is then
                // flagged to restart, so it takes a fresh offset the next time it is sampled.
                if (startTime == Long.MIN_VALUE || scaleRef.element != Animations.durationScale(frameScope.coroutineContext)) {
                    group.startTimeNanos = frameTimeNanos
                    val count = animations.size
                    if (count > 0) {
                        val items = animations
                        var i = 0
                        do {
                            (items[i] as ChildAnimation).needsRestart = true
                        } while (++i < count)
                    }
                    scaleRef.element = Animations.durationScale(frameScope.coroutineContext)
                }
                val scale = scaleRef.element
                // A scale of 0 snaps every child to its target and flags it to restart, and leaves
                // running unchanged.
                if (scale == 0.0f) {
                    val count = animations.size
                    if (count > 0) {
                        val items = animations
                        do {
                            val child = items[index] as ChildAnimation
                            val target = child.animation.targetValue
                            child.valueState.value = target
                            child.needsRestart = true
                        } while (++index < count)
                    }
                } else {
                    // Elapsed time is divided by the scale; 1,000,000 ns elapsed at scale 2.0
                    // gives a play time of 500,000 ns.
                    val playTime = ((playTimeNanos - group.startTimeNanos) / scale).toLong()
                    val count = animations.size
                    val allFinished: Boolean
                    if (count > 0) {
                        val items = animations
                        var finished = true
                        var i = 0
                        do {
                            val child = items[i] as ChildAnimation
                            if (!child.finished) {
                                val parent = child.parent
                                parent.childRefreshNeeded.value = false
                                // A restarting child records the current play time as its offset,
                                // so its own play time starts at 0.
                                if (child.needsRestart) {
                                    child.needsRestart = false
                                    child.startOffset = playTime
                                }
                                val childPlayTime = playTime - child.startOffset
                                val newValue = child.animation.getValueFromNanos(childPlayTime)
                                child.valueState.value = newValue
                                // Once a child is finished, this loop skips it on later frames,
                                // because nothing in this body clears the flag.
                                child.finished = child.animation.isFinishedFromNanos(childPlayTime)
                            }
                            if (!child.finished) {
                                finished = false
                            }
                        } while (++i < count)
                        allFinished = finished
                    } else {
                        allFinished = true
                    }
                    // running stays true while any child is unfinished; an empty group counts as
                    // finished, so running becomes false.
                    group.running.value = !allFinished
                }
                return Unit
            }
            else -> {
                val scope = p1 as AnimationScope<*, *>
                // Scrolls by the change since the last value; a value of 30 after a last value of
                // 20 gives a delta of 10.
                val floatValue = (scope.value as Number).toFloat()
                val lastValue = first as Ref.FloatRef
                val delta = floatValue - lastValue.element
                val consumed = (second as ScrollScope).scrollBy(delta)
                // The last value is re-read after scrollBy, and the velocity is stored in third
                // for the caller.
                lastValue.element = (scope.value as Number).toFloat()
                val velocity = (scope.velocity as Number).toFloat()
                (third as Ref.FloatRef).element = velocity
                // If more than half a unit is left unconsumed, e.g. a delta of 10 with 9.2
                // consumed leaves 0.8, the animation is cancelled.
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                // Fails when no scroll notifier was supplied.
                (fourth as Any).javaClass
                return Unit
            }
        }
    }
}
