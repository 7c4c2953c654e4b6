/*
 * Bundles six unrelated suspending bodies behind one two-argument function type and picks one by
 * caseIndex, which is fixed at construction. Each case casts its inputs from the call arguments or
 * from the mutable data and extra fields. Callers must therefore set those fields and pass
 * argument types that match the chosen case, or a ClassCastException is thrown.
 */
package app.player.flow

import app.player.seek.PlaybackStatus
import app.player.state2.ConnectionErrorState
import app.player.state2.PlayerViewModel
import app.player.state2.UnknownErrorState
import app.show.playback.ShowDetailViewModel
import app1001.common.domain.model.Season
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Two-argument suspending lambda whose body is selected by [caseIndex].
 */
class MultiStepSuspendLambda(
    private val caseIndex: Int,
    var data: Any? = null,
    var extra: Any? = null
) : suspend (Any?, Any?) -> Any? {

    /**
     * Cases 3 and 4 read data or extra instead of the arguments. Every index outside 0..4,
     * negatives included, falls through to runCase5.
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
        0 -> runCase0(first as LoadStateCollector?, second as PlaybackStatus?)
        1 -> runCase1(first as mc.e_2)
        2 -> runCase2(first as R1.f_2, second as T1.g_2)
        3 -> runCase3(data as ShowDetailViewModel, extra as Season?)
        4 -> runCase4(second as Throwable, extra as PlayerViewModel)
        else -> runCase5(first as List<*>?, second as AudioTrack?)
    }

    suspend fun runCase0(status: LoadStateCollector?, playbackStatus: PlaybackStatus?): PlaybackStatus? {
        // Yields the playback status only while the load state is an unfinished SwitchMapHolder;
        // any other load state, null included, gives null.
        return if (status is SwitchMapHolder && !status.isDone) playbackStatus else null
    }

    /**
     * Builds defaultRequest through the Rb.g_2 held in extra and lays its URL parts, parameters
     * and attributes under request, so values already set on request are kept.
     */
    suspend inline fun runCase1(context: mc.e_2) {
        val request = context.a_4 as Yb.d_2
        val originalUrl = request.a_4.toString()
        val defaultRequest = Rb.f_2()
        val defaultHeaders = defaultRequest.a
        Aa.r_2.F(defaultHeaders, request.c)
        (extra as Rb.g_2).a.invoke(defaultRequest)
        val defaultUrl = defaultRequest.b.b()
        val requestUrl = request.a_4
        val defaultProtocol = defaultUrl.a
        if (requestUrl.a == cc.C_2.c) {
            requestUrl.a = defaultProtocol
        }

        // A full merge runs only when requestUrl.b is empty: merged starts as a copy of the
        // default URL, and the request's own non-empty parts are then written over it.
        if (requestUrl.b.length <= 0) {
            val merged = cc.A_2()
            merged.a = defaultProtocol
            merged.b = defaultUrl.b
            val defaultPort = defaultUrl.c
            merged.c = if (defaultPort != 0) defaultPort else defaultProtocol.b
            Va.b_2.q0(merged, defaultUrl.i.value as String)
            merged.e = defaultUrl.k.value as String
            merged.f = defaultUrl.l.value as String
            val mergedParameters = Ja.f_2.n()
            mergedParameters.z0(Qc.h_2.J(defaultUrl.j.value as String))
            merged.i = mergedParameters
            merged.j = T2.e_2(mergedParameters)
            merged.g = defaultUrl.m.value as String
            merged.d = defaultUrl.g

            merged.a = requestUrl.a
            val requestPort = requestUrl.c
            if (requestPort != 0) merged.c = requestPort

            var segments = merged.h
            val requestSegments = requestUrl.h
            if (!requestSegments.isEmpty()) {
                // The request segments replace the defaults outright when the defaults are empty
                // or the element Nc.o_2.I0 picks from the request segments is empty.
                if (segments.isEmpty() || (Nc.o_2.I0(requestSegments) as CharSequence).length == 0) {
                    segments = requestSegments
                } else {
                    // Otherwise the last default segment is dropped and the request segments are
                    // appended, so defaults [a, b] and request [c] give [a, c].
                    val combined = Oc.b_2(requestSegments.size + segments.size - 1)
                    for (i in 0 until segments.size - 1) {
                        combined.add(segments[i])
                    }
                    combined.addAll(requestSegments)
                    segments = app.ui.compose.I_2.n(combined)
                }
            }
            merged.h = segments

            if (requestUrl.g.length > 0) merged.g = requestUrl.g

            // The request's parameters replace the merged ones, and default parameters are added
            // back only for keys the request lacks, so the request's values win for a shared key.
            val defaultParameters = Ja.f_2.n()
            Aa.r_2.F(defaultParameters, merged.i)
            merged.i = requestUrl.i
            merged.j = T2.e_2(requestUrl.i)

            for (entry in defaultParameters.entries()) {
                val key = entry.key as String
                val values = entry.value as List<String>
                if (!merged.i.B0(key)) merged.i.b0(key, values)
            }

            a.a_2.q0(requestUrl, merged)
        }

        val defaultAttributes = defaultRequest.c
        // Attributes from defaultRequest are copied only for keys request.f does not already hold.
        for (key in Nc.o_2.p1(defaultAttributes.d().keys) as List<jc.a_2>) {
            if (!request.f.b(key)) request.f.f(key, defaultAttributes.c(key))
        }
        request.c.A0()
        request.c.z0(defaultHeaders.J0())
        Rb.i_2.a.c("Applied DefaultRequest to $originalUrl. New url: ${request.a_4}")
    }

    /**
     * Copies values from sharedPrefs.a into a new T1.b_2 seeded with currentData, without
     * overwriting keys that currentData already has.
     */
    suspend inline fun runCase2(sharedPrefs: R1.f_2, currentData: T1.g_2): T1.b_2 {
        val currentKeys = currentData.a().keys.map { it.a }

        // A null sharedPrefs.b lets every key through; set values pass through Nc.o_2.u1 before
        // the key filter.
        val migrated = sharedPrefs.a.all
            .filter { (key, _) -> sharedPrefs.b?.contains(key) ?: true }
            .mapValues { (_, value) -> if (value is Set<*>) Nc.o_2.u1(value) else value }
            .filter { (key, _) -> key !in currentKeys }

        val mutablePreferences = T1.b_2(Nc.C_2.j0(currentData.a()), false)
        for ((key, value) in migrated) {
            // Values of any other type are dropped.
            when (value) {
                is Boolean -> mutablePreferences.e(f4.a_2.p(key), value)
                is Float -> mutablePreferences.e(T1.e_2(key), value)
                is Int -> mutablePreferences.e(f4.a_2.U(key), value)
                is Long -> mutablePreferences.e(T1.e_2(key), value)
                is String -> mutablePreferences.e(f4.a_2.h0(key), value)
                is Set<*> -> mutablePreferences.e(T1.e_2(key), value as Set<String>)
            }
        }
        return T1.b_2(Nc.C_2.j0(mutablePreferences.a()), true)
    }

    suspend inline fun runCase3(viewModel: ShowDetailViewModel, season: Season?) {
        viewModel.userRatingDialogState.update { state ->
            state.copy(season = season)
        }
    }

    suspend inline fun runCase4(throwable: Throwable, viewModel: PlayerViewModel) {
        // Cancellation is not treated as a failure, so playerConfigState is left as it is; for any
        // other failure the error state depends on current connectivity.
        if (throwable !is CancellationException) {
            Timber.a.d(throwable)
            viewModel.playerConfigState.update {
                if (viewModel.connectionState().state.value.isOnline) UnknownErrorState else ConnectionErrorState
            }
        }
    }

    suspend fun runCase5(tracks: List<*>?, track: AudioTrack?): Pair<List<*>?, AudioTrack?> {
        return Pair(tracks, track)
    }
}
