/*
 * Runs one deferred action chosen by the kind code fixed at construction, using the target and
 * payload it was built with. Each branch casts target and payload to the types its kind expects,
 * so a caller must pair them correctly or the cast throws ClassCastException. Kind 0 reads the
 * active network from a Context and reports a code to a monitor. Kind 5 applies a player update
 * once the player's pending count reaches zero. Other kinds forward to reporting, font, image and
 * message calls, and any other kind refreshes access tokens for queued callbacks.
 */
package app.media3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Pair
import android.view.ViewGroup
import android.widget.ImageView
import sdk.app.gp
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`
import com.facebook.AccessToken
import java.util.Date
import app.media3.b_2
import app.media3.q_2
import app.media3.z_2
import w2.A_2
import w2.Y_2
import w2.b0_2
import w2.c0_2

/**
 * kind selects the branch in run, and target and payload are read only by that branch, so each run
 * of an instance takes the same branch.
 */
class TaskRunnable(private val kind: Int, private val target: Any?, private val payload: Any?)  :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Starts at 0, which is reported when there is no connectivity service or reading
                // the network throws SecurityException.
                var networkType = 0
                // The monitor is the b field of target, and the Context payload supplies both
                // system services used below.
                val monitor = (target as Oa.d_2).b as q_2
                val context = payload as Context
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Map the active network to a network type; it stays 0 if it cannot be read.
                run resolve@{
                    if (connectivityManager == null) {
                        return@resolve
                    }
                    val activeNetworkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@resolve
                    }
                    // A missing or disconnected network yields 1 without its type being read.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        networkType = 1
                        return@resolve
                    }
                    // The outer when maps the network type, and types 0, 4 and 5 are split further
                    // by subtype; for example, subtype 13 gives 5, an unlisted subtype gives 6,
                    // and an unlisted type gives 8.
                    networkType = when (activeNetworkInfo.type) {
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 gives 9 only when z_2.a is at least 29, and otherwise 0.
                            20 -> if (z_2.a >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // Only a result of 5 together with z_2.a of at least 31 takes the telephony path,
                // where a RuntimeException reports 5 unchanged; every other result is reported
                // directly.
                if (z_2.a >= 31 && networkType == 5) {
                    // Register a telephony callback to refine the network type reported as 5.
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = q2.n_2(monitor)
                        // The callback is built from the monitor and registered with monitor.a as
                        // its first argument, then unregistered on the same manager.
                        tm.registerTelephonyCallback(monitor.a, callback)
                        tm.unregisterTelephonyCallback(callback)
                    } catch (unused: RuntimeException) {
                        // Ignore if the telephony manager was not available.
                        monitor.d(5)
                    }
                } else {
                    monitor.d(networkType)
                }
            }

            // Kinds 1 to 4 forward the payload to a single call involving the target; the casts
            // fix which payload type each kind accepts.
            1 -> SessionReplay.g(target as SessionReplay, payload as SessionReplayConfig)

            2 -> SessionReplay.a(target as SessionReplay, payload as List<*>)

            3 -> `DefaultInAppMessageViewWrapper$open$2`.a(
                target as DefaultInAppMessageViewWrapper,
                payload as ViewGroup
            )

            4 -> (target as t1.m_2).onFontRetrieved(payload as Typeface?)

            5 -> {
                val player = target as A_2
                val update = payload as F3.v_2
                // update.b is subtracted from player.D first, and the rest of the update is
                // applied only when the count left is exactly 0, so earlier updates only record E
                // and F.
                player.D -= update.b
                val pendingOperationAcks = player.D
                // E and F persist across calls while D is nonzero, so a discontinuity flagged by
                // an earlier update still takes effect when the last one arrives.
                if (update.c) {
                    player.E = update.d
                    player.F = true
                }
                if (pendingOperationAcks == 0) {
                    val playbackInfo = update.e as Y_2
                    val newTimeline = playbackInfo.a
                    // When p() is false for the current timeline in player.r0.a but true for the
                    // new one, s0 and t0 are reset to -1 and 0.
                    if (!player.r0.a.p() && newTimeline.p()) {
                        player.s0 = -1
                        player.t0 = 0L
                    }
                    // The new timeline must be a c0_2, and its h list is copied index for index
                    // into player.q after the sizes are compared.
                    if (!newTimeline.p()) {
                        val timelines = (newTimeline as c0_2).h.asList()
                        b_2.i(timelines.size == player.q.size)
                        for (i in timelines.indices) {
                            (player.q[i] as w2.z_2).b = timelines[i]
                        }
                    }
                    val positionDiscontinuity: Boolean
                    val discontinuityWindowStartPositionUs: Long
                    // A discontinuity is reported only when F was set and either playbackInfo.b
                    // differs from player.r0.b or playbackInfo.d differs from player.r0.s.
                    if (player.F) {
                        positionDiscontinuity =
                            !(playbackInfo.b == player.r0.b && playbackInfo.d == player.r0.s)
                        discontinuityWindowStartPositionUs = if (positionDiscontinuity) {
                            // For a non-empty timeline and a period id whose b() is false,
                            // period.e is looked up into the shared player.p_2 and added to the
                            // position; for example, d = 5000 and e = 1000 give 6000.
                            if (!newTimeline.p() && !playbackInfo.b.b()) {
                                val periodId = playbackInfo.b
                                val positionUs = playbackInfo.d
                                val period = player.p_2
                                newTimeline.g(periodId.a, period)
                                positionUs + period.e
                            } else {
                                playbackInfo.d
                            }
                        } else {
                            -9223372036854775807L
                        }
                    } else {
                        // Without F the discontinuity is false and the fixed value
                        // -9223372036854775807L is passed, the same value used when F is set but
                        // nothing changed.
                        discontinuityWindowStartPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // F is cleared before k1 so the next batch starts without a pending
                    // discontinuity, while E keeps its last value.
                    player.F = false
                    player.k1(
                        playbackInfo,
                        1,
                        positionDiscontinuity,
                        player.E,
                        discontinuityWindowStartPositionUs,
                        -1
                    )
                }
            }

            6 -> {
                // The handler receives message.c and message.d, and message.a(true) runs in
                // finally, so it happens even when the handler throws.
                val message = payload as b0_2
                try {
                    synchronized(message) {}
                    try {
                        message.a.handleMessage(message.c, message.d)
                    } finally {
                        message.a(true)
                    }
                } catch (e: w2.n_2) {
                    b_2.o("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            // Kinds 7 to 11 each pass one platform media metrics type to the matching report
            // method on the target's d field.
            7 -> {
                val event = payload as TrackChangeEvent
                (target as x2.m_2).d.reportTrackChangeEvent(event)
            }

            8 -> {
                val event = payload as NetworkEvent
                (target as x2.m_2).d.reportNetworkEvent(event)
            }

            9 -> {
                val event = payload as PlaybackErrorEvent
                (target as x2.m_2).d.reportPlaybackErrorEvent(event)
            }

            10 -> {
                val metrics = payload as PlaybackMetrics
                (target as x2.m_2).d.reportPlaybackMetrics(metrics)
            }

            11 -> {
                val state = payload as PlaybackStateEvent
                (target as x2.m_2).d.reportPlaybackStateEvent(state)
            }

            12 -> {
                val dispatcher = target as W2.A_2
                val collector = dispatcher.b.a.s
                // The same eventTime from E() goes both to F and into the r3.d_2 built from the
                // nullable String payload, under code 1012.
                val eventTime = collector.E()
                collector.F(eventTime, 1012, r3.d_2(eventTime, payload as String?, 27))
            }

            13 -> {
                // The counters payload may be null, and nothing is posted when the dispatcher's
                // handler field is null.
                val counters = payload as Y2.c_2?
                val dispatcher = ((target as h9.a_2).a as C8.a_2).V0
                val handler = dispatcher.a
                handler?.post(y2.h_2(dispatcher, counters, 1))
            }

            14 -> gp.a(target as Bitmap, payload as ImageView)
            else -> {
                // First each pair in target is delivered by calling its first element with its
                // second, then every queued callback in the payload's d list is processed.
                val responses = target as ArrayList<*>
                val requests = payload as za.s_2
                for (pair in responses) {
                    pair as Pair<*, *>
                    (pair.first as za.o_2).a(pair.second as za.t_2)
                }

                for (callback in requests.d as ArrayList<*>) {
                    callback as za.a_2
                    val accessToken = callback.b
                    val refreshResult = callback.a
                    val permissionsCallSucceeded = callback.c
                    val permissions = callback.d
                    val declinedPermissions = callback.e
                    val expiredPermissions = callback.f
                    val manager = callback.g
                    // manager.d is set to false in the finally block for every callback that
                    // reaches the try, including those skipped with continue.
                    val refreshInProgress = manager.d
                    val newToken = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.d as Long?
                    val newGraphDomain = refreshResult.e as String?
                    try {
                        val managerProvider = za.b_2.f
                        // A callback is skipped when there is no current token, or when the
                        // current token's i is not the same object as the refreshed token's i.
                        if (managerProvider.s().c == null) {
                            continue
                        }
                        val currentAccessToken: AccessToken? = managerProvider.s().c
                        // Verify that the refreshed token is still the current one.
                        if (currentAccessToken?.i !== accessToken.i) {
                            continue
                        }
                        // Only update the token if anything was refreshed.
                        if (permissionsCallSucceeded.get() || newToken != null || expiresAt != 0) {
                            // The expiry comes from refreshResult.a as absolute seconds when
                            // nonzero, else from now plus refreshResult.b seconds when that is
                            // nonzero, else the old expiry; for example, b = 3600 sets it one hour
                            // ahead.
                            var newTokenExpires = accessToken.a
                            if (refreshResult.a != 0) {
                                newTokenExpires = Date(refreshResult.a * 1000L)
                            } else if (refreshResult.b != 0) {
                                newTokenExpires = Date(
                                    System.currentTimeMillis() + refreshResult.b * 1000L
                                )
                            }

                            // Permission sets are replaced only when the permissions call
                            // succeeded; the token string, data access expiry and graph domain
                            // fall back to the old token's values when absent, and the refresh
                            // time is now.
                            val updatedAccessToken = AccessToken(
                                newToken ?: accessToken.e,
                                accessToken.h,
                                accessToken.i,
                                if (permissionsCallSucceeded.get()) permissions else accessToken.b,
                                if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.c,
                                if (permissionsCallSucceeded.get()) expiredPermissions else accessToken.d,
                                accessToken.f,
                                newTokenExpires,
                                Date(),
                                if (dataAccessExpirationTime != null) Date(
                                    dataAccessExpirationTime * 1000L
                                ) else accessToken.j,
                                newGraphDomain ?: accessToken.k
                            )
                            // The rebuilt token is stored through the same provider that supplied
                            // the current token, with true as the second argument.
                            managerProvider.s().c(updatedAccessToken, true)
                        }
                    } finally {
                        refreshInProgress.set(false)
                    }
                }
            }
        }
    }
}
