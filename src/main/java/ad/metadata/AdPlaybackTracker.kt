/*
 * Gathers unrelated helpers in the companion object of an abstract class; the class's own
 * behaviour is a kind code that decides how toString renders. The helpers cover parsing JSON
 * analytics events and tracking rules, diffing ViewNode trees, converting Cast media status into
 * CastPlaybackState, seeking a PlayerController, thin Compose wrappers, drawing a graphics layer
 * onto a canvas, and packing two ints into a long. Most helpers work only on their arguments. The
 * suppressLayoutSupported flag, the TrackingRule registry and the paint and path caches on a drawn
 * layer are the state they touch. parseEvents relies on parseEvent, which relies on
 * getStringOrNull and getJsonObjectOrNull; parseIntSet relies on toIntArray; diffItems recurses
 * and relies on collectAllSubItems.
 */
package ad.metadata

import A2.v_2

import U0.z_2

import actions.ItemClickHandler

import ads.AdEntry
import ads.AdItemSource
import ads.DeferredAdEntry
import ads.StaticAdEntry

import adcore.AdItem

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page

import auth.AuthenticatedContent

import cast.CastPlaybackState

import com.bitmovin.analytics.api.CustomData
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaStatus

import dialogs.ExitConfirmDialogContent

import favorites.FavoriteToggleHandler

import feed.ManageSubscriptionList
import feed.PageContentBody

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

import kotlin.time.Duration
import kotlin.time.DurationUnit

import app.replay.ViewNode

import app.effects.K_2
import app.effects.M_2
import app.effects.N_2
import app.effects.P
import app.effects.S_2

import org.json.JSONArray
import org.json.JSONObject

import pages.ColorsListener
import pages.ListPaddings
import pages.PagePaddings
import pages.PlayItemHandler
import pages.SignInHandler

import playercontrol.PlayerController

import s.B_2

import app.player.state3.PlayerStore

import app.subscription.ManageSubscriptionViewState

import theme.AppTheme
import app.theme.LocalAppColors

import thresholds.PlaybackThreshold

import app.player.flow.PlaybackTimeProvider

import tracking.TrackingRule

/**
 * Subclasses supply kind at construction and getLabel; the companion holds everything else, so
 * calling its helpers needs no instance.
 */
abstract class AdPlaybackTracker(val kind: Int) {

