/*
 * Runs one of three background jobs on whatever thread invokes call(). The constructor fixes both
 * the job and its input: the View constructor pairs kind 0 with a weak reference, and the
 * two-argument constructor takes any kind with a source object that call() casts to the type its
 * branch expects. The billing branch reads and writes fields on the connection's client, so its
 * API flags and connection state change as a side effect. It reports back through the connection
 * rather than through its return value. The loader branch returns the load result and also posts
 * it through the task.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.view.View

import billing.BillingConnection
import billing.BillingLogs
import billing.BillingResults

import com.google.android.gms.internal.play_billing.zzab
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzgg
import com.google.android.gms.internal.play_billing.zzgk

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

import loader.LoaderTask
import model.Bundles
import text.Strings

/**
 * Background work selected by [kind]:
 *  - kind 0: JPEG snapshot (quality 10) of a weakly held view as a Base64 string, empty when the view is gone or has no size
 *  - kind 1: checks which billing API levels are supported and reports the setup result
 *  - other kinds: runs a loader task in the background and posts its result
 */
class AsyncWorker : Callable<Any?> {
    /**
     * Chooses the branch in call(); any value other than 0 and 1 falls to the loader branch, so
     * source must then be a LoaderTask or the cast fails.
     */
    @JvmField val kind: Int
    /**
     * Holds a WeakReference to a View for kind 0, a BillingConnection for kind 1 and a LoaderTask
     * otherwise; it is typed Any? so one field serves all kinds.
     */
    @JvmField val source: Any?

