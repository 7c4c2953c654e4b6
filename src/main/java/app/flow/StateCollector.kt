/*
 * A single FlowCollector implementation picks its handling for each emitted value by the integer
 * kind, and casts collector and context to the types that branch expects. Branches cover Compose
 * interaction tracking, player concerns (quality diffs, latency, progress and stall jobs, ad
 * items, trailers, commands), navigation events and view-model state updates. The class holds only
 * its three constructor values, so any running state lives in the objects passed as collector or
 * context. An instance must therefore be built with the pair of objects its kind casts to, or the
 * first emit fails with a ClassCastException. Many branches update a state flow first and then
 * emit Unit downstream, so the consumer sees the new state.
 */
package app.flow

import android.os.SystemClock
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.LinkStateInteractionSourceObserver
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.compose.material3.ThumbNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.analytics.eventTracker
import app.analytics.events.ContentListViewed
import app.analytics.tracking.DefaultEventTracker
import app.category.ui.CategoryViewModel
import app.category.ui.FilterType
import app.content.details.AssetListLoader
import app.content.paging.PagedItems
import app.content.state.ContentModuleState
import app.content.state.ContentViewModel
import app.country.CountryData
import app.details.DetailsEvent
import app.details.DetailsViewModel
import app.details.PlayAsset
import app.details.ShowSubscriptionPrompt
import app.dialog.DialogConfirmed
import app.dialog.DialogDismissed
import app.dialog.DialogEvent
import app.feature.password.ClearPasswordError
import feature.password.CreatePasswordViewModel
import app.home.HomeEvent
import app.home.MainUiState
import app.home.OpenAssetDetails
import app.home.OpenPlayer
import app.isp.IspViewModel
import app.login.phone.OnOtpForResetRequested
import app.login.phone.OnUserHasPassword
import app.login.phone.PhoneNumberEvent
import app.login.phone.PhoneNumberViewModel
import app.navigation.AppNavigator
import app.navigation.routes.DetailsRoute
import app.onboarding.OnboardingViewModel
import app.player.ads.AdItem
import app.player.ads.AdItemCollector
import app.player.analytics.LatencyEvent
import app.player.analytics.reportAdBreak
import app.subscription2.EventEmitter
import app.player.filter.StateForwarder
import app.player.flow.LatencyTracker
import app.player.flow.PlaybackJobs
import app.player.flow.ProgressEvent
import app.player.quality.QualityListState
import app.player.source.SourceItem
import app.player.state.PlayerState
import app.player.state2.ExternalNavigation
import app.player.state2.OnNetworkStatusChanged
import app.player.state2.PlayerCommand
import app.player.state2.PlayerCommandClose
import app.player.state2.PlayerCommandNavigate
import app.player.state2.PlayerViewModel
import app.player.state2.ShowOfflineMessage
import app.profile.ProfileViewModel
import app.rating.RatingAccepted
import app.rating.RatingDismissed
import app.rating.RatingEvent
import app.resetpassword.ResetPasswordViewModel
import app.subscription.state.ImageResizerHolder
import app.ui.window.isExpandedWidth
import app1001.common.domain.model.ApplicationPreferences
import app1001.common.domain.model.Asset
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.mika.MikaConfigurationResponse
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import timber.log.Timber

/**
 * One flow collector shared by many screens; [kind] selects what is done with each value.
 */