    companion object {
        const val NONE = 0

        /**
         * Shared by every caller of suppressLayoutCompat. It starts true and only ever changes to
         * false, after the first NoSuchMethodError on an older SDK.
         */
        var suppressLayoutSupported = true

        /**
         * Merges the two objects field by field for each field named here: data's value wins and
         * data1's is used only where data's is null. If both are null, every listed field of the
         * result is null. A field added to CustomData is left out until it is added to this list.
         */
        fun mergeCustomData(data: CustomData?, data1: CustomData?): CustomData {
            return CustomData(
                data?.a ?: data1?.a,
                data?.b ?: data1?.b,
                data?.c ?: data1?.c,
                data?.d ?: data1?.d,
                data?.e ?: data1?.e,
                data?.f ?: data1?.f,
                data?.g ?: data1?.g,
                data?.h ?: data1?.h,
                data?.i ?: data1?.i,
                data?.j ?: data1?.j,
                data?.k ?: data1?.k,
                data?.l ?: data1?.l,
                data?.m ?: data1?.m,
                data?.n ?: data1?.n,
                data?.o ?: data1?.o,
                data?.p ?: data1?.p,
                data?.q ?: data1?.q,
                data?.r ?: data1?.r,
                data?.s ?: data1?.s,
                data?.t ?: data1?.t,
                data?.u ?: data1?.u,
                data?.v ?: data1?.v,
                data?.w ?: data1?.w,
                data?.x ?: data1?.x,
                data?.y ?: data1?.y,
                data?.z ?: data1?.z,
                data?.A ?: data1?.A,
                data?.B ?: data1?.B,
                data?.C ?: data1?.C,
                data?.D ?: data1?.D,
                data?.E ?: data1?.E,
                data?.F ?: data1?.F,
                data?.G ?: data1?.G,
                data?.H ?: data1?.H,
                data?.I ?: data1?.I,
                data?.J ?: data1?.J,
                data?.L ?: data1?.L,
                data?.M ?: data1?.M,
                data?.Q ?: data1?.Q,
                data?.V ?: data1?.V,
                data?.W ?: data1?.W,
                data?.X ?: data1?.X,
                data?.Y ?: data1?.Y,
                data?.Z ?: data1?.Z,
                data?.j0 ?: data1?.j0,
                data?.k0 ?: data1?.k0,
                data?.l0 ?: data1?.l0,
                data?.m0 ?: data1?.m0,
                data?.n0 ?: data1?.n0,
                data?.o0 ?: data1?.o0,
                data?.p0 ?: data1?.p0,
            )
        }

        // Packs two ints into one long: first in the high 32 bits, second in the low 32 bits.
        fun packInts(i: Int, i1: Int): Long {
            // The mask stops a negative second int from sign-extending over the high half. For
            // packInts(1, -1): i2 = 4294967295 and the high part is 4294967296, so the result is
            // 8589934591.
            val i2 = i1.toLong() and 4294967295L
            return ((i.toLong() and 4294967295L) shl 32) or i2
        }

        // Rounds both coordinates of a packed float offset and packs them as ints.
        fun packOffset(l: Long): Long {
            // Math.round on a Float gives an Int. The result of d goes into the high 32 bits and
            // the result of e into the low 32 bits, with the same masking as packInts.
            val x = Math.round(n0.c_2.d(l))
            return (Math.round(n0.c_2.e(l)).toLong() and 4294967295L) or (x.toLong() shl 32)
        }

        /**
         * Returns the internal name of the class followed by "." and name. For an internal name X
         * and a name "foo", the result is "X.foo".
         */
        fun internalSignature(classDescriptor: qd.e_2, name: String): String {
            val classId = pd.d_2.f(Vd.e_2.g(classDescriptor).i())
            // When the class-id lookup returns null, the name comes from I_2.p with Hd.g_2.d
            // instead.
            val internalName = if (classId != null) {
                Wd.b_2.b(classId).e()
            } else {
                app.ui.compose.I_2.p(classDescriptor, Hd.g_2.d)
            }
            return internalName + "." + name
        }

        /**
         * On SDK 29 and later the call is made directly. Below that it is attempted only while
         * suppressLayoutSupported is true.
         */
        fun suppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    // After one failure every later call on an older SDK skips the attempt and
                    // does nothing, so requests to suppress layout are ignored there.
                    suppressLayoutSupported = false
                }
            }
        }

        @Composable
        fun PageContent(
            page: Page,
            onItemClicked: ItemClickHandler,
            onPlayItemClicked: PlayItemHandler,
            onFavoriteToggleClicked: FavoriteToggleHandler,
            onShareClicked: ItemClickHandler,
            hasPlayableContent: Boolean,
            onSignInClicked: SignInHandler,
            contentPadding: PagePaddings,
            authState: AuthState,
            onColorsAvailable: ColorsListener,
            currentPlaylistId: Int,
        ) {
            // Page colours come from page.getColorsMap() and are laid over the current app
            // colours. Everything inside PageContentBody reads the merged theme.
            AppTheme(colors = LocalAppColors.current.withPageColors(page.getColorsMap())) {
                // Arguments are positional and follow PageContentBody's parameter order, which
                // differs from this function's. Reordering either side without the other would
                // pass values to the wrong parameters.
                PageContentBody(
                    hasPlayableContent,
                    onSignInClicked,
                    contentPadding,
                    authState,
                    currentPlaylistId,
                    page,
                    onItemClicked,
                    onPlayItemClicked,
                    onFavoriteToggleClicked,
                    onShareClicked,
                    onColorsAvailable,
                )
            }
        }

        @Composable
        fun ManageSubscriptionContent(
            viewState: ManageSubscriptionViewState,
            onItemClicked: ItemClickHandler,
            contentPadding: ListPaddings,
            manageSubscriptionClicked: (String) -> Unit,
        ) {
            // Runs on every composition, before the empty check, so it also runs when nothing else
            // is shown.
            app.ui.compose.I_2.i(null, o0.u_2.i, o0.u_2.i, false, false, 0.0f, true)
            // An empty item list renders only n6.a_2.c() and returns early, so
            // ManageSubscriptionList never sees an empty state.
            if (viewState.items.isEmpty()) {
                n6.a_2.c()
                return
            }
            o2.c_2.a(Modifier.fillMaxSize()) {
                ManageSubscriptionList(viewState, contentPadding, manageSubscriptionClicked)
            }
        }

        @Composable
        fun AuthenticatedContainer(
            modifier: Modifier = Modifier,
            content: (@Composable () -> Unit)? = null,
            hasPlayableContent: Boolean,
            onSignInClicked: SignInHandler,
            onItemClicked: () -> Unit,
            authState: AuthState,
            currentPlaylistId: Int,
        ) {
            // Captured before the content is forced to left-to-right
            val layoutDirection = LocalLayoutDirection.current
            Column(modifier = modifier.background(LocalAppColors.current.background)) {
                // Everything inside is measured and drawn left to right. AuthenticatedContent
                // still receives the outer layoutDirection as an explicit argument.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    AuthenticatedContent(
                        layoutDirection,
                        authState,
                        onItemClicked,
                        content,
                        currentPlaylistId,
                        hasPlayableContent,
                        onSignInClicked,
                    )
                }
            }
        }

        @Composable
        fun ExitConfirmDialog(
            titleResId: Int,
            messageResId: Int,
            showDialog: Boolean,
            onExit: () -> Unit,
            onConfirm: () -> Unit,
        ) {
            // Both strings are resolved on every composition, even when the dialog is hidden,
            // because the check comes after them.
            val title = stringResource(titleResId)
            val message = stringResource(messageResId)
            // When showDialog is false nothing is emitted; setting it to true on a later
            // composition shows the content.
            if (!showDialog) {
                return
            }
            Ca.d_2.e({}, g1.n_2(5, false, false)) {
                ExitConfirmDialogContent(title, message, onConfirm, onExit)
            }
        }

        /**
         * Forwards every argument in order to Material's Snackbar. The only added behaviour is the
         * set of defaults, three of which come from LocalAppColors.
         */
        @Composable
        fun SnackbarContent(
            snackbarData: SnackbarData,
            modifier: Modifier = Modifier,
            actionOnNewLine: Boolean = false,
            shape: Shape = MaterialTheme.shapes.large,
            backgroundColor: Color = LocalAppColors.current.snackbarBackground,
            contentColor: Color = LocalAppColors.current.snackbarContent,
            actionColor: Color = LocalAppColors.current.snackbarAction,
            elevation: Dp = 6.dp,
        ) {
            Snackbar(
                snackbarData,
                modifier,
                actionOnNewLine,
                shape,
                backgroundColor,
                contentColor,
                actionColor,
                elevation,
            )
        }

        @Composable
        fun onLifecycleEvent(
            event: Lifecycle.Event,
            overrideLifecycle: LifecycleOwner = LocalLifecycleOwner.current,
            onEvent: () -> Unit,
        ) {
            // The check runs before any effect is registered, so passing ON_DESTROY fails right
            // away during composition instead of silently never firing.
            if (event == Lifecycle.Event.ON_DESTROY) {
                throw IllegalArgumentException(
                    "LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, " +
                    "since Compose disposes of the composition before ON_DESTROY observers are invoked."
                )
            }
            // The observer calls the newest onEvent lambda without being re-registered when the
            // lambda changes between compositions.
            val currentOnEvent by rememberUpdatedState(onEvent)
            // Keyed on the lifecycle owner: a new owner disposes the old observer and registers a
            // new one. Event changes alone do not restart the effect.
            DisposableEffect(overrideLifecycle) {
                // Fires only when the received event equals the requested one. All other lifecycle
                // events are ignored.
                val observer = LifecycleEventObserver { _, received ->
                    if (received == event) {
                        currentOnEvent()
                    }
                }
                overrideLifecycle.lifecycle.addObserver(observer)
                // Removing the observer on dispose means a composition that has left no longer
                // reacts to later lifecycle events.
                onDispose {
                    overrideLifecycle.lifecycle.removeObserver(observer)
                }
            }
        }

        @Composable
        fun IspLabel(
            isp: String,
            modifier: Modifier,
            textColor: Color,
        ) {
            Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(2131231591),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                // The 12dp start padding separates the text from the 24dp icon. A weight of 1 with
                // fill true gives the text the row's remaining width.
                Text(
                    text = s4.d_2.e(isp),
                    modifier = Modifier.padding(start = 12.dp).weight(1.0f, true),
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = z_2.b,
                )
            }
        }

        /**
         * Compares two sibling lists by id using a longest common subsequence. Returns every
         * inserted node, every removed node, and changed pairs of (old, new) nodes that have the
         * same id but different content, recursing into the children of matched nodes. Inserted
         * and removed include whole subtrees. Because backtracking starts from the end, each list
         * comes out roughly in reverse order.
         */
        fun diffItems(
            oldItems: List<ViewNode>,
            newItems: List<ViewNode>,
        ): Triple<List<ViewNode>, List<ViewNode>, List<Pair<ViewNode, ViewNode>>> {
            val inserted = mutableListOf<ViewNode>()
            val removed = mutableListOf<ViewNode>()
            val changed = mutableListOf<Pair<ViewNode, ViewNode>>()

            // Only ids decide matching. content() is compared later, and only for pairs that are
            // already matched.
            val oldIds = oldItems.map { it.id() }
            val newIds = newItems.map { it.id() }

            // Compute longest common subsequence matrix
            val m = oldIds.size
            val n = newIds.size
            // dp[i][j] holds the LCS length of the first i old ids and the first j new ids. Row 0
            // and column 0 stay 0, which is the base case. Memory grows with m times n.
            val dp = Array(m + 1) { IntArray(n + 1) }

            // For old [a,b,c] and new [a,c,d], the table ends with dp[3][3] = 2, for the common
            // run a, c.
            for (i in 1..m) {
                for (j in 1..n) {
                    dp[i][j] = if (oldIds[i - 1] == newIds[j - 1]) {
                        dp[i - 1][j - 1] + 1
                    } else {
                        maxOf(dp[i - 1][j], dp[i][j - 1])
                    }
                }
            }

            // Backtrack to find diffs
            var i = m
            var j = n

            // With both lists empty the loop never runs and three empty lists come back. With old
            // empty, every new subtree ends up in inserted.
            while (i > 0 || j > 0) {
                when {
                    // Matched ids consume one element from each side. With repeated ids, matching
                    // goes by position within the subsequence, not by the first occurrence.
                    i > 0 && j > 0 && oldIds[i - 1] == newIds[j - 1] -> {
                        val oldItem = oldItems[i - 1]
                        val newItem = newItems[j - 1]
                        if (oldItem.content() != newItem.content()) {
                            changed.add(oldItem to newItem)
                        }
                        // Child differences are merged into the same flat lists, so the result
                        // does not record which parent a change belongs to.
                        val (childInserted, childRemoved, childChanged) = diffItems(oldItem.children, newItem.children)
                        inserted.addAll(childInserted)
                        removed.addAll(childRemoved)
                        changed.addAll(childChanged)
                        i--; j--
                    }
                    // On a tie (>=), an insertion is preferred over a removal. In the [a,b,c] to
                    // [a,c,d] example, d is taken as inserted first, c then matches, b is taken as
                    // removed because dp[2][0] = 0 is less than dp[1][1] = 1, and a matches.
                    j > 0 && (i == 0 || dp[i][j - 1] >= dp[i - 1][j]) -> {
                        val allSubItems = collectAllSubItems(newItems[j - 1])
                        inserted.addAll(allSubItems)
                        j--
                    }
                    else -> {
                        // Reached when only old elements are left, or when skipping an old id
                        // keeps a longer common subsequence.
                        val allSubItems = collectAllSubItems(oldItems[i - 1])
                        removed.addAll(allSubItems)
                        i--
                    }
                }
            }

            return Triple(inserted, removed, changed)
        }

        // Breadth-first walk over the node and all of its descendants.
        private fun collectAllSubItems(item: ViewNode): Set<ViewNode> {
            // A set, so a node reached twice is added only once, according to ViewNode's equality.
            return buildSet {
                val queue = ArrayDeque<ViewNode>()
                queue.addLast(item)
                while (queue.isNotEmpty()) {
                    val current = queue.removeFirst()
                    add(current)
                    queue.addAll(current.children)
                }
            }
        }

        /**
         * A non-empty appItems list is returned unchanged and the source is never asked. Otherwise
         * there is one load: a result of null gives an empty list and anything else gives one
         * item.
         */
        suspend fun loadItemsSuspend(appItems: List<AdItem>, useCachedItems: AdItemSource): List<AdItem> {
            if (appItems.isNotEmpty()) {
                return appItems
            }
            val item = useCachedItems.load()
            return if (item != null) listOf(item) else emptyList()
        }

        /**
         * Keeps the order of appItems. Entries that give null are dropped, so the result may be
         * shorter than the input.
         */
        suspend fun collectAdItems(appItems: List<AdEntry>, useCachedItems: AdItemSource): List<AdItem> {
            val result = ArrayList<AdItem>()
            for (item in appItems) {
                // The when has no else branch, so it covers every AdEntry subtype. Each deferred
                // entry calls load() again, once per entry.
                val adItem: AdItem? = when (item) {
                    is StaticAdEntry -> AdItem(item.key, item.value)
                    is DeferredAdEntry -> useCachedItems.load()
                }
                if (adItem != null) {
                    result.add(adItem)
                }
            }
            return result
        }

        fun toPlaybackState(
            playbackState: CastPlaybackState,
            playerState: MediaStatus?,
            selectedSubtitleTrack: SubtitleTrack?,
            selectedAudioTrack: AudioTrack?,
            streamDurationMs: Double?,
        ): CastPlaybackState {
            // Builds a new state from the Cast status, copying from playbackState what the status
            // does not carry. With a null status, the flags are false, volume is 0, and mute and
            // track selections come from playbackState. Volume is scaled by 100, so 0.47 gives 47.
            // The seekable window is its end minus its start in seconds, at least 0. The distance
            // from the window's end is the stream position minus the end, at least 0. Both are 0.0
            // unless O holds.
            return CastPlaybackState(
                playerState != null,
                playerState != null && playerState.playerState == 3,
                playerState != null && playerState.playerState == 2,
                playerState != null && (playerState.playerState == 2 || playerState.playerState == 4),
                playerState != null && playerState.playerState == 1 && playerState.idleReason == 1,
                playerState?.isMute ?: playbackState.isMuted,
                playerState != null && playerState.playerState == 4,
                o2.c_2.O(playerState) && o2.c_2.P(playerState),
                if (playerState != null) (playerState.streamVolume * 100).toInt() else 0,
                when {
                    // Position is chosen in order. First, player state code 1 with idle reason 1
                    // keeps the previous lastPosition, or 0 if there is none. Next comes
                    // streamDurationMs, used as passed. Then streamPosition in milliseconds is
                    // divided by 1000, so 90500 gives 90.5.
                    playerState != null && playerState.playerState == 1 && playerState.idleReason == 1 ->
                        playbackState.lastPosition ?: 0.0
                    streamDurationMs != null -> streamDurationMs
                    playerState != null -> playerState.streamPosition / 1000.0
                    else -> 0.0
                },
                when {
                    // Duration is infinite when both O and P hold. When only O holds, it is the
                    // seekable window's length in seconds. Otherwise it is the media duration in
                    // seconds, or null when the media info is missing or reports -1.
                    o2.c_2.O(playerState) && o2.c_2.P(playerState) -> Double.POSITIVE_INFINITY
                    o2.c_2.O(playerState) && !o2.c_2.P(playerState) ->
                        playerState?.liveSeekableRange?.let {
                            (it.endTime - it.startTime) / 1000.0
                        }
                    else ->
                        playerState?.mediaInfo?.takeIf { it.streamDuration != -1L }
                            ?.let { it.streamDuration / 1000.0 }
                },
                playbackState.version,
                playbackState.availableVideoQualities,
                playbackState.selectedPlaybackSpeed,
                if (o2.c_2.O(playerState))
                    playerState?.liveSeekableRange?.let {
                        (it.endTime - it.startTime).coerceAtLeast(0L) / 1000.0
                    } ?: 0.0
                else 0.0,
                if (o2.c_2.O(playerState))
                    playerState?.let { status ->
                        status.liveSeekableRange?.let {
                            (status.streamPosition - it.endTime).coerceAtLeast(0L) / 1000.0
                        }
                    } ?: 0.0
                else 0.0,
                playbackState.subtitleTracks,
                playbackState.audioTracks,
                playbackState.selectedSubtitleOption,
                playbackState.selectedAudioOption,
                selectedSubtitleTrack ?: playbackState.selectedSubtitleTrack,
                selectedAudioTrack ?: playbackState.selectedAudioTrack,
            )
        }

        /**
         * Seeks to the duration plus the position offset, then calls onSuccess. Nothing happens,
         * and onSuccess is not called, when the duration is not positive or the target is below
         * the store's duration value.
         */
        fun PlayerController.handleReplaceContentDuration(
            store: PlayerStore,
            playbackTimeProvider: PlaybackTimeProvider,
            streamPositionSeconds: Double,
            streamDuration: Duration,
            onSuccess: () -> Unit,
        ) {
            // Zero and negative durations fail takeIf and return at once.
            val durationSeconds = streamDuration.toDouble(DurationUnit.SECONDS)
                .takeIf { it > 0.0 } ?: return
            // For a 30 s duration and streamPositionSeconds of 12.5, the target is 42.5 s.
            val playbackPosition = durationSeconds + streamPositionSeconds
            // The cast throws ClassCastException if the flow holds something other than a Number.
            val currentPosition = (store.getPlaybackState().duration.flow.value as Number).toDouble()
            if (playbackPosition < currentPosition) return
            // Live streams get the provider's liveOffset added to the target. Both seek calls pass
            // false as their second argument.
            if (isLive()) {
                seekLive(playbackTimeProvider.liveOffset() + playbackPosition, false)
            } else {
                seek(playbackPosition, false)
            }
            onSuccess.invoke()
        }

        fun isBeyondThreshold(
            crossing: PlaybackThreshold,
            playbackPosition: Double,
            durationMs: Double?,
        ): Boolean {
            // A threshold that cannot be resolved for this duration, for example when durationMs
            // is null and resolve returns null, counts as not crossed.
            val threshold = crossing.resolve(durationMs) ?: return false
            // Inclusive: a position equal to the threshold counts as beyond it.
            return playbackPosition >= threshold
        }

        fun findKeyByValue(value: Any?, map: Map<Float, Any?>): Float? {
            // Takes the first match in the map's iteration order. A null value matches entries
            // whose value is null, and null is also returned when nothing matches.
            return map.entries.firstOrNull { it.value == value }?.key
        }

        fun getJsonObjectOrNull(key: String, json: JSONObject): JSONObject? {
            // has() is true for a key whose value is not an object, and getJSONObject then throws
            // JSONException. Only a missing key gives null.
            return if (json.has(key)) json.getJSONObject(key) else null
        }

        fun getStringOrNull(key: String, json: JSONObject): String? {
            // A present non-string value, such as a number, is turned into its string form rather
            // than rejected.
            return if (json.has(key)) json.getString(key) else null
        }

        /**
         * Builds one event from a flat JSON object. Only event_type is required: getString throws
         * JSONException when it is missing. Every other key is optional and stays null when
         * absent. A present key with the wrong type still throws.
         */
        fun parseEvent(json: JSONObject): y6.a_2 {
            val event = y6.a_2()
            event.M = json.getString("event_type")
            event.a = getStringOrNull("user_id", json)
            event.b = getStringOrNull("device_id", json)
            event.c = if (json.has("time")) json.getLong("time") else null
            // The four nested objects are converted by n6.a_2.M and copied into mutable maps, so
            // the event can change them without touching the JSON.
            event.N = getJsonObjectOrNull("event_properties", json)?.let { n6.a_2.M(it).toMutableMap() }
            event.O = getJsonObjectOrNull("user_properties", json)?.let { n6.a_2.M(it).toMutableMap() }
            event.P = getJsonObjectOrNull("groups", json)?.let { n6.a_2.M(it).toMutableMap() }
            event.Q = getJsonObjectOrNull("group_properties", json)?.let { n6.a_2.M(it).toMutableMap() }
            event.i = getStringOrNull("app_version", json)
            event.k = getStringOrNull("platform", json)
            event.l = getStringOrNull("os_name", json)
            event.m = getStringOrNull("os_version", json)
            event.n = getStringOrNull("device_brand", json)
            event.o = getStringOrNull("device_manufacturer", json)
            event.p = getStringOrNull("device_model", json)
            event.q = getStringOrNull("carrier", json)
            event.r = getStringOrNull("country", json)
            event.s = getStringOrNull("region", json)
            event.t = getStringOrNull("city", json)
            event.u = getStringOrNull("dma", json)
            event.A = getStringOrNull("language", json)
            event.G = if (json.has("price")) json.getDouble("price") else null
            event.H = if (json.has("quantity")) json.getInt("quantity") else null
            event.F = if (json.has("revenue")) json.getDouble("revenue") else null
            event.I = getStringOrNull("productId", json)
            event.J = getStringOrNull("revenueType", json)
            event.g = if (json.has("location_lat")) json.getDouble("location_lat") else null
            event.h = if (json.has("location_lng")) json.getDouble("location_lng") else null
            event.C = getStringOrNull("ip", json)
            event.v = getStringOrNull("idfa", json)
            event.w = getStringOrNull("idfv", json)
            event.x = getStringOrNull("adid", json)
            event.z = getStringOrNull("android_id", json)
            // Unlike the other string fields, this uses optString with a null fallback instead of
            // a has() check.
            event.y = json.optString("android_app_set_id", null)
            event.d = if (json.has("event_id")) json.getLong("event_id") else null
            event.e = if (json.has("session_id")) json.getLong("session_id") else null
            event.f = getStringOrNull("insert_id", json)
            event.B = if (json.has("library")) json.getString("library") else null
            event.K = getStringOrNull("partner_id", json)
            // A plan object contributes up to four optional strings. A missing sub-key passes null
            // in its place, while a non-object plan throws.
            event.D = if (json.has("plan")) {
                val plan = json.getJSONObject("plan")
                yb.f_2(plan.optString("branch", null), plan.optString("source", null), plan.optString("version", null), plan.optString("versionId", null))
            } else {
                null
            }
            // Only source_name and source_version are read from the metadata; the third argument
            // is always 5.
            event.E = if (json.has("ingestion_metadata")) {
                val meta = json.getJSONObject("ingestion_metadata")
                v_2(meta.optString("source_name", null), meta.optString("source_version", null), 5)
            } else {
                null
            }
            return event
        }

        fun parseEvents(json: JSONArray): ArrayList<y6.a_2> {
            val events = ArrayList<y6.a_2>()
            for (i in 0 until json.length()) {
                // Elements must be objects. The first element that is not an object throws and
                // stops parsing, so no partial list is returned. Order follows the array.
                val obj = json.getJSONObject(i)
                events.add(parseEvent(obj))
            }
            return events
        }

        /**
         * Flattens the arrays under every key into one set. For {"a":[1,2],"b":[2,3]} the result
         * is {1, 2, 3}. toSet keeps first-seen order and drops duplicates.
         */
        fun parseIntSet(json: JSONObject): Set<Int> {
            val set = ArrayList<Int>()
            val keys = json.keys()
            while (keys.hasNext()) {
                // Every value must be an array; any other type makes getJSONArray throw
                // JSONException.
                val arr = json.getJSONArray(keys.next())
                // Non-numeric entries become 0 through toIntArray, so they add 0 to the set
                // instead of failing.
                val nums = arr.toIntArray()
                for (n in nums) {
                    set.add(n)
                }
            }
            return set.toSet()
        }

        /**
         * Adds one TrackingRule to the shared registry for each key whose value is an object with
         * a non-empty "k". For {"x":{"k":"a,b","v":"c"}} it adds TrackingRule("x", "c", ["a",
         * "b"]). Nothing is returned.
         */
        fun parseTrackingEntries(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys whose values are not objects are skipped without error.
                val entry = json.optJSONObject(key) ?: continue
                val eventType = entry.optString("k")
                val category = entry.optString("v")
                // An empty or missing "k" skips the entry. A missing "v" becomes an empty category
                // and still produces a rule.
                if (eventType.isEmpty()) continue
                val rules = TrackingRule.registry()
                // The split does not trim, so "a, b" gives routes "a" and " b".
                val routes = eventType.split(",")
                rules.add(TrackingRule(key, category, routes))
            }
        }

        /**
         * canonicalPath resolves links and relative parts and can throw IOException.
         */
        fun getCanonicalDirPath(file: File): String {
            val path = file.canonicalPath
            // With the trailing slash, "/data/xy/f" does not start with "/data/x/", although it
            // does start with "/data/x".
            return if (!path.endsWith("/")) path + "/" else path
        }

        /**
         * Recurses through o0_2 wrappers using their a until a b_2 supplies its b. Any other
         * descriptor gives null.
         */
        fun contextualClassOf(descriptor: Ke.g_2): hd.d_2? {
            return when (descriptor) {
                is Ke.b_2 -> descriptor.b
                is Me.o0_2 -> contextualClassOf(descriptor.a)
                else -> null
            }
        }

        // Base64 SHA-1 digests of the app's signing certificates, joined with ':'.
        fun getSignatureHashes(ctx: Context): String {
            // A missing package or an unavailable SHA1 algorithm gives an empty string, not an
            // exception.
            return try {
                val signatures = ctx.packageManager.getPackageInfo(ctx.packageName, 64).signatures
                val builder = StringBuilder()
                val digest = MessageDigest.getInstance("SHA1")
                for (signature in signatures) {
                    // digest() resets the MessageDigest, so each signature is hashed on its own
                    // and not mixed with the ones before it.
                    digest.update(signature.toByteArray())
                    builder.append(Base64.encodeToString(digest.digest(), 0))
                    builder.append(":")
                }
                if (builder.length > 0) {
                    // Removes the ':' after the last hash. With two signatures the result is hash1
                    // then ':' then hash2, and with none it is empty.
                    builder.setLength(builder.length - 1)
                }
                builder.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            } catch (e: NoSuchAlgorithmException) {
                ""
            }
        }

        /**
         * Returns an empty string rather than null when there is no "error" key. A present
         * non-string value is turned into text.
         */
        fun getErrorMessage(json: JSONObject): String {
            return if (json.has("error")) json.getString("error") else ""
        }

        // Uses the paragraph direction when the neighbouring offset is on the same line,
        // otherwise the bidi run direction at the offset.
        fun resolveTextDirection(layoutResult: P0.G_2, offset: Int): a1.h_2 {
            val layoutInput = layoutResult.a_4
            // Empty text skips the line checks and goes straight to j.
            if (layoutInput.a.a.length != 0) {
                val line = layoutResult.f(offset)
                // The offset != 0 and offset != length guards keep offset - 1 and offset + 1
                // inside the text. If either neighbour is on the same line as offset, a is used.
                if (offset != 0 && line == layoutResult.f(offset - 1) ||
                    offset != layoutInput.a.a.length && line == layoutResult.f(offset + 1)
                ) {
                    return layoutResult.a(offset)
                }
            }
            return layoutResult.j(offset)
        }

        /**
         * Always throws, so callers can use it as a branch that never completes normally.
         */
        fun throwUnspecifiedSize() {
            throw IllegalStateException("Size is unspecified")
        }

        /**
         * Size 0 gives the shared empty list and size 1 gives a singleton. Larger lists are copied
         * before being wrapped, so later changes to the receiver do not show through.
         */
        fun <T> ArrayList<T>.toImmutableList(): List<T> {
            val collection: List<T>
            val size = size
            if (size == 0) {
                collection = emptyList()
            } else if (size != 1) {
                collection = Collections.unmodifiableList(ArrayList(this))
            } else {
                collection = Collections.singletonList(single())
            }
            return collection
        }

        /**
         * Same size-based choice as toImmutableList. The LinkedHashMap copy keeps the receiver's
         * iteration order and stops later changes from showing through.
         */
        fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> {
            val collection: Map<K, V>
            val size = size
            if (size == 0) {
                collection = emptyMap()
            } else if (size != 1) {
                collection = Collections.unmodifiableMap(LinkedHashMap(this))
            } else {
                val first = entries.first()
                collection = Collections.singletonMap(first.key, first.value)
            }
            return collection
        }

        /**
         * optInt gives 0 for missing or non-numeric entries and converts numeric strings, so ["7",
         * "x", 3] gives [7, 0, 3].
         */
        fun JSONArray.toIntArray(): IntArray {
            return IntArray(length()) { this.optInt(it) }
        }

        /**
         * Keeps array order. Any element that is not an object makes getJSONObject throw.
         */
        fun JSONArray.toJsonObjectList(): ArrayList<JSONObject> {
            val list = ArrayList<JSONObject>()
            for (i in 0 until length()) {
                val obj = getJSONObject(i)
                list.add(obj)
            }
            return list
        }

        /**
         * Draws layer onto the scope's canvas. It first runs layer.d() if needed, then sets up Z,
         * transform and clipping, records layer as a dependency of any layer being recorded, draws
         * through L, and finally undoes the canvas state. The record is read before the early
         * return, but it is only used after it.
         */
        fun drawGraphicsLayer(
            contentDrawScope: q0.f_2,
            layer: r0.b_2,
        ) {
            val nativeCanvas = contentDrawScope.W().f()
            val record = contentDrawScope.W().q()
            // When layer.q is set, nothing is drawn and no dependency is recorded.
            if (layer.q) return

            val graphicsLayerImpl = layer.a
            // Any Throwable from layer.d() is swallowed, so drawing goes on with whatever state
            // the layer already had.
            if (!graphicsLayerImpl.c()) {
                try {
                    layer.d()
                } catch (e: Throwable) {
                    // ignore
                }
            }
            layer.a()

            // Z is enabled only when J() is positive, and it is disabled again after drawing.
            val hasZInLayer = graphicsLayerImpl.J() > 0.0f
            if (hasZInLayer) {
                nativeCanvas.enableZ()
            }

            val canvasApi22 = o0.d_2.a(nativeCanvas)
            val isHardwareAccelerated = canvasApi22.isHardwareAccelerated

            // The manual bounds, alpha, blend and transform below apply only to a canvas that is
            // not hardware accelerated.
            if (!isHardwareAccelerated) {
                canvasApi22.save()

                // layer.r and layer.s_3 are packed like packInts, with the first value in the high
                // 32 bits. r = packInts(10, 20) and s_3 = packInts(100, 50) give left 10, top 20,
                // right 110 and bottom 70.
                val layerOffset = layer.r
                val left = (layerOffset shr 32).toInt().toFloat()
                val top = (layerOffset and 0xFFFFFFFFL).toInt().toFloat()
                val layerSize = layer.s_3
                val right = left + (layerSize shr 32).toInt()
                val bottom = top + (layerSize and 0xFFFFFFFFL).toInt()

                val alpha = graphicsLayerImpl.getAlpha()
                val blendMode = graphicsLayerImpl.A()

                // A plain save is used only when alpha is at least 1, S_2.r(blendMode, 3) holds
                // and the o2.c_2.I check on p() fails. Otherwise saveLayer draws through a paint
                // that carries alpha and the blend mode.
                if (!(alpha < 1.0f) && S_2.r(blendMode, 3) && !o2.c_2.I(graphicsLayerImpl.p(), 1)) {
                    canvasApi22.save()
                } else {
                    // The paint is made once and cached on layer.n, then reused and reset on later
                    // draws.
                    var paint = layer.n
                    if (paint == null) {
                        paint = S_2.h()
                        layer.n = paint
                    }
                    paint.d(alpha)
                    paint.e(blendMode)
                    paint.g(null)

                    canvasApi22.saveLayer(left, top, right, bottom, paint.a)
                }

                // Translating to the layer's top-left means the concatenated matrix and the
                // drawing work in the layer's own coordinates.
                canvasApi22.translate(left, top)
                canvasApi22.concat(graphicsLayerImpl.z())
            }

            // Clipping applies when layer.m is set, or when the canvas is not accelerated and h()
            // holds. The save here is undone by the restore that follows L.
            val isSoftwareRendering = layer.m || (!isHardwareAccelerated && graphicsLayerImpl.h())
            if (isSoftwareRendering) {
                nativeCanvas.save()
                // A rect outline clips to its rectangle. An M_2 outline is copied into a cached
                // path. A K_2 outline's own path is used directly. Any other outline adds no clip.
                val outline: N_2 = layer.c()
                if (outline is app.effects.L_2) {
                    nativeCanvas.clipRect(outline.a())
                } else if (outline is M_2) {
                    // Rewinding reuses the path cached on layer.l instead of allocating a new one
                    // on each draw.
                    var path = layer.l
                    if (path != null) {
                        path.a.rewind()
                    } else {
                        path = S_2.i()
                        layer.l = path
                    }
                    P.b(path, outline.a)
                    nativeCanvas.clipPath(path)
                } else if (outline is K_2) {
                    nativeCanvas.clipPath(outline.a)
                }
            }

            // Registers this layer as a child of the layer currently being recorded
            if (record != null) {
                // Reached only while another layer is being recorded; its tracker collects the
                // layers it depends on.
                val tracker = record.p
                // Adding a dependency outside a tracking pass is a programming error and throws.
                if (!tracker.a) {
                    throw IllegalArgumentException("Only add dependencies during a tracking")
                }
                // The first dependency goes into b. The second moves b and layer into a new B_2
                // set in d and clears b. Later ones are added to that set.
                val dependencies = tracker.d as B_2?
                if (dependencies != null) {
                    dependencies.a(layer)
                } else if (tracker.b as r0.b_2? != null) {
                    val set = B_2()
                    set.a(tracker.b as r0.b_2)
                    set.a(layer)
                    tracker.d = set
                    tracker.b = null
                } else {
                    tracker.b = layer
                }
                // A layer found in the previous set e, or equal to the single previous c, is not
                // new. A match on c also clears c.
                val oldDependencies = tracker.e as B_2?
                val isNewDependency = if (oldDependencies != null) {
                    !oldDependencies.j(layer)
                } else if (tracker.c as r0.b_2? !== layer) {
                    true
                } else {
                    tracker.c = null
                    false
                }
                // The count in o grows only for a layer not seen in the previous pass, so
                // redrawing an existing child does not raise it again.
                if (isNewDependency) {
                    layer.o++
                }
            }

            // Drawing happens after the clip and transform set up above, and before they are
            // undone in reverse order.
            graphicsLayerImpl.L(nativeCanvas)
            if (isSoftwareRendering) {
                nativeCanvas.restore()
            }
            if (hasZInLayer) {
                nativeCanvas.disableZ()
            }
            if (!isHardwareAccelerated) {
                canvasApi22.restore()
            }
        }

        fun isEqual(i: Int, i1: Int): Boolean {
            return i == i1
        }

        /**
         * Bit 0 of the result is set when z.a(z_2.d) is at least 0, and bit 1 when U0.v_2.a(i, 1)
         * holds, which gives 3, 1, 2 or 0.
         */
        fun computeAlignmentFlags(i: Int, z: z_2): Int {
            val horizontalSign = z.a(z_2.d)
            val isFirstValue = horizontalSign >= 0
            val isReadingOrderFirst = U0.v_2.a(i, 1)

            return when {
                isReadingOrderFirst && isFirstValue -> 3
                isFirstValue -> 1
                isReadingOrderFirst -> 2
                else -> 0
            }
        }
    }

    /**
     * Used by toString only when kind is 8.
     */
    abstract fun getLabel(): String

    /**
     * Any kind other than 8, NONE included, falls back to Object's default string.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> getLabel()
            else -> super.toString()
        }
    }
}