    constructor(view: View?) {
        kind = 0
        // Held weakly so a pending snapshot does not keep the view alive; once the view is
        // collected, call() returns an empty string.
        source = WeakReference(view)
    }

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    override fun call(): Any? {
        return when (kind) {
            // A zero width or height would make createBitmap throw, so such views yield the empty
            // string; Base64 flag 2 (NO_WRAP) keeps the output on one line.
            0 -> (source as WeakReference<View>).get()
                ?.takeIf { it.getWidth() != 0 && it.getHeight() != 0 }
                ?.let { view ->
                    Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565)
                        .also { view.draw(Canvas(it)) }
                        ?.let { bitmap ->
                            ByteArrayOutputStream()
                                .also { bitmap.compress(Bitmap.CompressFormat.JPEG, 10, it) }
                                ?.let { Base64.encodeToString(it.toByteArray(), 2) }
                        }
                }.orEmpty()
            1 -> {
                val connection = source as BillingConnection
                // Only the flag read is locked; a connection already marked disconnected ends the
                // job with null and never notifies a setup result.
                synchronized(connection.lock) { if (connection.disconnected) return null }
                val bundle: Bundle? = if (!TextUtils.isEmpty(null)) {
                    Bundles.of("accountName", null)
                } else {
                    null
                }
                // response starts nonzero so that a failure before any service call still counts
                // as failure in the final checks.
                var response = 3
                var errorCode = 0
                var errorMessage: String? = null

                try {
                    val packageName = connection.client.context.getPackageName()
                    // Probes subscription levels from 22 downward and keeps the first one that
                    // answers 0, so if 22 fails and 21 answers 0, subsLevel stays 21; if every
                    // level down to 3 fails, it becomes 0.
                    var subsLevel = 22
                    while (true) {
                        if (subsLevel < 3) {
                            subsLevel = 0
                            break
                        }
                        response = if (bundle == null) {
                            connection.client.service.zzy(subsLevel, packageName, "subs")
                        } else {
                            connection.client.service.zzc(subsLevel, packageName, "subs", bundle)
                        }
                        if (response == 0) {
                            zzb.zzj("BillingClient", "highestLevelSupportedForSubs: $subsLevel")
                            break
                        }
                        subsLevel--
                    }
                    // errorCode is only reported when the in-app probe fails: 9 marks no
                    // subscription support and 1 marks support, and 36 below overrides either when
                    // the in-app level is under 3.
                    if (subsLevel < 3) {
                        zzb.zzj("BillingClient", "In-app billing API does not support subscription on this device.")
                        errorCode = 9
                    } else {
                        errorCode = 1
                    }
                    // Same descending probe for in-app; if no version answers 0, inAppApiLevel
                    // keeps its previous value and response holds the code returned for version 3.
                    for (version in 22 downTo 3) {
                        response = if (bundle == null) {
                            connection.client.service.zzy(version, packageName, "inapp")
                        } else {
                            connection.client.service.zzc(version, packageName, "inapp", bundle)
                        }
                        if (response == 0) {
                            connection.client.inAppApiLevel = version
                            zzb.zzj("BillingClient", "mHighestLevelSupportedForInApp: $version")
                            break
                        }
                    }
                    val client = connection.client
                    val level = client.inAppApiLevel
                    // Each flag is true for every level at or above its threshold, so level 20
                    // sets supportsApi20, 19, 17 and 9 but not supportsApi21.
                    client.run {
                        supportsApi21 = level >= 21
                        supportsApi20 = level >= 20
                        supportsApi19 = level >= 19
                        supportsApi17 = level >= 17
                        supportsApi9 = level >= 9
                    }
                    if (level < 3) {
                        zzb.zzk("BillingClient", "In-app billing API version 3 is not supported on this device.")
                        errorCode = 36
                    }
                    // Success depends only on the last response of the in-app probe, not on
                    // subscription support.
                    if (response == 0) {
                        connection.client.connectionState = 2
                        connection.client.stateListener?.onReady(connection.client.supportsApi21)
                    } else {
                        connection.client.connectionState = 0
                        connection.client.service = null
                    }
                    errorMessage = null
                } catch (e: Exception) {
                    zzb.zzl("BillingClient", "Exception while checking if billing is supported; try to reconnect", e)
                    // DeadObjectException is tested before RemoteException because it is a
                    // subclass and would otherwise map to 100.
                    errorCode = when (e) {
                        is DeadObjectException -> 101
                        is RemoteException -> 100
                        is SecurityException -> 102
                        else -> 42
                    }
                    // Only unclassified exceptions carry a message: the class name plus its
                    // message, cut to 70 characters, so the 23-character prefix
                    // "IllegalStateException: " leaves 47 characters for the message text.
                    if (errorCode == 42) {
                        var message = Strings.concat(e.javaClass.simpleName, ": ", zzab.zzb(e.message))
                        if (message.length > 70) {
                            message = message.substring(0, 70)
                        }
                        errorMessage = message
                    } else {
                        errorMessage = null
                    }
                    // Resets the client as the nonzero path does, so a thrown probe leaves the
                    // same state as a failed one.
                    connection.client.connectionState = 0
                    connection.client.service = null
                }
                // Both outcomes log before notifying the connection, and this branch returns null
                // either way.
                if (response == 0) {
                    connection.client.logSuccess(BillingLogs.create(6))
                    connection.notifySetupResult(BillingResults.ok)
                } else {
                    val client = connection.client
                    val failure = BillingResults.failed
                    val logLevel = BillingLogs.level
                    var payload: zzga?
                    try {
                        val details: zzgg = zzgk.zzy()
                        details.zzn(failure.responseCode)
                        details.zzm(failure.debugMessage)
                        details.zzo(errorCode)
                        if (errorMessage != null) {
                            details.zzl(errorMessage)
                        }
                        val builder: zzfz = zzga.zzy()
                        builder.zzl(details)
                        builder.zzn(6)
                        payload = builder.zzf() as zzga
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                        payload = null
                    }
                    client.logFailure(payload)
                    connection.notifySetupResult(BillingResults.failed)
                }
                null
            }
            else -> {
                val task = source as LoaderTask
                // Marked before loading, so the flag is set even if onLoadInBackground throws.
                task.invoked.set(true)
                var result: Any? = null
                try {
                    // 10 is Android's background thread priority, which lowers this thread while
                    // the load runs.
                    Process.setThreadPriority(10)
                    result = task.loader.onLoadInBackground()
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    // A throw marks the task cancelled and propagates, while finally still posts
                    // the result, which is then null.
                    task.cancelled.set(true)
                    throw e
                } finally {
                    task.postResult(result)
                }
                result
            }
        }
    }
}
