/*
 * Fills one client-side ad request from the attached player, ad service, ad break and ad, then
 * passes it to analytics.g.b. startAd stamps the ad's start fields, notes the elapsed-realtime
 * start, clears running and sends an event at once. getElapsedTime reads the shared timing fields,
 * and adBreakStartTimes supplies the break start written into each request.
 */
package app.player2

import L6.c_2
import android.os.SystemClock
import java.util.HashMap
import java.util.UUID

class AdAnalyticsTracker(val analytics: c_2) {

    var currentAdBreak: N6.b_2? = null
    var currentAd: V6.b_2? = null
    var adPosition: Int = 0
    var startElapsedTime:Long? = null
    var pausedAt: Long? = null
    var running: Boolean = false
    var player: Q6.g_2? = null
    var adService: Q6.e_2? = null
    var elapsedMillis: Long? = null
    /**
     * Keyed by an ad break's a field. sendAdEvent only reads it, and a break with no entry yields
     * a null k0.
     */
    val adBreakStartTimes: HashMap<String?, Long?> = HashMap<String?, Long?>()

    /**
     * startTime goes to both ad.s and ad.p, and ad.t is derived from it with ad.G.F. running is
     * cleared, so getElapsedTime returns elapsedMillis as stored until something sets it again.
     */
    fun startAd(adBreak: N6.b_2, ad: V6.b_2, startTime: Long?) {
        ad.s = startTime
        ad.p = startTime
        ad.t = k7.e_2.a(startTime, ad.G.F)
        startElapsedTime = SystemClock.elapsedRealtime()
        running = false
        sendAdEvent(adBreak, ad)
    }

    /**
     * While running, it needs both elapsedMillis and pausedAt and returns null otherwise: with
     * elapsedMillis 5000, pausedAt 20000 and now 23000, it returns 8000. When not running,
     * elapsedMillis is returned as it is, possibly null.
     */
    fun getElapsedTime(): Long? {
        if (running) {
            if (elapsedMillis != null && pausedAt != null) {
                elapsedMillis?.let { e ->
                    pausedAt?.let { p ->
                        return e + SystemClock.elapsedRealtime() - p
                    }
                }
            }
            return null
        }
        return elapsedMillis
    }

    fun sendAdEvent(adBreak: N6.b_2?, ad: V6.b_2?) {
        val player = this.player
        // No request is built or sent without a player.
        if (player != null) {
            val adRequest: Y6.c_2 =
                Y6.c_2.a(player.d(), Z6.a_2.CLIENT_SIDE)
            adRequest.L1 = "3.20.1"
            var adData: V6.a_2? = null
            // adData exists only with an ad service, so q0 and r0 stay unset without one.
            this.adService?.let {
                val version = Q6.h_2.a.value
                adData = V6.a_2()
                adData?.a = "DefaultAdvertisingService"
                adData?.b = version
            }

            adData?.let {
                adRequest.q0 = it.a
                adRequest.r0 = it.b
            }
            adRequest.k0 = if (adBreak != null && adBreakStartTimes.containsKey(adBreak.a)) {
                adBreakStartTimes[adBreak.a]
            } else {
                null
            }
            adRequest.K1 = 1
            // Null when no ad service is attached.
            adRequest.M1 = this.adService?.let { it.a_4.k().c?.a }

            // the remaining fields require an ad break
            adBreak!!

            //adBreak data
            adRequest.Z = adBreak.c?.a
            adRequest.a0 = adBreak.d
            adRequest.b0 = adBreak.e
            adRequest.c0 = adBreak.f
            adRequest.d0 = adBreak.g
            // The pair from k7.e_2.c is split, with first going into f0 and second into e0. The
            // media file URL below is split the same way, with an empty string when ad.G.e is
            // null.
            val tagUrlData = k7.e_2.c(adBreak.i)
            adRequest.f0 = tagUrlData.first
            adRequest.e0 = tagUrlData.second
            adRequest.g0 = adBreak.h?.a
            adRequest.h0 = adBreak.i
            adRequest.i0 = adBreak.j
            adRequest.j0 = adBreak.a
            adRequest.p0 = adBreak.k

            // Without an ad, the request carries only the player, service and break fields.
            ad?.let { ad ->
                //ad.G data
                adRequest.a = ad.G.y
                adRequest.b = ad.G.E
                adRequest.c = ad.G.D
                adRequest.d = ad.G.f
                adRequest.e = ad.G.t
                adRequest.f = ad.G.F
                adRequest.g = ad.G.d
                adRequest.i = ad.G.c
                adRequest.j = ad.G.b
                adRequest.l = ad.G.k
                adRequest.m = ad.G.x
                adRequest.n = ad.G.m
                adRequest.o = ad.G.o
                adRequest.u = ad.G.p
                adRequest.v_3 = ad.G.q
                adRequest.w_3 = ad.G.G
                adRequest.x = ad.G.a
                adRequest.A = ad.G.e
                val mediaFileUrl = k7.e_2.c(ad.G.e ?: "")
                adRequest.z = mediaFileUrl.first
                adRequest.y = mediaFileUrl.second
                adRequest.C = ad.G.u
                adRequest.I = ad.G.j
                adRequest.J = ad.G.v_3
                adRequest.M = ad.G.r
                adRequest.N = ad.G.s
                adRequest.O = ad.G.g

                //ad data
                adRequest.k = ad.a
                adRequest.p = ad.b
                adRequest.q = ad.c
                adRequest.r = ad.d
                adRequest.s = ad.e
                adRequest.t = ad.f
                adRequest.B = ad.g
                adRequest.D = ad.i
                adRequest.E = ad.j
                adRequest.F = ad.k
                adRequest.G = ad.l
                adRequest.H = ad.m
                adRequest.L = ad.p
                adRequest.P = ad.r
                adRequest.Q = ad.s
                adRequest.R = ad.t
                adRequest.S = ad.u
                adRequest.T = ad.v
                adRequest.U = ad.w_3
                adRequest.V = ad.x
                adRequest.W = ad.y
                adRequest.X = ad.z
                adRequest.Y = ad.A
                adRequest.l0 = ad.C
                adRequest.m0 = ad.D
                adRequest.n0 = ad.E
                adRequest.o0 = ad.F
            }
            // A new random UUID per call keeps h distinct even when the same ad is sent twice.
            adRequest.h = UUID.randomUUID().toString()
            // Sent only after every field is set.
            analytics.g.b(adRequest)
        }
    }
}
