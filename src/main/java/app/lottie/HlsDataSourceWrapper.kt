/*
 * Gives one object many unrelated roles by casting a single delegate field to whatever type the
 * called method needs, with the kind integer set by the constructor choosing between variants
 * where a method has more than one (kind 3 versus the rest for list scroll state, kind 24 versus
 * the rest for install referrer callbacks). The roles include a lottie network cache on disk, a
 * one-segment DASH segment index, an HLS data source factory that maps data types to request
 * types, visitor callbacks that render descriptors as declaration text into a StringBuilder,
 * billing activity result handling, bridging a Task into a coroutine, and install referrer
 * handling. The visitor callbacks all take the StringBuilder as their data argument and return
 * Unit. Each method assumes the delegate has the exact runtime type it casts to, so calling a
 * method on an instance built for another role fails with ClassCastException.
 */
package app.lottie

import C.E_2
import C.v_2

import D2.d_2

import E0.Z_2

import F.F_2
import F.z_2

import F3.D_2

import I5.g_2

import I6.e_2

import K3.l

import Nc.x_2


import androidx.media3.exoplayer.hls.HlsDataSourceFactory as s_2
import androidx.media3.exoplayer.dash.DashSegmentIndex
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.datasource.DataSource
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.airbnb.lottie.network.FileExtension
import kotlinx.coroutines.CancellableContinuation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Base64
import android.view.accessibility.AccessibilityNodeInfo

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.graphics.Shape
import androidx.dynamicanimation.animation.h_2
import androidx.lifecycle.lifecycleScope


import coil.memory.MemoryCache

import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import datasource.TypedDataSourceFactory

import io.ktor.utils.io.jvm.javaio.i_2
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

import media.MediaRequestType

import mobile.app.Mobile1001Activity


import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import qd.L_2
import qd.M_2
import qd.S_2
import qd.m_2
import qd.u_2
import qd.y_2

import descriptors.H_2
import descriptors.J_2
import descriptors.T_2

import timber.log.Timber
import com.facebook.FacebookSdk
import com.facebook.internal.InstallReferrerUtil
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlinx.coroutines.launch

import ui.ReferrerLoadTask
import ui.ScreenContext

import coroutines.C0_2
import coroutines.t_2

import z2.j_2

import ze.Y_2
import ze.e0_2
import ze.r0_2

/**
 * Multi-purpose adapter: [kind] selects which role the instance plays and [delegate] holds the wrapped object.
 */
