/*
 * One class serves many callback roles, with kind choosing which work the shared methods do. The
 * activity-result path logs failed update flows, createExtractors returns a one-element extractor
 * array chosen by kind, and acquireExoMediaDrm logs and falls back to C2.v_2 when construction
 * throws. Most of the work is in b(value), where each kind enables a separate feature, often
 * behind a check on its own class with errors routed back to that class. The companion decodes
 * image bytes and rewraps decode failures.
 */
package app.sdk.core

import C2.A_2
import C2.D_2
import C2.L_2
import Ga.j_2
import J2.i_2
import Nc.t_2
import Oa.G_2
import Oa.I_2
import Oa.g_2
import Oa.n_2
import Oa.o_2
import P2.d0_2
import Qc.h_2
import android.graphics.Bitmap
import android.media.UnsupportedSchemeException
import androidx.activity.result.ActivityResult
import com.google.common.collect.ImmutableList
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import mobile.app.Mobile1001Activity
import n2.B_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import q2.x_2
import timber.log.Timber
import za.k_2
import za.q_2
import za.u_2

class SdkLifecycleHandler(@JvmField val kind: Int) : A1.f_2, n_2, C2.s_2, C2.y_2, F2.s_2, Y2.r_2, S2.v_2, q2.e_2, h.a_2 {
    override fun a(result: Any?) {
        val actionResult = result as ActivityResult
        val activityCode = Mobile1001Activity.defaultCode
        val resultCode = actionResult.resultCode
        // -1 is Activity.RESULT_OK, so only other result codes, such as cancellation, are logged.
        if (resultCode != -1) {
            Timber.a.d(S.W0_2.h(resultCode, "App update flow failed! resultCode="))
        }
    }

    override fun accept(cVar: Any?) {
        (cVar as d0_2).b.release()
    }