class StateCollector(
    val kind: Int,
    val collector: Any,
    val context: Any
) : FlowCollector<Any> {

    /**
     * Fixes kind 10, with the shared ad item list as collector and the AdItemCollector as context,
     * matching the casts in collectAdItem.
     */
    constructor(itemCollector: AdItemCollector, items: ArrayList<AdItem>) : this(10, items, itemCollector)

    /**
     * Every item reaches onItem first. The emptiness check runs before the item is appended, so it
     * sees only earlier items: with an empty list the break is reported and started is set, and
     * once one item has been added later items skip that step.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectAdItem(pair: Pair<SourceItem, AdItem>) {
        val items = collector as ArrayList<AdItem>
        val source = pair.first
        val item = pair.second
        val itemCollector = context as AdItemCollector
        itemCollector.onItem(item)
        if (!true) {
            return
        }
        // The first item of a break is reported before it is handled.
        if (items.isEmpty()) {
            val adContext = itemCollector.context
            reportAdBreak(adContext.player, adContext.emitter, false)
            itemCollector.started = true
        }
        // handleItem runs before the append, so while it runs the list does not yet contain the
        // current item.
        itemCollector.handleItem(source, item)
        items.add(item)
    }

    /**
     * Compares the incoming trailer with the trailer selected in the state holder. Only a
     * different one replaces the media in viewState and loads the trailer, using the id held in
     * context. Any Throwable is logged through Timber and not rethrown, so the collecting flow
     * keeps running.
     */
    suspend fun playTrailer(trailer: Trailer) {
        val viewModel = collector as PlayerViewModel
        val trailerId = context as String
        try {
            if (viewModel.isNewTrailer(trailer, viewModel.stateHolder().state.value.selectedTrailer)) {
                viewModel.viewState.update { it.copy(media = createMedia(trailer)) }
                viewModel.loadTrailer(trailerId)
            }
        } catch (e: Throwable) {
            try {
                // The tag applies only to the next Timber call, which is the error log below.
                Timber.tag("runCatchingWithLog")
                Timber.e(e, "Error: %s", e.message)
                Result.failure<Unit>(e)
            } catch (e2: Throwable) {
                Result.failure<Unit>(e2)
            }
        }
    }

    /**
     * Every cast below is unchecked. A value, collector or context of the wrong type throws out of
     * emit and ends collection of the upstream flow.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        when (kind) {
            // Keeps the open hover enters, and an Exit removes its own Enter, so the flag stays
            // true while any hover is open. Example: Enter A, Enter B, Exit(A) leaves [B], which
            // is still true.
            0 -> {
                val interaction = value as Interaction
                val hoverInteractions = collector as ArrayList<Interaction>
                if (interaction is HoverInteraction.Enter) {
                    hoverInteractions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    hoverInteractions.remove(interaction.enter)
                }
                (context as MutableState<Boolean>).value = hoverInteractions.isNotEmpty()
            }

            // Diffs the quality list against the one stored by the previous emission. A null or
            // hidden list counts as empty on both sides. Example: old [q1, q2] and current [q2,
            // q3] emit removed q1, then added q3, then one changed event carrying both lists.
            // Equal lists emit nothing.
            1 -> {
                val pair = value as Pair<List<VideoQuality>?, Boolean>
                val qualities = pair.first
                val hidden = pair.second
                val listState = collector as QualityListState
                var previous = listState.lastQualities
                if (listState.lastHidden) {
                    previous = null
                }
                val old: List<VideoQuality> = previous ?: emptyList()
                val current: List<VideoQuality> =
                    if (qualities != null && !hidden) qualities else emptyList()
                // The state is stored before any events go out, so the next emission diffs against
                // this list even if an emit below throws.
                listState.lastQualities = current
                listState.lastHidden = hidden
                if (old != current) {
                    val emitter = context as EventEmitter
                    // List minus drops every element found in the other list. Removals are always
                    // emitted before additions, and the summary event comes last.
                    for (quality in old - current) {
                        emitter.emit(SourceEvent.VideoQualityRemoved(quality))
                    }
                    for (quality in current - old) {
                        emitter.emit(SourceEvent.VideoQualityAdded(quality))
                    }
                    emitter.emit(SourceEvent.VideoQualitiesChanged(old, current))
                }
            }

            // A confirm runs the collector lambda and a dismiss runs the context lambda. Any other
            // dialog event is ignored.
            2 -> {
                val event = value as DialogEvent
                if (event == DialogConfirmed) {
                    (collector as () -> Unit)()
                } else if (event == DialogDismissed) {
                    (context as () -> Unit)()
                }
            }

            // The two events route the same phone number to different callbacks: collector for a
            // user with a password, context for a reset OTP.
            3 -> {
                val event = value as PhoneNumberEvent
                if (event is OnUserHasPassword) {
                    (collector as (String) -> Unit)(event.phoneNumber)
                } else if (event is OnOtpForResetRequested) {
                    (context as (String) -> Unit)(event.phoneNumber)
                }
            }

            // Latency is in seconds: (now − (timestamp + position)) / 1000. Example: now 10000,
            // timestamp 4000, position 3000 gives 3.0. The latency field is updated on every
            // event, but an event is sent only while reportedLatency() returns null.
            4 -> {
                val event = value as ProgressEvent
                val tracker = collector as LatencyTracker
                val offset = event.elapsedRealtimeOffset
                // With an offset, now is based on the monotonic clock plus that offset; without
                // one, the wall clock is used.
                val now = if (offset != null) {
                    offset + SystemClock.elapsedRealtime()
                } else {
                    System.currentTimeMillis()
                }
                tracker.latency = (now - (event.timestamp + event.position)) / 1000.0
                if (tracker.reportedLatency() == null) {
                    tracker.events.send(LatencyEvent(context as String, tracker.latency))
                }
            }

            // The progress job runs only in PLAYING and the stall job only in BUFFERING. Any other
            // state cancels them. Jobs are kept in PlaybackJobs so a later emission can cancel the
            // job an earlier one launched.
            5 -> {
                val state = value as PlayerState
                val scope = context as CoroutineScope
                val jobs = collector as PlaybackJobs
                if (state == PlayerState.PLAYING) {
                    val progressJob = jobs.progressJob
                    // A repeated PLAYING does not start a second job while the first is still
                    // active. A finished or cancelled job is replaced.
                    if (progressJob == null || !progressJob.isActive) {
                        jobs.progressJob = scope.launch { jobs.trackProgress() }
                    }
                } else {
                    jobs.progressJob?.cancel()
                }
                if (state == PlayerState.BUFFERING) {
                    val stallJob = jobs.stallJob
                    if (stallJob == null || !stallJob.isActive) {
                        jobs.stallJob = scope.launch { jobs.trackStall() }
                    }
                } else {
                    jobs.stallJob?.cancel()
                }
            }

            // Each end interaction removes the start it refers to, so the list holds only open
            // focus, hover and press interactions.
            6 -> {
                val interaction = value as Interaction
                val interactions = collector as MutableObjectList<Interaction>
                if (interaction is FocusInteraction.Focus || interaction is HoverInteraction.Enter ||
                    interaction is PressInteraction.Press
                ) {
                    interactions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }
                // Bit flags: hovered = 1, focused = 2, pressed = 4.
                var state = 0
                interactions.forEach {
                    if (it is FocusInteraction.Focus) {
                        state = state or 2
                    } else if (it is HoverInteraction.Enter) {
                        state = state or 1
                    } else if (it is PressInteraction.Press) {
                        state = state or 4
                    }
                }
                (context as LinkStateInteractionSourceObserver).interactionState.intValue = state
            }

            // coroutineScope makes the emit wait until load and any children it starts have
            // finished. The final PagedItems flag is true when the loaded count reaches the
            // configured page size: 20 loaded with a page size of 20 gives true, and 12 gives
            // false.
            7 -> {
                val items = value as List<*>
                val downstream = collector as FlowCollector<Any>
                val loader = context as AssetListLoader
                val loaded = coroutineScope { loader.load(items) }
                downstream.emit(
                    PagedItems(loaded, 0, loaded.size, loaded.size >= loader.config.pageSize())
                )
            }

            // Navigate commands are wrapped with the activity and passed to the collector lambda.
            // Close finishes the activity. Only a network change to disconnected shows the offline
            // message, and a reconnect is ignored.
            8 -> {
                val command = value as PlayerCommand
                val activity = context as BitmovinPlayerActivity
                if (command is PlayerCommandNavigate) {
                    (collector as (ExternalNavigation) -> Unit)(ExternalNavigation(activity, command.route))
                } else if (command == PlayerCommandClose) {
                    activity.finish()
                } else if (command is OnNetworkStatusChanged && !command.isConnected) {
                    activity.viewModel.onAction(ShowOfflineMessage)
                }
            }

            // Animates only when both offsets are specified and the y values differ. Example:
            // (0,10) to (0,20) animates, while (0,10) to (5,10) snaps. The animation is launched
            // in the scope, so emit does not wait for it. snapTo suspends in the collecting
            // coroutine.
            9 -> {
                val targetValue = value as Offset
                val animatable = collector as Animatable<Offset, AnimationVector2D>
                if (animatable.value.isSpecified && targetValue.isSpecified &&
                    animatable.value.y != targetValue.y
                ) {
                    (context as CoroutineScope).launch { animatable.animateTo(targetValue) }
                } else {
                    animatable.snapTo(targetValue)
                }
            }

            // Ad pairs are handled by collectAdItem, which keeps the list and the break reporting
            // together.
            10 -> collectAdItem(value as Pair<SourceItem, AdItem>)

            // The loading flag is written into the onboarding state before Unit signals
            // downstream.
            11 -> {
                val isLoading = value as Boolean
                (context as OnboardingViewModel).state.update { it.copy(isLoading = isLoading) }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Redirects to splash when the back stack reaches main_destination before the main UI
            // state is ready. Other routes, and a ready state, are ignored.
            12 -> {
                if ((value as NavBackStackEntry).destination.route == "main_destination" &&
                    !(context as MutableState<MainUiState>).value.isReady
                ) {
                    (collector as NavHostController).navigate("splash")
                }
            }

            // A press starts a ripple in the scope. A release or cancel removes the ripple by the
            // original press it carries. Every other interaction goes to the state layer.
            13 -> {
                val interaction = value as Interaction
                val instance = collector as AndroidRippleIndicationInstance
                if (interaction is PressInteraction.Press) {
                    instance.addRipple(interaction, context as CoroutineScope)
                } else if (interaction is PressInteraction.Release) {
                    instance.removeRipple(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    instance.removeRipple(interaction.press)
                } else {
                    instance.updateStateLayer(interaction, context as CoroutineScope)
                }
            }

            // Presses wait in pendingInteractions until the node has a valid size. Other
            // interactions go to a state layer that is created on first need.
            14 -> {
                val interaction = value as Interaction
                val node = collector as RippleNode
                if (interaction is PressInteraction) {
                    if (node.hasValidSize) {
                        node.handlePressInteraction(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    var stateLayer = node.stateLayer
                    if (stateLayer == null) {
                        stateLayer = StateLayer(node.rippleAlpha, node.bounded)
                        // The redraw is requested when the state layer is first created, so
                        // drawing picks up the new layer.
                        node.invalidateDraw()
                        node.stateLayer = stateLayer
                    }
                    stateLayer.handleInteraction(interaction, context as CoroutineScope)
                }
            }

            // Counts open presses, and the thumb counts as pressed while the count is above zero.
            // Example: Press, Press, Release leaves 1, which is still pressed. Measurement is
            // invalidated only when the pressed flag actually flips.
            15 -> {
                val interaction = value as Interaction
                val pressCount = collector as Ref.IntRef
                if (interaction is PressInteraction.Press) {
                    pressCount.element++
                } else if (interaction is PressInteraction.Release) {
                    pressCount.element--
                } else if (interaction is PressInteraction.Cancel) {
                    pressCount.element--
                }
                val pressed = pressCount.element > 0
                val node = context as ThumbNode
                if (node.isPressed != pressed) {
                    node.isPressed = pressed
                    node.invalidateMeasurement()
                }
            }

            // Each preference emission fetches the configuration again and rebuilds the country
            // list. The phone code gets a "+" prefix, so 20 becomes "+20". Arabic names are used
            // only when the locale code is exactly "ar", and English names otherwise.
            16 -> {
                val localeCode = (value as ApplicationPreferences).localeCode
                val viewModel = context as PhoneNumberViewModel
                val response = viewModel.configRepository.configuration()
                viewModel.state.update { state ->
                    state.copy(
                        countries = response.countryCodes.map { code ->
                            CountryData(
                                code.alpha2Code,
                                "+" + code.phoneCode,
                                if (localeCode == "ar") code.arabicName else code.englishName
                            )
                        }
                    )
                }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Same order as kind 11, applied to the reset-password state.
            17 -> {
                val isLoading = value as Boolean
                (context as ResetPasswordViewModel).state.update { it.copy(isLoading = isLoading) }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Playing an asset goes to the collector lambda. The subscription prompt only sets the
            // context flag to true and never clears it.
            18 -> {
                val event = value as DetailsEvent
                if (event is PlayAsset) {
                    (collector as (MediaAsset) -> Unit)(event.asset)
                } else if (event == ShowSubscriptionPrompt) {
                    (context as MutableState<Boolean>).value = true
                }
            }

            // Waits for loadProgress to finish, then replaces the items. It clears the loading,
            // refreshing and error flags, sets totalCount to the loaded size and fixes the filter
            // to SHOW.
            19 -> {
                val items = value as List<*>
                val downstream = collector as FlowCollector<Unit>
                val viewModel = context as CategoryViewModel
                val loaded = coroutineScope { viewModel.loadProgress(items) }
                viewModel.state.update {
                    it.copy(
                        items = loaded,
                        isLoading = false,
                        isRefreshing = false,
                        totalCount = loaded.size,
                        hasError = false,
                        filterType = FilterType.SHOW
                    )
                }
                downstream.emit(Unit)
            }

            // The configuration call sits inside the update lambda, which MutableStateFlow.update
            // runs again if the state changes at the same time.
            20 -> {
                val authState = value as AuthState
                val viewModel = context as IspViewModel
                viewModel.state.update {
                    it.copy(
                        isLoggedIn = authState.isLoggedIn,
                        ispNamesList = viewModel.configRepository.configuration().subscription.ispNamesList
                    )
                }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Only the ISP names are taken from the configuration response, and the rest of the
            // profile state is kept.
            21 -> {
                val response = value as MikaConfigurationResponse
                (context as ProfileViewModel).state.update {
                    it.copy(ispNamesList = response.subscription.ispNamesList)
                }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // The details route is opened with launchSingleTop, so it is not stacked again while
            // it is already on top. A player opens at position 0, with the expanded flag taken
            // from the window state in context.
            22 -> {
                val event = value as HomeEvent
                if (event is OpenAssetDetails) {
                    val navigator = collector as AppNavigator
                    val route = DetailsRoute.route(event.assetId, false, event.extra)
                    navigator.navController.navigate(route, navOptions { launchSingleTop = true })
                } else if (event is OpenPlayer) {
                    val isExpanded = isExpandedWidth(context as State<*>)
                    (collector as AppNavigator).openPlayer(
                        position = 0,
                        isExpanded = isExpanded,
                        contentId = event.contentId
                    )
                }
            }

            // Only the image resizer URL is copied into the holder's state before the downstream
            // signal.
            23 -> {
                val response = value as MikaConfigurationResponse
                (context as ImageResizerHolder).state.update {
                    it.copy(imageResizerUrl = response.services.imageResizerServiceUrl)
                }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Same routing as kind 2, for rating events: accept runs collector and dismiss runs
            // context.
            24 -> {
                val event = value as RatingEvent
                if (event == RatingAccepted) {
                    (collector as () -> Unit)()
                } else if (event == RatingDismissed) {
                    (context as () -> Unit)()
                }
            }

            // Builds three portrait grid sections in a fixed order: movies, series shows, then TV
            // shows. Shows with any other subtype appear in no section. totalCount uses the raw
            // input size, not the deduplicated one. Analytics is tracked before the state update.
            25 -> {
                val assets = value as List<Asset>
                val sections = buildList {
                    add(
                        ContentModuleState(
                            2131952239,
                            assets.filterIsInstance<Movie>(),
                            Container.Template.Grid(Container.ItemType.Portrait)
                        )
                    )
                    add(
                        ContentModuleState(
                            2131952495,
                            assets.filterIsInstance<Show>().filter { it.subtype == ShowSubType.SERIES },
                            Container.Template.Grid(Container.ItemType.Portrait)
                        )
                    )
                    add(
                        ContentModuleState(
                            2131952577,
                            assets.filterIsInstance<Show>().filter { it.subtype == ShowSubType.TV_SHOW },
                            Container.Template.Grid(Container.ItemType.Portrait)
                        )
                    )
                }
                // distinctBy keeps the first asset with each id, so an asset in several sections
                // stays in its earliest one.
                val allAssets = sections.flatMap { it.items }.distinctBy { it.id }
                val viewModel = context as ContentViewModel
                // With tabs selected only their sections are shown.
                val visibleAssets = if (viewModel.state.value.selectedTabTitles.isNotEmpty()) {
                    sections
                        .filter { viewModel.state.value.selectedTabTitles.contains(it.titleRes) }
                        .flatMap { it.items }
                        .distinctBy { it.id }
                } else {
                    allAssets
                }
                (eventTracker() as DefaultEventTracker).track(ContentListViewed(assets))
                // updateAndGet returns the state it wrote, so downstream receives exactly that
                // state and not a later one.
                val newState = viewModel.state.updateAndGet {
                    it.copy(
                        sections = sections,
                        totalCount = assets.size,
                        page = viewModel.page,
                        allAssets = allAssets,
                        visibleAssets = visibleAssets
                    )
                }
                (collector as FlowCollector<Any>).emit(newState)
            }

            // Only true clears the password error, but Unit is emitted for both values.
            26 -> {
                if (value as Boolean) {
                    (context as CreatePasswordViewModel).onAction(ClearPasswordError)
                }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Only the login flag of the details state changes.
            27 -> {
                val authState = value as AuthState
                (context as DetailsViewModel).state.update { it.copy(isLoggedIn = authState.isLoggedIn) }
                (collector as FlowCollector<Unit>).emit(Unit)
            }

            // Trailer values are handled by playTrailer, which logs any failure instead of
            // throwing it.
            28 -> playTrailer(value as Trailer)

            else -> {
                // Any kind not listed, including a negative one, treats the value as a PlayerState
                // and forwards it unchanged. While the forwarder is blocked, values are dropped,
                // not kept.
                value as PlayerState
                if (!(context as StateForwarder).isBlocked) {
                    (collector as FlowCollector<Any>).emit(value)
                }
            }
        }
    }
}