class HlsDataSourceWrapper : j_2, OnCompleteListener<Any?>, g_2, ActivityResultCallback<Any?>, Shape, s_2, DashSegmentIndex,
    InstallReferrerStateListener, m_2 {
    /**
     * Fixed by the constructor that ran. The methods here only branch on 3 and 24; every other
     * value takes the else path. The constructors assign 7, 15, 20, 21, 23, 24 and 25 themselves,
     * while 22 and 27 select a delegate in the single-argument constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type depends on the constructor used: for example a DataSource.Factory for kind
     * 23, an InstallReferrerClient for kind 24, or whatever the caller passed to the (delegate,
     * kind) constructor. The (kind, flag) constructor leaves it null.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Creates the delegate itself. Kind 22 gets the XmlPullParserFactory that i() later uses to
     * parse, kind 27 gets an empty concurrent map, and any other kind gets a d_2 built from the
     * fixed arguments shown.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> try {
                this.delegate = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // Rethrows as an unchecked exception, so the constructor needs no throws clause
                // and callers do not handle the parser exception.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            27 -> delegate = ConcurrentHashMap<Any, Any>()
            else -> delegate = d_2(5, 1.0f, false)
        }
    }

    /**
     * Sets only kind; delegate keeps its null initial value.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Always kind 21; the delegate wraps state obtained from e0_2.c(x_2.a) and does not depend on
     * the argument.
     */
    constructor(context: ScreenContext) {
        kind = 21
        val state: r0_2 = e0_2.c(x_2.a)
        delegate = Y_2(state)
    }

    /**
     * Kind 15. The cast throws ClassCastException if params.items is not a zzai.
     */
    constructor(params: BillingParams) {
        kind = 15
        delegate = params.items as zzai
    }

    /**
     * Kind 24. Only the client is kept, and onInstallReferrerSetupFinished reads the referrer from
     * it.
     */
    constructor(googleInstallReferrerClient: InstallReferrerClient?, listener: InstallReferrerUtil.Callback?) {
        kind = 24
        delegate = googleInstallReferrerClient
    }

    /**
     * Kind 25, wrapping the channel together with re.b_2.a.
     */
    constructor(channel: i_2) {
        kind = 25
        delegate = Oe.i_2(channel, re.b_2.a)
    }

    /**
     * Kind 20. The File is wrapped in h_2, which writeData later treats as its storage.
     */
    constructor(file: File) {
        kind = 20
        delegate = h_2(file, 27)
    }

    /**
     * Generic form in which the caller supplies both values; note the order, delegate first and
     * kind second.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 23, the role used by createDataSource.
     */
    constructor(dataSourceFactory: DataSource.Factory) {
        kind = 23
        this.delegate = dataSourceFactory
    }

    companion object {
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): HlsDataSourceWrapper {
            // The platform obtain call takes hierarchical before selectionMode, so the arguments
            // are reordered here. The result wraps the CollectionInfo as kind 7.
            return HlsDataSourceWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 7)
        }

        /** Builds the lottie cache file name; keys that are too long are replaced by their MD5 hex digest. */
        @JvmStatic
        fun buildCacheFileName(key: String, fileExtension: FileExtension, isTemp: Boolean): String {
            var suffix = fileExtension.extension
            if (isTemp) {
                suffix = ".temp" + suffix
            }
            // \W+ strips every run of characters that are not letters, digits or underscore, so
            // slashes, dots and colons in URLs disappear. Two keys that differ only in those
            // characters therefore map to the same file name.
            var sanitized = key.replace(Regex("\\W+"), "")
            // Budget for the sanitized part is 242 minus the suffix length. For a 10-character
            // suffix, any sanitized key longer than 232 characters is replaced.
            val length = 242 - suffix.length
            if (sanitized.length > length) {
                try {
                    // Hashes the sanitized text rather than the raw key, so the digest inherits
                    // the collisions described above. It also uses the platform default charset.
                    val digest = MessageDigest.getInstance("MD5").digest(sanitized.toByteArray(Charset.defaultCharset()))
                    val sb = StringBuilder()
                    for (b in digest) {
                        // %02x renders each byte, negative ones included, as exactly two lowercase
                        // hex digits, so the 16-byte MD5 becomes a 32-character name.
                        sb.append(String.format("%02x", b))
                    }
                    sanitized = sb.toString()
                } catch (unused: NoSuchAlgorithmException) {
                    // Without MD5, the name is truncated to the budget instead, so long keys that
                    // share a prefix of that length collide.
                    sanitized = sanitized.substring(0, length)
                }
            }
            return "lottie_cache_" + sanitized + suffix
        }
    }

    private fun doNothing() {}

    /**
     * Kind 3 reads the value from the E_2 state; every other kind reads field e of the F_2 state.
     * calculateDistanceTo uses this for its estimate.
     */
    fun firstVisibleItemScrollOffset(): Int {
        return when (kind) {
            3 -> (delegate as E_2).d.c.k()
            else -> (delegate as F_2).e
        }
    }

    /**
     * For kind 3 a null lookup result yields 0. The other branch casts the lookup result without a
     * null check.
     */
    fun lastVisibleItemIndex(): Int {
        return when (kind) {
            3 -> {
                val item = Nc.o_2.R0((delegate as E_2).c().j as List<*>) as C.j_2?
                if (item != null) (item as v_2).a else 0
            }
            else -> (Nc.o_2.Q0((delegate as F_2).f().a as List<*>) as F.j_2).a
        }
    }

    /**
     * Returns false when the delegate is null, so a missing holder counts as an unset flag.
     */
    fun isDelegateFlagSet(): Boolean {
        val flagHolder = delegate as l?
        return flagHolder != null && flagHolder.d
    }

    /**
     * Throws NullPointerException when result is null. The list may be null and is passed through
     * as is.
     */
    fun completeWithResult(result: I6.b_2?, list: ArrayList<*>?) {
        val deferred: C0_2 = delegate as t_2
        deferred.K(e_2(result!!, list))
    }

    /**
     * If a plain file already exists under the directory name, it is deleted first so that mkdirs
     * can create the directory. The mkdirs result is not checked. This runs on every cache lookup
     * and write.
     */
    fun getCacheDirectory(): File {
        val provider = delegate as D_2
        val file = File((provider.b as Context).cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Kind 3 delegates directly. Otherwise the pixel offset becomes a fraction of state.i(): for
     * example, offset 30 with i() = 120 stores 0.25. Index and fraction are written into the
     * snapshot states.
     */
    fun snapToItem(index: Int, scrollOffset: Int) {
        when (kind) {
            3 -> (delegate as E_2).f(index, scrollOffset)
            else -> {
                val state = delegate as F_2
                val offsetFraction = scrollOffset.toFloat() / state.i()
                val position: z_2 = state.c
                (position.d as ParcelableSnapshotMutableIntState).l(index)
                (position.f as E.Y_2).b(index)
                (position.e as ParcelableSnapshotMutableFloatState).l(offsetFraction)
                // Clears position.a after the new values are stored, then asks the current
                // remeasurement, if one is registered, to remeasure immediately.
                position.a = null
                val remeasurement = state.w_3.getValue() as Z_2?
                remeasurement?.forceRemeasure()
            }
        }
    }

    /**
     * When r() is true, the modifier block, the "fun" keyword and the type parameters are skipped,
     * and rendering starts at the name. The name, value parameters, V, return type and trailing h0
     * output are always appended, in that order.
     */
    fun renderFunction(descriptor: u_2, stringBuilder: StringBuilder) {
        val renderer = delegate as Qd.g_2
        val startFromName = renderer.r()
        val options = renderer.a
        if (!startFromName) {
            val properties = Qd.j_2.X
            // Option slot 5 suppresses all annotations, context receivers, visibility and
            // modifiers, but "fun" and the type parameters are still written.
            if (!(options.g.getValue(options, properties[5]) as Boolean)) {
                renderer.y(stringBuilder, descriptor, null)
                val contextReceiverParameters = descriptor.j0()
                renderer.B(stringBuilder, contextReceiverParameters)
                val visibility = descriptor.getVisibility()
                renderer.g0(visibility, stringBuilder)
                renderer.L(stringBuilder, descriptor)
                // Option slot 43 both enables the J output and selects the full keyword list below
                // instead of only "suspend".
                if (options.S.getValue(options, properties[43]) as Boolean) {
                    renderer.J(descriptor, stringBuilder)
                }
                renderer.R(stringBuilder, descriptor)
                if (options.S.getValue(options, properties[43]) as Boolean) {
                    // Writes "operator" only when the descriptor is an operator and it either
                    // overrides nothing, overrides nothing that is an operator, or option slot 39
                    // forces it. This avoids repeating the keyword that an overridden operator
                    // already carries.
                    val isOperator = if (descriptor.isOperator()) {
                        val overridden = descriptor.g()
                        overridden.isEmpty() || overridden.none { (it as u_2).isOperator() } ||
                            options.O.getValue(options, Qd.j_2.X[39]) as Boolean
                    } else {
                        false
                    }
                    // Infix follows the same rule as operator: it is shown on a fresh declaration
                    // or on one whose overridden members are not infix, unless option 39 forces
                    // it.
                    val isInfix = if (descriptor.isInfix()) {
                        val overridden = descriptor.g()
                        overridden.isEmpty() || overridden.none { (it as u_2).isInfix() } ||
                            options.O.getValue(options, Qd.j_2.X[39]) as Boolean
                    } else {
                        false
                    }
                    // Keyword order is fixed: tailrec, suspend, inline, infix, operator. M writes
                    // each keyword only when its flag is true.
                    renderer.M(stringBuilder, descriptor.v(), "tailrec")
                    renderer.M(stringBuilder, descriptor.isSuspend(), "suspend")
                    renderer.M(stringBuilder, descriptor.isInline(), "inline")
                    renderer.M(stringBuilder, isInfix, "infix")
                    renderer.M(stringBuilder, isOperator, "operator")
                } else {
                    renderer.M(stringBuilder, descriptor.isSuspend(), "suspend")
                }
                renderer.I(stringBuilder, descriptor)
                // With u() on, the two hidden-state flags are appended as inline comment markers
                // ahead of "fun".
                if (renderer.u()) {
                    if (descriptor.m0()) {
                        stringBuilder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (descriptor.p0()) {
                        stringBuilder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            stringBuilder.append(renderer.H("fun"))
            stringBuilder.append(" ")
            val typeParameters = descriptor.getTypeParameters()
            renderer.c0(stringBuilder, typeParameters, true)
            renderer.U(stringBuilder, descriptor)
        }
        renderer.O(descriptor, stringBuilder, true)
        val valueParameters = descriptor.B()
        renderer.f0(stringBuilder, valueParameters, descriptor.Y())
        renderer.V(stringBuilder, descriptor)
        val returnType = descriptor.getReturnType()
        val properties = Qd.j_2.X
        // Return type logic: option slot 10 suppresses it entirely. Otherwise, with slot 9 off, a
        // non-null type is written as ": T" unless nd.h_2.C matches it against nd.m_2.d. With slot
        // 9 on, or when the type is null, ": " is always written and a null type prints "[NULL]".
        if (!(options.l.getValue(options, properties[10]) as Boolean)) {
            if (!(options.k.getValue(options, properties[9]) as Boolean) && returnType != null) {
                if (!nd.h_2.C(returnType, nd.m_2.d)) {
                    stringBuilder.append(": ")
                    stringBuilder.append(if (returnType == null) "[NULL]" else renderer.X(returnType))
                }
            } else {
                stringBuilder.append(": ")
                stringBuilder.append(if (returnType == null) "[NULL]" else renderer.X(returnType))
            }
        }
        val typeParameters = descriptor.getTypeParameters()
        // The type parameters are passed again here, after the return type, for h0's trailing
        // output.
        renderer.h0(stringBuilder, typeParameters)
    }

    /**
     * Option slot 32 chooses the style. Ordinal 0 renders modifiers plus "<prefix> for " and the
     * owning property, ordinal 1 renders the accessor as a full function, and any other ordinal
     * appends nothing.
     */
    fun renderAccessor(descriptor: L_2, stringBuilder: StringBuilder, prefix: String) {
        val renderer = delegate as Qd.g_2
        val options = renderer.a
        val ordinal = (options.H.getValue(options, Qd.j_2.X[32]) as Qd.o_2).ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                renderFunction(descriptor, stringBuilder)
            }
        } else {
            renderer.J(descriptor, stringBuilder)
            stringBuilder.append(prefix + " for ")
            // The cast to H_2 assumes every accessor passed in is one, since the owning property
            // comes from H_2.L0().
            val correspondingProperty: M_2 = (descriptor as H_2).L0()
            Qd.g_2.n(renderer, correspondingProperty, stringBuilder)
        }
    }

    /**
     * This method owns both streams: the input is always closed, even if the file cannot be
     * opened, and the output is closed even when a read or write fails. The file uses the temp
     * name, so getCachedFile does not find it under that name.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(key: String, stream: InputStream, fileExtension: FileExtension): File {
        val fileName = buildCacheFileName(key, fileExtension, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            val output: OutputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            try {
                // Copies in 1024-byte chunks until read returns -1. A short read writes only the
                // bytes actually read.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Forwards the billing response code and the result extras to the activity's receiver, if one
     * is set. The dialog outcome is logged unless the activity result is RESULT_OK (-1) and the
     * billing code is 0. The activity always finishes, whatever the outcome.
     */
    override fun onActivityResult(o1: Any?) {
        val result = o1 as ActivityResult
        val activity = delegate as ProxyBillingActivityV2
        val data: Intent? = result.b
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.d
        if (receiver != null) {
            // A result without data sends null extras, while the response code still comes from
            // zzb.zze on the null intent.
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = result.a
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }
        activity.finish()
    }

    override fun b(level: Int) {}

    /**
     * Ignores size, direction and density; the delegate Path is used unchanged, so it must already
     * be laid out for the target size.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(delegate as Path)
    }

    /**
     * Package fragment rendering: S writes the fragment under the "package-fragment" label, and
     * when option n() is on, " in " and the owning module name follow.
     */
    override fun d(descriptor: descriptors.D_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        val renderer = delegate as Qd.g_2
        renderer.S(descriptor.f, "package-fragment", stringBuilder)
        if (renderer.a.n()) {
            val target = stringBuilder.append(" in ")
            renderer.O(descriptor.f_4(), target, false)
        }
        return Unit
    }

    override fun e(descriptor: J_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        Qd.g_2.n(delegate as Qd.g_2, descriptor, stringBuilder)
        return Unit
    }

    /**
     * Always reports a cache miss for any key.
     */
    override fun f(key: MemoryCache.Key): I5.b_2? {
        return null
    }

    /**
     * Computes the bitmap's size first, then hands key, bitmap, extras and size to the delegate
     * store.
     */
    override fun g(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>) {
        val size = o2.c_2.K(bitmap)
        (delegate as I5.h_2).d(key, bitmap, extras, size)
    }

    /**
     * The segment index always describes exactly one segment, numbered 0, that spans the whole
     * period and starts at time 0. Every segment number and timestamp maps onto it.
     */
    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 1L

    /**
     * Whatever segment number is asked for, the duration equals the full period.
     */
    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long = periodDurationUs

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 0L

    override fun getFirstSegmentNum(): Long = 0L

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long = -9223372036854775807L

    override fun getSegmentCount(periodDurationUs: Long): Long = 1L

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long = 0L

    /**
     * The same RangedUri is returned for every segment number.
     */
    override fun getSegmentUrl(segmentNum: Long): RangedUri = delegate as RangedUri

    override fun getTimeUs(segmentNum: Long): Long = 0L

    override fun h(descriptor: td.v_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        stringBuilder.append(descriptor.getName())
        return Unit
    }

    @Throws(IOException::class)
    override fun i(uri: Uri, stream: t2.k_2): Any {
        try {
            val parser = (delegate as XmlPullParserFactory).newPullParser()
            parser.setInput(stream, null)
            return N2.h_2(uri.toString()).e(parser) as N2.c_2
        } catch (e: XmlPullParserException) {
            throw n2.B_2.b(null, e)
        }
    }

    override fun isExplicit(): Boolean = true

    /**
     * Factories that are not typed ignore dataType entirely. Typed ones receive a
     * MediaRequestType: for example 10002 maps to MediaAudio and 3 to KeyHlsAes, while 0, 1 and
     * any unlisted value such as 2 map to Unknown.
     */
    override fun createDataSource(dataType: Int): DataSource {
        val factory = delegate as DataSource.Factory
        if (factory !is TypedDataSourceFactory) {
            return factory.createDataSource()
        }
        val requestType = when (dataType) {
            0 -> MediaRequestType.Unknown
            1 -> MediaRequestType.Unknown
            3 -> MediaRequestType.KeyHlsAes
            10001 -> MediaRequestType.MediaVideo
            10002 -> MediaRequestType.MediaAudio
            10003 -> MediaRequestType.MediaSubtitles
            else -> MediaRequestType.Unknown
        }
        return factory.createDataSourceFor(requestType)
    }

    override fun k(descriptor: T_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        (delegate as Qd.g_2).e0(descriptor, true, stringBuilder, true)
        return Unit
    }

    /**
     * Constructor rendering. Visibility is written when option slot 13 is set or
     * descriptor.V().k() is not SEALED, and g0 reports whether it actually wrote anything.
     */
    override fun l(descriptor: td.j_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        val renderer = delegate as Qd.g_2
        renderer.y(stringBuilder, descriptor, null)
        val options = renderer.a
        val properties = Qd.j_2.X
        val visibilityRendered = if ((options.o.getValue(options, properties[13]) as Boolean) ||
            descriptor.V().k() != y_2.SEALED) {
            val visibility = descriptor.getVisibility()
            renderer.g0(visibility, stringBuilder)
        } else {
            false
        }
        renderer.I(stringBuilder, descriptor)
        val showKeywordsForExternalSignatures = options.P.getValue(options, properties[40]) as Boolean
        val isPrimary = descriptor.E
        // The constructor keyword appears when option slot 40 is on, the constructor is secondary,
        // or visibility was printed. For example, a primary constructor with nothing printed for
        // visibility and slot 40 off gets no keyword.
        val constructorKeywordRendered = showKeywordsForExternalSignatures || !isPrimary || visibilityRendered
        if (constructorKeywordRendered) {
            stringBuilder.append(renderer.H("constructor"))
        }
        val containingDeclaration = descriptor.f()
        // Option slot 25 adds the owning declaration's name and type parameters, with a space
        // after the keyword only if the keyword was written.
        if (options.A.getValue(options, properties[25]) as Boolean) {
            if (constructorKeywordRendered) {
                stringBuilder.append(" ")
            }
            renderer.O(containingDeclaration, stringBuilder, true)
            renderer.c0(stringBuilder, descriptor.getTypeParameters(), false)
        }
        val valueParameters = descriptor.B()
        renderer.f0(stringBuilder, valueParameters, descriptor.Y())
        // For a secondary constructor with option slot 15 on, this appends " : this(...)" listing
        // the primary constructor's parameters that have no default (M0 false and k null). When
        // every parameter has a default, nothing is appended.
        if ((options.q.getValue(options, properties[15]) as Boolean) && !isPrimary) {
            val primaryConstructor = containingDeclaration.x()
            if (primaryConstructor != null) {
                val primaryParameters = (primaryConstructor as td.u_2).B()
                val parametersWithoutDefaults = ArrayList<Any?>()
                for (parameter in primaryParameters) {
                    val valueParameter = parameter as T_2
                    if (!valueParameter.M0() && valueParameter.k == null) {
                        parametersWithoutDefaults.add(parameter)
                    }
                }
                if (!parametersWithoutDefaults.isEmpty()) {
                    stringBuilder.append(" : ")
                    stringBuilder.append(renderer.H("this"))
                    stringBuilder.append(Nc.o_2.O0(parametersWithoutDefaults, ", ", "(", ")", Qd.d_2.s, 24))
                }
            }
        }
        if (options.A.getValue(options, Qd.j_2.X[25]) as Boolean) {
            renderer.h0(stringBuilder, descriptor.getTypeParameters())
        }
        return Unit
    }

    /**
     * Setter and getter share renderAccessor and differ only in the label.
     */
    override fun m(descriptor: td.L_2, data: Any?): Any {
        renderAccessor(descriptor, data as StringBuilder, "setter")
        return Unit
    }

    override fun n(descriptor: td.K_2, data: Any?): Any {
        renderAccessor(descriptor, data as StringBuilder, "getter")
        return Unit
    }

    override fun o(descriptor: descriptors.B_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        (delegate as Qd.g_2).O(descriptor, stringBuilder, true)
        return Unit
    }

    /**
     * An exception takes precedence over cancellation. A cancelled task cancels the continuation
     * with no cause, and a successful one resumes with its result, which may be null.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = delegate as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Kind 24 ignores disconnection; every other kind only logs it under the ReferrerState tag.
     */
    override fun onInstallReferrerServiceDisconnected() {
        when (kind) {
            24 -> {}
            else -> {
                val logger = Timber.Forest
                logger.tag("ReferrerState")
                logger.d("onInstallReferrerServiceDisconnected")
            }
        }
    }

    /**
     * Kind 24 runs under the CrashShield guard. Code 0 reads the referrer and saves the URL only
     * if it contains "fb" or "facebook" (case-sensitive), then marks is_referrer_updated. Code 2
     * only marks the flag, and any other code returns without marking.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (kind) {
            24 -> {
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    val error: Throwable = if (responseCode == 0) {
                        try {
                            val installReferrer: ReferrerDetails = try {
                                (delegate as InstallReferrerClient).installReferrer
                            } catch (e: RemoteException) {
                                // A RemoteException while fetching the details returns silently:
                                // nothing is stored, the flag stays unset, and nothing reaches the
                                // crash handler.
                                return
                            }
                            val referrerUrl = installReferrer.installReferrer
                            if (referrerUrl != null && (referrerUrl.contains("fb", false) ||
                                    referrerUrl.contains("facebook", false))) {
                                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                    .putString("install_referrer", referrerUrl).apply()
                            }
                            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putBoolean("is_referrer_updated", true).apply()
                            return
                        } catch (e: Throwable) {
                            e
                        }
                    } else {
                        if (responseCode != 2) {
                            return
                        }
                        try {
                            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putBoolean("is_referrer_updated", true).apply()
                            return
                        } catch (e: Throwable) {
                            e
                        }
                    }
                    // Reached only when a preference write or referrer read threw something other
                    // than RemoteException. Every successful path returns before this point.
                    CrashShieldHandler.handleThrowable(error, this)
                }
            }
            else -> when (responseCode) {
                -1 -> {
                    val logger = Timber.Forest
                    logger.tag("ReferrerState")
                    logger.d("SERVICE_DISCONNECTED: -1")
                }
                // The only code with follow-up work: it starts a ReferrerLoadTask in the
                // activity's lifecycle scope using the activity's referrer client. Codes outside
                // -1..3 are ignored without logging.
                0 -> {
                    val logger = Timber.Forest
                    logger.tag("ReferrerState")
                    logger.d("Connection established: 0")
                    val activity = delegate as Mobile1001Activity
                    val referrerClient = activity.referrerClient
                    activity.lifecycleScope.launch(block = ReferrerLoadTask(referrerClient, activity, null))
                }
                1 -> {
                    val logger = Timber.Forest
                    logger.tag("ReferrerState")
                    logger.d("Connection couldn't be established: 1")
                }
                2 -> {
                    val logger = Timber.Forest
                    logger.tag("ReferrerState")
                    logger.d("API not available on the current Play Store app: 2")
                }
                3 -> {
                    val logger = Timber.Forest
                    logger.tag("ReferrerState")
                    logger.d("DEVELOPER_ERROR: 3")
                }
            }
        }
    }

    /**
     * Class rendering. With r() off, it writes annotations, context receivers, visibility (skipped
     * for enum entries), modality, modifier keywords and the declaration keyword. The name, type
     * parameters, primary constructor and supertypes follow.
     */
    override fun p(descriptor: td.z_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        val renderer = delegate as Qd.g_2
        val isEnumEntry = descriptor.getKind() == qd.f_2.ENUM_ENTRY
        if (!renderer.r()) {
            renderer.y(stringBuilder, descriptor, null)
            val contextReceivers = descriptor.R()
            renderer.B(stringBuilder, contextReceivers)
            if (!isEnumEntry) {
                val visibility = descriptor.getVisibility()
                renderer.g0(visibility, stringBuilder)
            }
            // Modality is omitted for an abstract interface and for a final declaration whose kind
            // reports a() true; in all other cases K decides what it writes.
            if ((descriptor.getKind() != qd.f_2.INTERFACE || descriptor.k() != y_2.ABSTRACT) &&
                (!descriptor.getKind().a() || descriptor.k() != y_2.FINAL)) {
                val modality = descriptor.k()
                renderer.K(modality, stringBuilder, Qd.g_2.v(descriptor))
            }
            renderer.J(descriptor, stringBuilder)
            // Each extra keyword needs both the modifier enabled in q() and the matching
            // descriptor flag.
            renderer.M(stringBuilder, renderer.q().contains(Qd.h_2.INNER) && descriptor.r(), "inner")
            renderer.M(stringBuilder, renderer.q().contains(Qd.h_2.DATA) && descriptor.t0(), "data")
            renderer.M(stringBuilder, renderer.q().contains(Qd.h_2.INLINE) && descriptor.isInline(), "inline")
            renderer.M(stringBuilder, renderer.q().contains(Qd.h_2.VALUE) && descriptor.Z(), "value")
            renderer.M(stringBuilder, renderer.q().contains(Qd.h_2.FUN) && descriptor.W(), "fun")
            val keyword = if (descriptor is S_2) {
                "typealias"
            } else if (descriptor.T()) {
                "companion object"
            } else {
                // The keyword comes from the kind's ordinal; an ordinal outside 0..5 throws
                // Bc.a_2.
                when (descriptor.getKind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw Bc.a_2()
                }
            }
            stringBuilder.append(renderer.H(keyword))
        }
        // Descriptors that Rd.d_2.l accepts skip the plain name path. Option slot 31 can add "of
        // <container>". The name itself is written only when u() is on or it differs from
        // Od.h_2.b.
        val isCompanion = Rd.d_2.l(descriptor)
        val options = renderer.a
        if (!isCompanion) {
            if (!renderer.r()) {
                Qd.g_2.W(stringBuilder)
            }
            renderer.O(descriptor, stringBuilder, true)
        } else {
            if (options.G.getValue(options, Qd.j_2.X[31]) as Boolean) {
                if (renderer.r()) {
                    stringBuilder.append("companion object")
                }
                Qd.g_2.W(stringBuilder)
                val container = descriptor.f_4()
                if (container != null) {
                    stringBuilder.append("of ")
                    val name = container.getName()
                    stringBuilder.append(renderer.N(name, false))
                }
            }
            if (renderer.u() || descriptor.getName() != Od.h_2.b) {
                if (!renderer.r()) {
                    Qd.g_2.W(stringBuilder)
                }
                val name = descriptor.getName()
                stringBuilder.append(renderer.N(name, true))
            }
        }
        // Enum entries stop after the name. Type parameters, the primary constructor and
        // supertypes are rendered only for other kinds.
        if (!isEnumEntry) {
            val typeParameters = descriptor.j()
            renderer.c0(stringBuilder, typeParameters, false)
            renderer.z(descriptor, stringBuilder)
            if (!descriptor.getKind().a()) {
                // Option slot 7 renders the primary constructor inline after the name, including
                // its annotations, visibility and the "constructor" keyword, for kinds where a()
                // is false.
                if (options.i.getValue(options, Qd.j_2.X[7]) as Boolean) {
                    val primaryConstructor = descriptor.x()
                    if (primaryConstructor != null) {
                        stringBuilder.append(" ")
                        renderer.y(stringBuilder, primaryConstructor, null)
                        val constructor = primaryConstructor as td.u_2
                        val visibility = constructor.getVisibility()
                        renderer.g0(visibility, stringBuilder)
                        stringBuilder.append(renderer.H("constructor"))
                        val valueParameters = constructor.B()
                        renderer.f0(stringBuilder, valueParameters, primaryConstructor.Y())
                    }
                }
            }
            // Supertypes are listed after ": " unless option slot 22 is on or nd.h_2.D accepts the
            // default type. A single supertype that nd.h_2.w accepts is also left out.
            if (!(options.x.getValue(options, Qd.j_2.X[22]) as Boolean) && !nd.h_2.D(descriptor.h())) {
                val supertypes = descriptor.n().g()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !nd.h_2.w(supertypes.iterator().next() as fe.v_2))) {
                    Qd.g_2.W(stringBuilder)
                    stringBuilder.append(": ")
                    Nc.o_2.N0(supertypes, stringBuilder, ", ", null, null, Qd.f_2(renderer, 1), 60)
                }
            }
            renderer.h0(stringBuilder, typeParameters)
        }
        return Unit
    }

    /**
     * Produces "typealias Name<params> = <expanded>" after annotations, visibility and modifiers.
     * The cast to de.t_2 assumes every alias descriptor passed in is one.
     */
    override fun q(descriptor: td.e_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        val renderer = delegate as Qd.g_2
        renderer.y(stringBuilder, descriptor, null)
        val visibility = descriptor.g
        renderer.g0(visibility, stringBuilder)
        renderer.J(descriptor, stringBuilder)
        stringBuilder.append(renderer.H("typealias"))
        stringBuilder.append(" ")
        renderer.O(descriptor, stringBuilder, true)
        renderer.c0(stringBuilder, descriptor.j(), false)
        renderer.z(descriptor, stringBuilder)
        stringBuilder.append(" = ").append(renderer.X((descriptor as de.t_2).N0()))
        return Unit
    }

    /** Writes the Base64-encoded bytes behind a zero header; null clears the stored data. */
    @Throws(IOException::class)
    fun writeData(bytes: ByteArray?) {
        // Null input clears the storage through G() and writes nothing.
        val storage = delegate as h_2
        if (bytes == null) {
            storage.G()
            return
        }
        var stream: DataOutputStream? = null
        try {
            stream = DataOutputStream(storage.Z())
            // Layout is a 0 int, a length int, then the encoded bytes. Base64 flag 0 is DEFAULT,
            // which ends with a newline: for example 3 bytes encode to "YWJj" plus newline, so the
            // length written is 5.
            stream.writeInt(0)
            val encoded = Base64.encode(bytes, 0)
            stream.writeInt(encoded.size)
            stream.write(encoded)
            // The file in storage.c is deleted only after the stream closed successfully. On any
            // failure, the stream is passed to q2.z_2.g and the error is rethrown, so that
            // deletion never happens.
            stream.close()
            (storage.c as File).delete()
        } catch (e: Throwable) {
            q2.z_2.g(stream)
            throw e
        }
    }

    override fun s(descriptor: u_2, data: Any?): Any {
        renderFunction(descriptor, data as StringBuilder)
        return Unit
    }

    /**
     * Package view rendering: S writes the name under the "package" label, and when option n() is
     * on, " in context of " and the module follow.
     */
    override fun t(descriptor: td.x_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        val renderer = delegate as Qd.g_2
        renderer.S(descriptor.e, "package", stringBuilder)
        if (renderer.a.n()) {
            val target = stringBuilder.append(" in context of ")
            renderer.O(descriptor.d, target, false)
        }
        return Unit
    }

    override fun u(descriptor: td.i_2, data: Any?): Any {
        val stringBuilder = data as StringBuilder
        (delegate as Qd.g_2).a0(descriptor, stringBuilder, true)
        return Unit
    }

    /**
     * Returns the pixel distance to bring item index into view. If the item is visible, its own
     * offset is used; otherwise the distance is estimated from the item sizes. For kind 3, an
     * empty visible list returns 0.
     */
    fun calculateDistanceTo(index: Int): Float {
        return when (kind) {
            3 -> {
                val layoutInfo = (delegate as E_2).c()
                if (!(layoutInfo.j as List<*>).isEmpty()) {
                    val visibleItems = layoutInfo.j as List<*>
                    val size = visibleItems.size
                    var position = 0
                    var found: Any?
                    while (true) {
                        if (position >= size) {
                            found = null
                            break
                        }
                        found = visibleItems[position]
                        if ((found as v_2).a == index) {
                            break
                        }
                        position++
                    }
                    val item = found as C.j_2?
                    if (item == null) {
                        val count = visibleItems.size
                        var totalSize = 0
                        for (itemIndex in 0 until count) {
                            totalSize += (visibleItems[itemIndex] as v_2).q
                        }
                        // The average uses integer division, and the layout spacing p is added.
                        // Example: sizes 100, 100 and 101 give 301 / 3 = 100, plus spacing 8 gives
                        // 108. Target 10 with first index 4 and offset 20 gives 6 × 108 − 20 =
                        // 628.
                        val averageSize = totalSize / visibleItems.size + layoutInfo.p
                        return ((index - firstVisibleItemIndex()) * averageSize).toFloat() - firstVisibleItemScrollOffset()
                    }
                    return (item as v_2).p.toFloat()
                }
                0.0f
            }
            else -> {
                val state = delegate as F_2
                val visibleItems = state.f().a as List<*>
                val size = visibleItems.size
                var position = 0
                var found: Any?
                while (true) {
                    if (position >= size) {
                        found = null
                        break
                    }
                    found = visibleItems[position]
                    if ((found as F.j_2).a == index) {
                        break
                    }
                    position++
                }
                val item = found as F.j_2?
                val distance: Float
                if (item == null) {
                    // The estimate uses the fixed item size plus the spacing c, minus the already
                    // scrolled fraction of i(). Example: index 10, e() = 4, size 100, c = 10,
                    // fraction 0.25, i() = 110 gives 6 × 110 − 27.5 = 632.5.
                    val indexDelta = (index - state.e()).toFloat()
                    val itemSize = state.h()
                    distance = indexDelta * ((state.o.getValue() as F.x_2).c + itemSize) -
                        (state.c.e as ParcelableSnapshotMutableFloatState).k() * state.i()
                } else {
                    distance = item.m.toFloat()
                }
                distance
            }
        }
    }

    /**
     * Under the cache lock, this calls editor.d(true) and then looks up the editor's key, so both
     * steps happen without interleaving. A missing entry returns null; otherwise the entry is
     * wrapped with 0.
     */
    fun getCachedEntry(): C5.h_2? {
        val editor = delegate as C2.E_2
        val cache = editor.d as C5.f_2
        val entry: C5.c_2? = synchronized(cache) {
            editor.d(true)
            cache.f((editor.b as C5.b_2).a)
        }
        return if (entry != null) {
            C5.h_2(entry, 0)
        } else {
            null
        }
    }

    /**
     * Looks for finished cache files in the order JSON, ZIP, GZIP and returns the first that
     * exists, so a key cached in two formats always resolves to the earlier one. Temp files are
     * never matched because isTemp is false.
     */
    fun getCachedFile(key: String): File? {
        val jsonFile = File(getCacheDirectory(), buildCacheFileName(key, FileExtension.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(getCacheDirectory(), buildCacheFileName(key, FileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(getCacheDirectory(), buildCacheFileName(key, FileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Pairs with firstVisibleItemScrollOffset; kind 3 reads the index from the E_2 state, and
     * other kinds read field d of the F_2 state.
     */
    fun firstVisibleItemIndex(): Int {
        return when (kind) {
            3 -> (delegate as E_2).d.b.k()
            else -> (delegate as F_2).d
        }
    }
}
