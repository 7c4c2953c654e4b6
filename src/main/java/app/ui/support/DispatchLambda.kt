/*
 * Runs one of many unrelated actions from a single zero-argument callback, with the action chosen
 * by the integer kind. Each branch casts the stored target to the type that branch expects, so a
 * kind paired with a target of another type throws ClassCastException only when invoked. Some
 * branches return a computed value, such as an input connection, a flag, a coroutine context or a
 * snapshot. Others perform a side effect and return Unit. Kinds 0 to 28 have their own branches,
 * and every other value, including negatives, tracks the target as a media asset.
 */
package app.ui.support

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.collection.MutableScatterMap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.analytics.AnalyticsTracker
import app.config.ConfigSnapshot
import app.config.ConfigValues
import app.config.SettingsInitializer
import app.delegates.ConfigProperty
import app.details.AnalyticsTrackingFunction
import app.dialog.DialogEvent
import app.events.EventHolder
import app.flow.NavigationFlow
import app.functions.CallbackHolder
import app.http.Tracker
import app.layout.PairedStateHolder
import app.listing.ListingHolder
import app.listing.ListingPanelHolder
import app.navigation.DrmNavigator
import app.drm.NavCompose
import app.navigation3.PlayerViewState
import app.node.invalidateNode
import app.placeholder.PlaceholderSource
import app.profile.ProfileAction
import app.profile.ProfileState
import app.result.ResultHolder
import app.runtime.CompositeKey
import app.runtime.FrameRecomposer
import app.runtime.GroupedEntries
import app.runtime.PendingKeys
import app.runtime.RecomposerState
import app.compose2.ScaffoldConfig
import app.screen.ScreenEvent
import app.scroll.ScrollOwner
import app.textinput.TextInputViewHost
import app.transition.TransitionHolder
import app.transition.TransitionNode
import app.types.TypedElement
import app.ui2.DefaultCallbacks
import app.ui2.DrawerState
import app.ui2.DrawerStateEvent
import app.ui.support.NavBackStackEntryState
import app.ui2.StateLambda
import app.util.Analytics
import ads.playback.CallbackRef
import app.analytics.EventCallback
import app1001.common.domain.model.MediaAsset
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.resume
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Zero-argument callback whose behaviour is selected by [kind].
class DispatchLambda(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val host: InputViewHost = target as InputViewHost
            // Passing false for fullEditor creates the connection in its non-full-editor mode,
            // bound to the host's view.
            BaseInputConnection(
                host.view,
                false,
            )
        }
        1 -> {
            val navCompose: NavCompose = target as NavCompose
            navCompose.context
            navCompose.navigatorProvider
            DrmNavigator()
        }
        2 -> {
            val playerState: PlayerViewState = (target as PlayerViewState)
            // True when at least one of the subtitle, audio or quality lists is non-empty; for
            // example, no subtitles, two audio tracks and no qualities gives true.
            !playerState.subtitleTracks.isEmpty() || !playerState.audioTracks.isEmpty() || !playerState.qualityTracks.isEmpty()
        }
        3 -> {
            val listingHolder: ListingHolder = target as ListingHolder
            // pendingValue is cleared before refresh() runs, and the branch returns true whatever
            // refresh does.
            listingHolder.pendingValue = null
            listingHolder.refresh()
            true
        }
        4 -> {
            val panelHolder: ListingPanelHolder = target as ListingPanelHolder
            // Same sequence as kind 3, applied to a panel holder: clear pendingValue, refresh,
            // then return true.
            panelHolder.pendingValue = null
            panelHolder.refresh()
            true
        }
        5 -> (target as DrawerState).anchoredState.target(DrawerStateEvent.Default)
        6 -> {
            val entryState: NavBackStackEntryState = target as NavBackStackEntryState
            // Nothing happens unless current is set, and the scope is invalidated only when both
            // the scope and its owner are non-null.
            if (entryState.current != null) {
                entryState.pending.removeAll(StateLambda(null, 11))
                val scope = entryState.scope
                if (scope != null) {
                    val owner = scope.owner
                    if (owner != null) {
                        owner.invalidate(scope, null)
                    }
                }
            }
            Unit
        }
        7 -> {
            val callbacks: DefaultCallbacks = target as DefaultCallbacks
            // The cast throws at invocation if entries.value is not a Map.
            callbacks.entries.value as Map<*, *>
        }
        8 -> {
            // Builds a coroutine context from a SupervisorJob, so one child's failure does not
            // cancel its siblings, and a handler that silently ignores uncaught exceptions, then
            // adds the tracker's engine context and a name; in a plus chain, later elements
            // replace earlier ones with the same key.
            val tracker: Tracker = target as Tracker
            (SupervisorJob(null) + CoroutineExceptionHandler { _, _ -> })
                .plus(tracker.engineContext)
                .plus(CoroutineName("ktor-okhttp-context"))
        }
        9 -> {
            val callbackHolder: CallbackHolder = target as CallbackHolder
            // The file's absolute path is the identity used for the uniqueness check below.
            val file = callbackHolder.produceFile()
            val absolutePath: String = file.absolutePath
            // The check and the add happen under one lock, so two callers with the same path
            // cannot both pass; the second gets IllegalStateException from check.
            synchronized(CallbackHolder.activeFilesLock) {
                val activeFiles = CallbackHolder.activeFiles
                check(!activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                }
                activeFiles.add(absolutePath)
            }
            file
        }
        10 -> {
            val eventHolder: EventHolder = target as EventHolder
            eventHolder.resolve()
        }
        // Wraps the current checkout code in new Compose state that treats a write as a change
        // only when the new value is not equal, by equals, to the old one.
        11 -> mutableStateOf((target as ProfileState).checkoutInformation.code, structuralEqualityPolicy())
        12 -> {
            val navigationFlow: NavigationFlow = target as NavigationFlow
            navigationFlow.invoke(ProfileAction)
            Unit
        }
        13 -> {
            val pairedState: PairedStateHolder = target as PairedStateHolder
            // True only when both halves hold non-null values.
            pairedState.first.value != null && pairedState.second.value != null
        }
        14 -> {
            val configure = SettingsInitializer.DEFAULT
            val snapshot: ConfigSnapshot = target as ConfigSnapshot
            val source: ConfigValues = snapshot.values
            val copy: ConfigValues = ConfigValues()
            val declaredFields = ConfigValues::class.java.declaredFields
            for (field in declaredFields) {
                // 8 is the static modifier bit; only instance fields are copied.
                if ((field.modifiers and 8) == 0) {
                    field.isAccessible = true
                    // Only fields whose value is a ConfigProperty are copied; a null or any other
                    // value leaves the copy's own initial value in place.
                    val property = field.get(source) as? ConfigProperty
                    if (property != null) {
                        // Getter-name bookkeeping whose results are not used.
                        field.name.startsWith("is")
                        val getterName: String = "get" + field.name.replaceFirstChar { it.uppercaseChar() }
                        MutablePropertyReference1Impl(ConfigValues::class, field.name, getterName)
                        // Each copied field gets a new ConfigProperty built from the source value
                        // with the copy as its third argument, so the copy never holds the
                        // source's property objects.
                        field.set(
                            copy,
                            ConfigProperty(
                                1,
                                property.value,
                                copy,
                            ),
                        )
                    }
                }
            }
            // The default initializer runs on the copy before frozen is set, then the copy is
            // wrapped in a new snapshot; this branch writes nothing to the source snapshot.
            configure.invoke(copy)
            copy.frozen = true
            ConfigSnapshot(copy)
        }
        15 -> {
            val eventCallback: EventCallback = target as EventCallback
            eventCallback.invoke(ScreenEvent)
            Unit
        }
        16 -> {
            val transitionHolder: TransitionHolder = target as TransitionHolder
            // Toggles the flag, false to true and true to false; a null or non-Boolean value makes
            // the cast throw.
            transitionHolder.expanded.value = !(transitionHolder.expanded.value as Boolean)
            Unit
        }
        17 -> {
            invalidateNode(target as TransitionNode)
            Unit
        }
        18 -> {
            val resultHolder: ResultHolder = target as ResultHolder
            resultHolder.content
        }
        19 -> {
            val pagerState: PagerState = target as PagerState
            pagerState.currentPage
        }
        20 -> {
            val scrollOwner: ScrollOwner = target as ScrollOwner
            scrollOwner.layout.state.snapshot()
        }
        21 -> {
            val scaffoldConfig: ScaffoldConfig = target as ScaffoldConfig
            // onAction runs only while busy is false; when busy is true or no action is set,
            // nothing happens.
            if (!(scaffoldConfig.busy.value as Boolean)) {
                val onAction = scaffoldConfig.onAction
                if (onAction != null) {
                    onAction.invoke()
                }
            }
            Unit
        }
        22 -> {
            val type = (target as TypedElement).type
            type
        }
        23 -> {
            target as PlaceholderSource
            // This path always fails once the target type is confirmed.
            throw NullPointerException()
        }
        24 -> {
            val eventCallback: EventCallback = target as EventCallback
            eventCallback.invoke(DialogEvent)
            Unit
        }
        25 -> {
            val pendingKeys: PendingKeys = target as PendingKeys
            // Presized to the number of key infos, which is the largest number of distinct keys
            // the loop can add.
            val map = MutableScatterMap<Any, Any>(pendingKeys.keyInfos.size)
            val keyInfos = pendingKeys.keyInfos
            for (index in 0 until keyInfos.size) {
                val keyInfo = keyInfos[index]
                val objectKey = keyInfo.objectKey
                // An entry with an objectKey is keyed by the pair of key and objectKey, so equal
                // keys with different object keys land in separate groups.
                val key: Any = if (objectKey != null) CompositeKey(keyInfo.key, objectKey) else keyInfo.key
                // Entries sharing a key are collected into a mutable list.
                map.compute(key) { _, existing ->
                    when {
                        // A lone entry is stored as itself, a second entry with the same key turns
                        // it into a list, and later ones are appended. Example: keys A, B, A give
                        // A -> [first, third] and B -> second.
                        existing == null -> keyInfo
                        existing is MutableList<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableList<Any>
                            list.add(keyInfo)
                            list
                        }
                        else -> mutableListOf(existing, keyInfo)
                    }
                }
            }
            GroupedEntries(map)
        }
        26 -> {
            val recomposer: FrameRecomposer = target as FrameRecomposer
            // The pending frame continuation is taken and the state checked under stateLock; if
            // the state compares at or below ShuttingDown, CancellationException with closeCause
            // is thrown instead.
            val continuation = synchronized(recomposer.stateLock) {
                val pending = recomposer.takeFrameContinuation()
                if (recomposer.state.value.compareTo(RecomposerState.ShuttingDown) <= 0) {
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", recomposer.closeCause)
                }
                pending
            }
            // Resumption happens after the lock is released, so the resumed code never runs while
            // stateLock is held; with no continuation, nothing is resumed.
            if (continuation != null) {
                continuation.resume(Unit)
            }
            Unit
        }
        27 -> {
            // Gets the input method manager from the stored view's context; the cast throws if the
            // view is not an android.view.View.
            val callbackRef: CallbackRef = target as CallbackRef
            (callbackRef.view as View).context.getSystemService("input_method") as InputMethodManager
        }
        28 -> {
            val host: TextInputViewHost = target as TextInputViewHost
            BaseInputConnection(
                host.view,
                false,
            )
        }
        else -> {
            // Fallback for every kind not matched above: the target must be a MediaAsset and the
            // global tracker an AnalyticsTracker, or the casts throw.
            val analyticsTracker = Analytics.tracker()
            val mediaAsset: MediaAsset = target as MediaAsset
            (analyticsTracker as AnalyticsTracker).track(
                AnalyticsTrackingFunction(
                    mediaAsset,
                    1,
                )
            )
            Unit
        }
    }
}