    override fun acquireExoMediaDrm(uuid: UUID): A_2 {
        var error: L_2? = null
        try {
            // Any Exception from the constructor, including an unsupported scheme, falls through
            // to the log and the C2.v_2 return value, so callers do not see it thrown.
            return D_2(uuid)
        } catch (e1: UnsupportedSchemeException) {
            error = L_2(e1)
        } catch (e2: Exception) {
            error = L_2(e2)
        }
        q2.b_2.n("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        return C2.v_2()
    }

    override fun createExtractors(): Array<Y2.o_2> {
        // Kinds 10 to 14 each choose one extractor and every other kind gets G3.d_2; the array
        // always has exactly one element.
        return when (kind) {
            10 -> arrayOf<Y2.o_2>(F3.a_2())
            11 -> arrayOf<Y2.o_2>(F3.c_2())
            12 -> arrayOf<Y2.o_2>(F3.d_2(0))
            13 -> arrayOf<Y2.o_2>(F3.A_2())
            14 -> arrayOf<Y2.o_2>(F3.E_2(1, 1, v3.j_2.h0, x_2(0L), j7.k_2(0, ImmutableList.of(), 3)))
            else -> arrayOf<Y2.o_2>(G3.d_2())
        }
    }

    override fun g(sessionId: D2.j_2, settings: Id.a_2, callback: F2.r_2): F2.c_2 {
        return F2.c_2(sessionId, settings, callback)
    }

    override fun f(): Boolean {
        return false
    }

    override fun b(value: Boolean) {
        // Only kind 17 acts when value is false; every other kind does nothing then. The guarded
        // branches share one pattern: skip when Ta.a_2.b reports true for the branch's class,
        // otherwise run the step and pass any Throwable with that class to Ta.a_2.a.
        when (kind) {
            1 -> if (value && !Ta.a_2.b(Ba.a_2::class.java)) {
                try {
                    // The inner catch swallows ordinary Exceptions from submitting the task, so
                    // only other Throwables reach the outer handler.
                    try {
                        k_2.c().execute(Aa.c_2(4))
                    } catch (e: Exception) { }
                } catch (e: Throwable) {
                    Ta.a_2.a(Ba.a_2::class.java, e)
                }
            }
            2 -> if (value) {
                if (!Ta.a_2.b(La.b_2::class.java)) {
                    try {
                        // The flag is set before La.b_2.a.b() runs, so it stays true even if that
                        // call throws.
                        La.b_2.b = true
                        La.b_2.a.b()
                    } catch (e: Throwable) {
                        Ta.a_2.a(La.b_2::class.java, e)
                    }
                }
            }
            3 -> if (value) {
                if (!Ta.a_2.b(Ja.e_2::class.java)) {
                    try {
                        I_2.K(Aa.c_2(10))
                    } catch (e: Throwable) {
                        Ta.a_2.a(Ja.e_2::class.java, e)
                    }
                }
            }
            4 -> if (value) {
                if (!Ta.a_2.b(Fa.b_2::class.java)) {
                    try {
                        Fa.b_2.b = true
                        Fa.b_2.a.a()
                    } catch (e: Throwable) {
                        Ta.a_2.a(Fa.b_2::class.java, e)
                    }
                }
            }
            5 -> if (value) {
                if (!Ta.a_2.b(j_2::class.java)) {
                    try {
                        j_2.b.set(true)
                        j_2.a()
                    } catch (e: Throwable) {
                        Ta.a_2.a(j_2::class.java, e)
                    }
                }
            }
            6 -> if (value) {
                val behavior = za.v_2.APP_EVENTS
                try {
                    val callback = Ca.c_2(0)
                    // Builds a GET request whose path is "/cloudbridge_settings" followed by
                    // k_2.b(), logs it, then sends it with d(); a JSONException raised on the way
                    // is logged instead of thrown.
                    val request = q_2(null, "/cloudbridge_settings" + k_2.b(), null, u_2.GET, callback)
                    Id.a_2.n(behavior, "Ca.d", " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                    request.d()
                } catch (e: JSONException) {
                    Id.a_2.n(behavior, "Ca.d", " \n\nGraph Request Exception: \n=============\n%s\n\n ", h_2.P(e))
                }
            }
            // Writes value straight into the Da.e_2.f flag, each side behind the same class check.
            17 -> if (value) {
                if (!Ta.a_2.b(Da.e_2::class.java)) {
                    try {
                        Da.e_2.f.set(true)
                    } catch (e: Throwable) {
                        Ta.a_2.a(Da.e_2::class.java, e)
                    }
                }
            } else {
                if (!Ta.a_2.b(Da.e_2::class.java)) {
                    try {
                        Da.e_2.f.set(false)
                    } catch (e: Throwable) {
                        Ta.a_2.a(Da.e_2::class.java, e)
                    }
                }
            }
            26 -> if (value) {
                // Locking Sa.a_2.b makes the check and install one step, so two enabling calls
                // cannot both wrap the default uncaught-exception handler; the new handler
                // receives the previous one, and a later call only logs "Already enabled!".
                synchronized(Sa.a_2.b) {
                    if (za.A_2.b()) {
                        Id.a_2.s()
                    }
                    if (Sa.a_2.c != null) {
                        SentryLogcatAdapter.w("Sa.a", "Already enabled!")
                    } else {
                        val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                        val handler = Sa.a_2(uncaughtExceptionHandler)
                        Sa.a_2.c = handler
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                    }
                }
                if (Oa.q_2.b(o_2.CrashShield)) {
                    Va.b_2.b = true
                    if (za.A_2.b() && !I_2.z()) {
                        val reportDir = cd.a_2.A()
                        // A missing directory or a null listing yields an empty array, so the loop
                        // below runs zero times.
                        val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(G_2(3)) ?: arrayOf()
                        val arrayList = ArrayList<q_2>()
                        for (file in files) {
                            val instrumentData = a.a_2.i0(file)
                            // Only files whose parsed data passes a() become requests, each
                            // posting a JSON body with the "crash_shield" text to the instruments
                            // path.
                            if (instrumentData.a()) {
                                val jSONObject = JSONObject()
                                try {
                                    jSONObject.put("crash_shield", instrumentData.toString())
                                    arrayList.add(s6.a_2.w(null, String.format("%s/instruments", k_2.b()), jSONObject, Qa.a_2(instrumentData, 0)))
                                } catch (e: JSONException) { }
                            }
                        }
                        // An empty list sends nothing; otherwise the batch goes through g_2.h and
                        // then runs on the executor from k_2.c().
                        if (!arrayList.isEmpty()) {
                            val requestQueue = za.s_2(arrayList)
                            g_2.h(requestQueue)
                            za.r_2(requestQueue).executeOnExecutor(k_2.c())
                        }
                    }
                    Ta.a_2.b = true
                }
                Oa.q_2.b(o_2.ThreadCheck)
            }
            27 -> if (value && za.A_2.b() && !I_2.z()) {
                val reportDir = cd.a_2.A()
                val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(G_2(4))
                val arrayList = ArrayList<Ua.a_2>()
                for (file in files) {
                    val report = Ua.a_2()
                    val name = file.name
                    report.a = name
                    val reportJson = cd.a_2.I(name)
                    if (reportJson != null) {
                        report.c = reportJson.optLong("timestamp", 0L)
                        report.b = reportJson.optString("error_message", null)
                    }
                    // A report is kept only when both its error message and timestamp are non-null
                    // after reading the file's JSON.
                    if (report.b != null && report.c != null) {
                        arrayList.add(report)
                    }
                }
                t_2.r0(arrayList, E3.d_2(18))
                val jSONArray = JSONArray()
                var i = 0
                // At most 1000 reports are written: with 1500 kept, indices 0 to 999 go into the
                // array and the rest are dropped.
                while (i < arrayList.size && i < 1000) {
                    jSONArray.put(arrayList.get(i))
                    i++
                }
                cd.a_2.Q("error_reports", jSONArray, Qa.a_2(arrayList, 1))
            }
            else -> if (value) {
                val monitorClass = Ra.c_2::class.java
                // Locking the Ra.c_2 class and the getAndSet on its atomic flag together keep the
                // start-up below to a single run, even with concurrent callers.
                synchronized(monitorClass) {
                    if (!Ta.a_2.b(monitorClass)) {
                        try {
                            // Starts the periodic check only once.
                            if (!Ra.c_2.a_4.getAndSet(true)) {
                                if (za.A_2.b()) {
                                    Ra.c_2.a()
                                }
                                if (!Ta.a_2.b(Ra.a_2::class.java)) {
                                    try {
                                        // Runs Ra.a_2.d at once and then every 500 milliseconds on
                                        // Ra.a_2.b; a scheduling failure is passed to Ta.a_2.a for
                                        // Ra.a_2.
                                        Ra.a_2.b.scheduleAtFixedRate(Ra.a_2.d, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        Ta.a_2.a(Ra.a_2::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            Ta.a_2.a(monitorClass, e)
                        }
                    }
                }
            }
        }
    }

    override fun onTrackSelectionsInvalidated() {
        val trackSelector = i_2.m
    }

    override fun release() {
    }

    companion object {
        @JvmStatic
        @Throws(G2.d_2::class)
        fun decodeImage(i: Int, bArr: ByteArray): Bitmap {
            try {
                return t2.d_2.c(i, bArr)
            } catch (e: B_2) {
                // Rewraps a B_2 failure with both the array size and i, so a 100-byte array with i
                // of 80 reports "(data.length = 100, input length = 80)".
                throw G2.d_2("Could not decode image data with BitmapFactory. (data.length = " + bArr.size + ", input length = " + i + ")", e)
            } catch (e: IOException) {
                throw G2.d_2(e)
            }
        }
    }
}
