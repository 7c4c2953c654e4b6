/*
 * Gathers unrelated top-level helpers: converter-based body reading and ByteBuffer copies, a
 * query-string parser, wrappers around override resolution in Kotlin reflection, media track
 * lookups, cache and file utilities, and Compose screens for splash, password reset, a message
 * dialog and paging triggers. parseQueryParameters cuts the query at '&' and passes each pair's
 * bounds to parseQueryPair, which trims them with trimStartIndex and trimEndIndex.
 * resolveOverridesForNonStaticMembers and resolveOverridesForStaticMembers delegate to
 * resolveOverrides and report null arguments through throwNotNullViolation by numeric code.
 * isTraceEnabled keeps its reflective handles in the top-level traceTagApp and isTagEnabledMethod
 * fields. SplashScreen composes SplashAnimationScreen, which hosts SplashLottieAnimation, or
 * SplashVideoScreen, which hosts SplashVideo; findTrackById and findTrackGroup build on
 * findRendererIndex.
 */
package coroutine

import B.A_2
import B.C_2
import Be.t_2
import C.E_2
import E0.M_2
import F3.CallbackAdapter
import H0.t0_2
import L3.X_2
import L3.Z_2
import L8.LoadRetryPolicy
import P2.s0_2
import T4.ResetPasswordViewModel
import T4.ResetPasswordViewState
import V.ComposerImpl
import V.Q0_2
import V.Q_2
import V.R0_2
import V.W_2
import V.a0_2
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app1001.common.domain.model.mika.MikaConfigurationResponse
import splash.SplashState
import splash.SplashViewModel
import com.bitmovin.analytics.api.SourceMetadata
import fe.P
import fe.c0_2
import app.ui.compose.I_2
import app.ui.dialogs.TextDisplayLambda
import io.ktor.utils.io.o_2
import io.ktor.utils.io.s_2
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.AbstractCollection
import java.util.LinkedHashSet
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.effects.S_2
import org.json.JSONException
import org.json.JSONObject
import td.T_2
import td.u_2
import we.J_2
import we.P0_2
import ze.e0_2

@JvmField
public var sharedValue: u0.f_2? = null

@Volatile
@JvmField
public var cachedHolder: a6.c_2? = null

@Volatile
@JvmField
public var cachedProvider: a6.b_2? = null

/**
 * Holds the TRACE_TAG_APP value read by reflection in isTraceEnabled; it stays 0 until that
 * reflective path first runs.
 */
@JvmField
public var traceTagApp: Long = 0L

/**
 * Reflective handle for Trace.isTagEnabled. Once it is non-null, isTraceEnabled skips
 * Trace.isEnabled and goes straight to reflection.
 */
@JvmField
public var isTagEnabledMethod: Method? = null

/**
 * Tries the converters first, then falls back to the raw channel or to ec.b_2.a, depending on the
 * body and the requested type.
 */
public suspend fun receiveBody(converters: ArrayList<*>, body: s_2, typeInfo: nc.a_2, charset: Charset): Any? {
    // The converter attempt is built from the converter list, charset, type info and body, and is
    // combined with gc.e_2(body, null) through e0_2.q. A non-null result ends the search.
    val result = e0_2.q(gc.c_2(Ae.v_2(converters, 3), charset, typeInfo, body, 0), gc.e_2(body, null))
    if (result != null) {
        return result
    }
    // With no converted value, the body must be an o_2. Any other s_2 fails this cast with
    // ClassCastException.
    val channel = body as o_2
    // When channel.p() is false, the raw channel itself is returned. Otherwise the type info
    // decides between ec.b_2.a and an error.
    if (!channel.p()) {
        return channel
    }
    val kotlinType = typeInfo.c
    // A null typeInfo.c, or one whose a() is false, ends in Ub.a_2 with the requested type in its
    // message.
    if (kotlinType == null || !kotlinType.a()) {
        val error = "No suitable converter found for $typeInfo"
        throw Ub.a_2(error, null)
    }
    return ec.b_2.a
}

/**
 * Returning Nothing lets a call stand where a value is expected. Example: count 8 with available 3
 * gives "Unable to discard 8 bytes: only 3 available for reading".
 */
public fun failDiscardRead(count: Int, available: Int): Nothing =
    throw EOFException("Unable to discard $count bytes: only $available available for reading")

/**
 * Makes sure the asset described by config sits in the cache directory under "<a>_<d>" and hands
 * that file to a CallbackAdapter over tasks. If the file is absent, it is downloaded first.
 */
public fun cacheAssetFile(
    config: Ja.d_2,
    tasks: ArrayList<*>,
) {
    val cacheDir = Ja.g_2.b()

    val version = config.d
    val assetType = config.a
    // Removes files of older versions of the same asset.
    if (cacheDir != null) {
        val files = cacheDir.listFiles()
        if (files != null && files.isNotEmpty()) {
            val currentVersion = "${assetType}_$version"
            for (file in files) {
                val name = file.name
                // Both checks are prefix tests. With asset type "m" and version 3, "m_2" is
                // deleted and "m_3" is kept. "m_30" is also kept because it starts with "m_3". Any
                // other name starting with "m" is deleted.
                if (name.startsWith(assetType, false) && !name.startsWith(currentVersion, false)) {
                    file.delete()
                }
            }
        }
    }

    // This is the same string as currentVersion above, so the pruning never removes the file about
    // to be reused.
    val outputFile = "${assetType}_$version"

    val callback = CallbackAdapter(tasks, 4)

    val url = config.b

    val file = File(Ja.g_2.b(), outputFile)
    // A cached file skips the download and goes straight to callback.b. Otherwise Ia.j_2 is
    // executed with the url, the target file and the same callback.
    if (file.exists()) {
        callback.b(file)
    } else {
        Ia.j_2(url, file, callback).execute()
    }
}

/**
 * Finds the parameter of annotationClass's single constructor whose name equals the receiver.
 * Codes 19 and 20 make the null message name 'name' and 'annotationClass' under
 * getAnnotationParameterByName.
 */
public fun Od.f_2?.getAnnotationParameterByName(annotationClass: qd.e_2?): T_2? {
    if (this == null) throwNotNullViolation(19)
    if (annotationClass == null) throwNotNullViolation(20)
    val constructors = annotationClass.o()
    // Zero constructors, or more than one, give null rather than picking one.
    if (constructors.size != 1) return null

    for (parameter in (constructors.iterator().next() as u_2).B() as List<T_2>) {
        // The first parameter whose getName() equals the receiver is returned; any later parameter
        // with the same name is never reached.
        if ((parameter as td.n_2).getName() == this) {
            return parameter
        }
    }
    return null
}

/**
 * Looks the column up by name, then by the same name wrapped in backticks ("id", then "`id`"),
 * before throwing.
 */
public fun Cursor.getColumnIndexOrThrow(name: String): Int {
    var index = getColumnIndex(name)
    if (index >= 0) {
        return index
    }
    index = getColumnIndex("`$name`")
    if (index >= 0) {
        return index
    }
    // The column list is built only for the message. If building it fails, the failure is logged
    // and "unknown" is used, so the IllegalArgumentException still names the requested column.
    val availableColumns = try {
        columnNames.joinToString()
    } catch (ex: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", ex)
        "unknown"
    }
    throw IllegalArgumentException(
        "column '$name' does not exist. Available columns: $availableColumns"
    )
}

/**
 * Reads the name from the X_2 annotation on navigatorClass and caches it per class in Z_2.b, so
 * the annotation lookup runs once per class.
 */
public fun getNavigatorName(navigatorClass: Class<*>): String {
    val annotationNames = Z_2.b
    var name = annotationNames[navigatorClass] as String?
    if (name == null) {
        val annotation = navigatorClass.getAnnotation(X_2::class.java)
        name = annotation?.value
        // A missing annotation and an empty value are treated alike. Nothing is cached, so every
        // later call repeats the lookup and throws again.
        if (name == null || name.length <= 0) {
            throw IllegalArgumentException(
                "No @Navigator.Name annotation found for " + navigatorClass.simpleName
            )
        }
        annotationNames[navigatorClass] = name
    }
    return name
}

public fun Z3.d_2.getOrCreateDatabaseCache(database: SQLiteDatabase): Z3.c_2 {
    var cache = a
    // Only one cache is kept in a, and it is replaced whenever a different database is passed.
    // Alternating between two databases therefore rebuilds the cache on every switch.
    if (cache == null || cache.a != database) {
        cache = Z3.c_2(database)
        a = cache
    }
    return cache
}

/**
 * Maps a single-bit type to its bit position: 1 gives 0, 8 gives 3 and 256 gives 8. Zero, values
 * above 256 and combined bits such as 3 throw IllegalArgumentException.
 */
public fun typeToIndex(type: Int): Int {
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
    }
}

public fun isTraceEnabled(): Boolean {
    // Missing-method and missing-class errors from Trace.isEnabled are swallowed, so the call
    // falls through to the reflective path below.
    try {
        // Trace.isEnabled is tried only while no reflective handle is stored.
        if (isTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (e: NoSuchMethodError) {
    } catch (e: NoClassDefFoundError) {
    }
    // Falls back to the hidden Trace.isTagEnabled method.
    return try {
        // The field and method are resolved once and stored. If resolving fails,
        // isTagEnabledMethod stays null, so the next call tries both paths again.
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            val class_trace: Class<*> = Trace::class.java
            isTagEnabledMethod = class_trace.getMethod("isTagEnabled", java.lang.Long.TYPE)
        }
        isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (exception: Exception) {
        // An exception thrown inside isTagEnabled itself is rethrown: a RuntimeException cause as
        // is, any other cause wrapped in a new RuntimeException. Only reflection failures, such as
        // a missing field, end in the logged false.
        if (exception is InvocationTargetException) {
            val cause = exception.cause
            if (cause is RuntimeException) {
                throw cause
            } else {
                throw RuntimeException(cause)
            }
        }
        Log.v("Trace", "Unable to call isTagEnabled via reflection", exception)
        false
    }
}

/**
 * Cuts the query into pairs at '&', hands each pair's bounds to parseQueryPair without decoding,
 * and wraps the collected map in cc.z_2. Example: "a=1&b" yields a with "1" and b with an empty
 * list.
 */
public fun parseQueryParameters(query: String): cc.w_2 {
    // An empty query returns cc.g_2.c before the builder is created.
    if (query.lastIndex < 0) return cc.g_2.c

    val encodedParams = Ja.f_2.n()
    val lastIndex = query.lastIndex

    var nameStart = 0
    // nameEnd stays -1 until the first '=' of the current pair. In "a=b=c" the name is therefore
    // "a" and the value is "b=c".
    var nameEnd = -1
    var paramsCount = 0

    if (lastIndex >= 0) {
        var i = 0
        while (true) {
            // The cap is checked before each character. Once 1000 pairs have been cut at '&', the
            // rest of the string, including the final pair, is dropped.
            if (paramsCount == 1000) {
                // At most 1000 parameters are parsed, the rest is ignored.
                break
            }
            val char = query[i]
            // Each '&' closes the pair running from nameStart to i and resets the '=' marker. The
            // empty middle pair of "a&&b" reaches parseQueryPair as an empty range and adds
            // nothing.
            if (char == '&') {
                parseQueryPair(encodedParams, query, nameStart, nameEnd, i, false)
                nameStart = i + 1
                paramsCount++
                nameEnd = -1
            } else if (char == '=' && nameEnd == -1) {
                nameEnd = i
            }
            if (i == lastIndex) {
                break
            } else {
                i++
            }
        }
    }

    // The text after the last '&' forms the final pair, ending at query.length. A trailing '&'
    // leaves an empty range, which parseQueryPair ignores.
    if (paramsCount != 1000) {
        parseQueryPair(encodedParams, query, nameStart, nameEnd, query.length, false)
    }

    return cc.z_2(encodedParams.b as Map<*, *>)
}

/**
 * Collects the outcome of overridingUtil.h into one set. The set is handed to Ad.a_2 together with
 * errorReporter and isStaticContext, and whatever is added to it is returned. Null checks use
 * codes 12 to 17 and name resolveOverrides.
 */
public fun Od.f_2?.resolveOverrides(
    membersFromSupertypes: Collection<*>?,
    membersFromCurrent: Collection<*>?,
    classDescriptor: qd.e_2?,
    errorReporter: be.l?,
    overridingUtil: Rd.l?,
    isStaticContext: Boolean
): LinkedHashSet<Any?> {
    if (this == null) throwNotNullViolation(12)
    if (membersFromSupertypes == null) throwNotNullViolation(13)
    if (classDescriptor == null) throwNotNullViolation(15)
    if (errorReporter == null) throwNotNullViolation(16)
    if (overridingUtil == null) throwNotNullViolation(17)
    // LinkedHashSet keeps first-insertion order and drops repeated elements.
    val result = LinkedHashSet<Any?>()
    overridingUtil.h(
        this,
        membersFromSupertypes,
        membersFromCurrent,
        classDescriptor,
        Ad.a_2(errorReporter, result, isStaticContext),
    )
    return result
}

/**
 * Checks its own arguments with codes 0, 3, 4 and 5, then delegates with isStaticContext false. A
 * null membersFromSupertypes surfaces from resolveOverrides as code 13, whose message names
 * resolveOverrides.
 */
public fun Od.f_2?.resolveOverridesForNonStaticMembers(
    membersFromSupertypes: AbstractCollection<*>?,
    membersFromCurrent: Collection<*>?,
    classDescriptor: qd.e_2?,
    errorReporter: be.l?,
    overridingUtil: Rd.l?
): LinkedHashSet<Any?> {
    if (this == null) throwNotNullViolation(0)
    if (classDescriptor == null) throwNotNullViolation(3)
    if (errorReporter == null) throwNotNullViolation(4)
    if (overridingUtil == null) throwNotNullViolation(5)
    return resolveOverrides(
        membersFromSupertypes,
        membersFromCurrent,
        classDescriptor,
        errorReporter,
        overridingUtil,
        false
    )
}

/**
 * Delegates the same way with isStaticContext true. Codes 6, 7, 9, 10 and 11 make the message name
 * resolveOverridesForStaticMembers.
 */
public fun Od.f_2?.resolveOverridesForStaticMembers(
    membersFromSupertypes: Collection<*>?,
    membersFromCurrent: AbstractCollection<*>?,
    classDescriptor: Dd.j_2?,
    errorReporter: vd.d_2?,
    overridingUtil: Rd.l?
): LinkedHashSet<Any?> {
    if (this == null) throwNotNullViolation(6)
    if (membersFromSupertypes == null) throwNotNullViolation(7)
    if (classDescriptor == null) throwNotNullViolation(9)
    if (errorReporter == null) throwNotNullViolation(10)
    if (overridingUtil == null) throwNotNullViolation(11)
    return resolveOverrides(
        membersFromSupertypes,
        membersFromCurrent,
        classDescriptor,
        errorReporter,
        overridingUtil,
        true
    )
}

/**
 * Paints a vertical gradient of colors behind the content. An endY of Float.POSITIVE_INFINITY
 * stretches the gradient to the bottom of the drawn rectangle.
 */
fun Modifier.applyGradientDraw(colors: List<Color>): Modifier =
    this.drawBehind {
        drawRect(brush = Brush.verticalGradient(colors, 0.0f, Float.POSITIVE_INFINITY))
    }

/**
 * Returns a view of size bytes starting at absolute index that shares content with this buffer.
 * Working on a duplicate leaves this buffer's position and limit untouched. Example:
 * sliceBuffer(2, 3) on a 10-byte buffer covers bytes 2 to 4 and starts at position 0.
 */
public fun ByteBuffer.sliceBuffer(index: Int, size: Int): ByteBuffer =
    duplicate().also {
        // index must not exceed the duplicate's current limit, and index + size must not exceed
        // capacity. Otherwise these calls throw IllegalArgumentException.
        it.position(index)
        it.limit(index + size)
    }.slice()

/**
 * Returns the text printStackTrace would write, including causes and suppressed exceptions, as a
 * String.
 */
public fun Throwable.stackTraceToString(): String {
    val result = StringWriter()
    val writer = PrintWriter(result)
    printStackTrace(writer)
    // The flush comes before reading, so everything written through the PrintWriter has reached
    // the StringWriter.
    writer.flush()
    return result.toString()
}

/**
 * Starts block on receiver with coroutine as its continuation, without dispatching, and turns the
 * immediate outcome into a return value or a throw.
 */
public fun invokeSuspendWithResult(coroutine: t_2, receiver: t_2, block: suspend t_2.() -> Any?): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A throw during the synchronous part is wrapped as we.w_2(e, false) and goes through
        // coroutine.L like any other result, instead of escaping here.
        we.w_2(e, false)
    }
    // If the block suspended, the marker is returned untouched, and the continuation is resumed
    // with the result later.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.L(result)
    // Of the states coroutine.L can return, J_2.e is reported as suspended and a we.w_2 has its a
    // thrown. Any other state goes through J_2.N.
    if (state === J_2.e) return COROUTINE_SUSPENDED
    if (state is we.w_2) throw state.a
    return J_2.N(state)
}

/**
 * Moves endIndex left past whitespace but never below startIndex. Example: trimEndIndex(2, 5, "
 * ab ") returns 4.
 */
public fun trimEndIndex(startIndex: Int, endIndex: Int, text: String): Int {
    var end = endIndex
    while (end > startIndex && text[end - 1].isWhitespace()) end--
    return end
}

/**
 * Moves startIndex right past whitespace but never beyond endIndex. For "  ab " with 0 and 5 it
 * returns 2. An all-whitespace range returns endIndex, so both trims meet and the range is empty.
 */
public fun trimStartIndex(startIndex: Int, endIndex: Int, text: String): Int {
    var start = startIndex
    while (start < endIndex && text[start].isWhitespace()) start++
    return start
}

/**
 * For a fe.t_2, pairs each argument in c with the parameter at the same position in b, wraps it
 * through wrapWithLazyProjection, and builds a new fe.t_2 flagged true. Any other value goes to
 * Sd.d_2 with true.
 */
public fun fe.T_2.substituteTypeProjections(): fe.T_2 =
    when (this) {
        is fe.t_2 -> {
            val parameters = b
            // zip stops at the shorter list, so surplus arguments or parameters are left out of
            // the result.
            val substitutedArguments = c.zip(parameters)
                .map { (projection, typeParameter) ->
                    wrapWithLazyProjection(projection, typeParameter)
                }
                .toTypedArray()
            fe.t_2(parameters, substitutedArguments, true)
        }
        else -> Sd.d_2(this, true)
    }

/** Throws the error of a violated @NotNull contract identified by [code]. */
public fun throwNotNullViolation(code: Int): Nothing {
    // Code 18 is the only return-value case: it uses a two-argument format and ends in
    // IllegalStateException. Every other code describes a null argument and ends in
    // IllegalArgumentException.
    val format = if (code != 18) {
        "Argument for @NotNull parameter '%s' of %s.%s must not be null"
    } else {
        "@NotNull method %s.%s must not return null"
    }
    val args = arrayOfNulls<Any>(if (code != 18) 3 else 2)
    // Each check site passes its own code. For example, 16 gives "errorReporter", and unlisted
    // codes such as 0 and 19 give "name".
    args[0] = when (code) {
        1, 7, 13 -> "membersFromSupertypes"
        2, 8, 14 -> "membersFromCurrent"
        3, 9, 15 -> "classDescriptor"
        4, 10, 16 -> "errorReporter"
        5, 11, 17 -> "overridingUtil"
        18 -> "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
        20 -> "annotationClass"
        else -> "name"
    }
    if (code != 18) {
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
    } else {
        args[1] = "resolveOverrides"
    }
    // The empty branch for 18 is required because args has only two slots for that code. Writing
    // args[2] would throw ArrayIndexOutOfBoundsException.
    when (code) {
        6, 7, 8, 9, 10, 11 -> args[2] = "resolveOverridesForStaticMembers"
        12, 13, 14, 15, 16, 17 -> args[2] = "resolveOverrides"
        18 -> {}
        19, 20 -> args[2] = "getAnnotationParameterByName"
        else -> args[2] = "resolveOverridesForNonStaticMembers"
    }
    // Example: code 16 yields "Argument for @NotNull parameter 'errorReporter' of
    // kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils.resolveOverrides
    // must not be null".
    val message = String.format(format, *args)
    throw if (code != 18) IllegalArgumentException(message) else IllegalStateException(message)
}

/**
 * Resolves default painters and options from the defaults bits and, when a builder lambda is
 * present, turns model into a built request. Everything is then passed to A5.s_2.c with the loader
 * from composerImpl.k(x5.c_2.a), and a lambda holding the resolved values is stored on the scope.
 */
public fun RemoteImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    placeholder: t0.a_2?,
    error: t0.a_2?,
    fallback: t0.a_2?,
    onRequestBuild: ad.k_2?,
    alignment: h0.e_2?,
    alpha: Float,
    colorFilter: o0.v_2?,
    filterQuality: Int,
    contentScale: E0.j_2?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-1606301308)
    val placeholderPainter: t0.a_2?
    var dirty: Int
    // Bit 8 of defaults selects the placeholder loaded by Ga.l.L. Clearing 0x1c00 wipes bits 10 to
    // 12 of changed, the group belonging to the placeholder argument.
    if ((defaults and 8) != 0) {
        placeholderPainter = Ga.l.L(2131231414, composerImpl, 0)
        dirty = changed and 0x1c00.inv()
    } else {
        placeholderPainter = placeholder
        dirty = changed
    }
    // Bit 0x10 makes the error painter equal to the resolved placeholder, and bit 0x20 makes the
    // fallback equal to the resolved error painter. With bits 8, 0x10 and 0x20 all set, one
    // resource painter serves all three.
    val errorPainter: t0.a_2?
    if ((defaults and 0x10) != 0) {
        dirty = dirty and 0xe000.inv()
        errorPainter = placeholderPainter
    } else {
        errorPainter = error
    }
    val fallbackPainter: t0.a_2?
    if ((defaults and 0x20) != 0) {
        dirty = dirty and 0x70000.inv()
        fallbackPainter = errorPainter
    } else {
        fallbackPainter = fallback
    }
    // Bit 0x40 discards onRequestBuild, which leaves request null and passes model through
    // unchanged. Bit 0x800 replaces contentScale with E0.i_2.a.
    val requestBuilder = if ((defaults and 0x40) != 0) null else onRequestBuild
    val centerAlignment = h0.b_2.e
    val scale = if ((defaults and 0x800) != 0) E0.i_2.a else contentScale
    composerImpl.T(688455762)
    val request: K5.i_2?
    if (requestBuilder == null) {
        request = null
    } else {
        val builder: K5.h_2
        // A model that is already a K5.i_2 seeds the builder through K5.i_2.a. Anything else
        // starts a new K5.h_2 with the Context and becomes its c. requestBuilder runs before
        // builder.a(), so its changes appear in the built request.
        if (model is K5.i_2) {
            builder = K5.i_2.a(model)
        } else {
            builder = K5.h_2(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
            builder.c = model
        }
        requestBuilder.invoke(builder)
        request = builder.a()
    }
    composerImpl.r(false)
    // Without a request, A5.s_2.c receives the original model.
    val imageModel = request ?: model
    val imageLoader = composerImpl.k(x5.c_2.a) as z5.g_2
    // The shifts move this function's argument groups to the positions A5.s_2.c expects. For
    // example, (dirty shl 3) and 0x1c00 moves bits 7 to 9 to bits 10 to 12.
    val shifted = dirty shr 18
    A5.s_2.c(
        imageModel, contentDescription, imageLoader, modifier, placeholderPainter, errorPainter, fallbackPainter,
        null, null, null, centerAlignment, scale, 1.0f, null, 1, composerImpl,
        (dirty and 0x70) or 0x248208 or ((dirty shl 3) and 0x1c00),
        ((dirty shr 21) and 0xe) or (changed1 and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
    )
    // The scope lambda captures the resolved painters and scale rather than the raw arguments,
    // together with changed, changed1 and defaults.
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = fg.l(
            model, contentDescription, modifier, placeholderPainter, errorPainter, fallbackPainter, requestBuilder,
            centerAlignment, 1.0f, null, 1, scale, changed, changed1, defaults
        )
    }
}

/**
 * Builds nested layout nodes filling the size: header first, then a box holding artwork, then
 * details. The panel slots are then shown through o2.c_2.g with a color from the value obtained
 * through composerImpl.k(jg.c_2.a).
 */
public fun DetailsScaffold(
    header: d0.a_2,
    artwork: d0.a_2,
    details: d0.a_2,
    panelTop: d0.a_2,
    panelHeader: d0.a_2,
    panelBottom: d0.a_2,
    panelActions: Function2<Any?, Any?, Any?>,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(202181152)
    // Each argument owns a three-bit group of changed, starting at bit 1. If the caller left a
    // group at 0, it gets the higher mark (4, 32, 256, ...) when composerImpl.h is true for that
    // argument, and the lower mark (2, 16, 128, ...) otherwise.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(header)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(artwork)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(details)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.h(panelTop)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(panelHeader)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(panelBottom)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(panelActions)) 1048576 else 524288)
    }
    // 0x2db6db keeps bit 0 and the low two bits of each of the seven groups. 599186 is
    // 2+16+128+1024+8192+65536+524288, the lower mark for all seven, so only that case with
    // composerImpl.A() true takes the composerImpl.N() branch.
    if ((0x2db6db and dirty) == 599186 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val modifierCompanion = h0.o_2.a
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val verticalArrangement = B.o_2.c
        val horizontalAlignment = h0.b_2.m
        val columnPolicy = C_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val columnHash = composerImpl.P
        val columnLocals: a0_2 = composerImpl.m()
        val columnModifier = h0.a_2.d(composerImpl, fillMaxSize)
        val nodeConstructor = G0.h_2.b
        // This node pattern appears three times: composerImpl.X(); then l(nodeConstructor) when
        // composerImpl.O is true, or g0() otherwise; then the policy, locals and modifier setters
        // through V.d_2.W.
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.g0()
        }
        val setMeasurePolicy = G0.h_2.f
        V.d_2.W(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = G0.h_2.e
        V.d_2.W(composerImpl, columnLocals, setLocals)
        val setHash = G0.h_2.i
        // The hash setter runs only when composerImpl.O is true or composerImpl.J() differs from
        // the hash, so an equal value is not written again.
        if (composerImpl.O || composerImpl.J() != columnHash) {
            io.sentry.a_2.p(columnHash, composerImpl, columnHash, setHash)
        }
        val setModifier = G0.h_2.c
        V.d_2.W(composerImpl, columnModifier, setModifier)
        val innerPolicy = C_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val innerHash = composerImpl.P
        val innerLocals: a0_2 = composerImpl.m()
        val innerModifier = h0.a_2.d(composerImpl, modifierCompanion)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.g0()
        }
        V.d_2.W(composerImpl, innerPolicy, setMeasurePolicy)
        V.d_2.W(composerImpl, innerLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != innerHash) {
            io.sentry.a_2.p(innerHash, composerImpl, innerHash, setHash)
        }
        V.d_2.W(composerImpl, innerModifier, setModifier)
        // header receives only its own group, dirty and 0xe.
        header.invoke(composerImpl, dirty and 0xe)
        val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
        // The artwork box's modifier applies the factor 0.465 to the full-width modifier.
        val artworkModifier = androidx.compose.foundation.layout.c_2.b(fullWidth, 0.465f)
        val boxPolicy: M_2 = B.u_2.e(h0.b_2.i, false)
        val boxHash = composerImpl.P
        val boxLocals: a0_2 = composerImpl.m()
        val boxModifier = h0.a_2.d(composerImpl, artworkModifier)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.g0()
        }
        V.d_2.W(composerImpl, boxPolicy, setMeasurePolicy)
        V.d_2.W(composerImpl, boxLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != boxHash) {
            io.sentry.a_2.p(boxHash, composerImpl, boxHash, setHash)
        }
        V.d_2.W(composerImpl, boxModifier, setModifier)
        // artwork gets the box scope as receiver and its group from bits 4 to 6 with 6 added.
        // details gets its group shifted from bits 7 to 9 down to bits 1 to 3, so a details mark
        // of 256 arrives as 4.
        artwork.invoke(androidx.compose.foundation.layout.b_2.a, composerImpl, (dirty and 0x70) or 6)
        details.invoke(composerImpl, (dirty shr 6) and 0xe)
        // The three r(true) calls match the three X() calls in reverse order. These two follow the
        // box and the inner node; the one after o2.c_2.g follows the outer node.
        composerImpl.r(true)
        composerImpl.r(true)
        composerImpl.T(-1647318738)
        val colors = composerImpl.k(jg.c_2.a) as jg.e_2
        composerImpl.r(false)
        // The panel content lambda captures panelHeader, panelTop, panelBottom and panelActions.
        o2.c_2.g(
            null, null, colors.d(), 0L, null, 0.0f,
            d0.b_2.c(-1628299730, composerImpl, N3.g_2(panelHeader, panelTop, panelBottom, panelActions)),
            composerImpl, 1572864, 59
        )
        composerImpl.r(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The scope lambda keeps the caller's changed value, not dirty.
        scope.d = jf.a_2(header, artwork, details, panelTop, panelHeader, panelBottom, panelActions, changed, 1)
    }
}

/**
 * Loads the animation at state.animationUrl into a stored result holder and drives a stored U5.h_2
 * from it, with speed derived from the system animator duration scale. The composition is rendered
 * at full size, and onComplete is reached through an effect keyed on progress.
 */
public fun SplashLottieAnimation(state: SplashState, onComplete: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(254952454)
    // state is compared with composerImpl.f and onComplete with composerImpl.h. Mask 0x5b covers
    // bit 0 and the low two bits of both groups, and 18 is 2+16, the lower mark for each.
    val dirtyState = if ((changed and 0xe) == 0) (if (composerImpl.f(state)) 4 else 2) or changed else changed
    val dirty = if ((changed and 0x70) == 0) {
        dirtyState or (if (composerImpl.h(onComplete)) 32 else 16)
    } else {
        dirtyState
    }
    if ((dirty and 0x5b) == 18 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val url = state.animationUrl
        val spec = U5.o_2(url)
        composerImpl.U(-1248473602)
        val retry = U5.t_2(3, 0, null)
        val localContext: R0_2 = AndroidCompositionLocals_androidKt.b
        val context = composerImpl.k(localContext) as Context
        composerImpl.U(1388713885)
        val specChanged = composerImpl.f(spec)
        var resultHolder = composerImpl.J()
        val empty: Q_2 = V.l.a
        val neverEqual = Q_2.f
        // The result holder is recreated when spec differs or nothing is stored yet. A new holder
        // starts from U5.n_2().
        if (specChanged || resultHolder === empty) {
            resultHolder = V.d_2.P(U5.n_2(), neverEqual)
            composerImpl.d0(resultHolder)
        }
        val resultState = resultHolder as W_2
        composerImpl.r(false)
        composerImpl.U(1388714176)
        // The load task is keyed on spec and the fixed cache-key string, and stored the same way.
        val cacheKeyChanged = composerImpl.f(spec) or composerImpl.f("__LottieInternalDefaultCacheKey__")
        var loadTask = composerImpl.J()
        if (cacheKeyChanged || loadTask === empty) {
            loadTask = Ja.f_2.S(context, spec, "__LottieInternalDefaultCacheKey__")
            composerImpl.d0(loadTask)
        }
        composerImpl.r(false)
        // V.d_2.h runs U5.u_2 keyed on spec and the cache key. U5.u_2 receives the retry value,
        // the "fonts/" folder, the ".ttf" extension and the result holder read on the next line.
        V.d_2.h(
            spec, "__LottieInternalDefaultCacheKey__",
            U5.u_2(retry, context, spec, null, "fonts/", ".ttf", "__LottieInternalDefaultCacheKey__", resultState, null),
            composerImpl
        )
        // The holder's value is a U5.n_2 whose value may be null; a null composition is still
        // passed on below.
        val compositionResult = resultState.value as U5.n_2
        composerImpl.r(false)
        val composition = compositionResult.value as Q5.a_2?
        composerImpl.U(683659508)
        val cancellationBehavior = U5.l.Immediately
        if (1.0f.isInfinite() || 1.0f.isNaN()) {
            throw IllegalArgumentException("Speed must be a finite number. It is 1.0.")
        }
        composerImpl.U(2024497114)
        composerImpl.U(-610207850)
        var animatable = composerImpl.J()
        // The animation state is created only when nothing is stored, so later passes keep the
        // same U5.h_2.
        if (animatable === empty) {
            animatable = U5.h_2()
            composerImpl.d0(animatable)
        }
        val animationState = animatable as U5.h_2
        composerImpl.r(false)
        composerImpl.r(false)
        composerImpl.U(-180606964)
        var playingHolder = composerImpl.J()
        if (playingHolder === empty) {
            playingHolder = V.d_2.P(true, neverEqual)
            composerImpl.d0(playingHolder)
        }
        val wasPlaying = playingHolder as W_2
        composerImpl.r(false)
        composerImpl.U(-180606834)
        // The five keys (composition, true, null, speed, 1) go to V.d_2.i with the U5.a_2 block
        // built from the same values. A new composition or a changed speed gives a different key
        // set.
        val keys = arrayOfNulls<Any>(5)
        keys[0] = composition
        // Example: a duration scale of 0.5 gives speed 2.0 and a scale of 2.0 gives 0.5. When the
        // setting is absent it reads as 1.0, giving speed 1.0.
        val scaleContext = composerImpl.k(localContext) as Context
        // Playback speed follows the system animator duration scale.
        val speed = 1.0f / Settings.Global.getFloat(scaleContext.contentResolver, "animator_duration_scale", 1.0f)
        composerImpl.r(false)
        keys[1] = true
        keys[2] = null
        keys[3] = speed
        keys[4] = 1
        V.d_2.i(
            keys,
            U5.a_2(true, true, animationState, composition, 1, false, speed, cancellationBehavior, false, wasPlaying, null),
            composerImpl
        )
        composerImpl.r(false)
        V.d_2.c(Unit, Rb.h_2(state, 28), composerImpl)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val currentComposition = compositionResult.value as Q5.a_2?
        composerImpl.T(-599023657)
        val animationChanged = composerImpl.f(animationState)
        var progressProvider = composerImpl.J()
        // The progress provider is rebuilt only when composerImpl.f(animationState) is true or
        // nothing is stored.
        if (animationChanged || progressProvider === empty) {
            progressProvider = U5.f_2(animationState, 3)
            composerImpl.d0(progressProvider)
        }
        composerImpl.r(false)
        J6.a_2.h(
            currentComposition, progressProvider as ad.a_2, fillMaxSize, false, false, false, 0, false, null, null,
            false, false, null, 0, false, composerImpl, 392, 0
        )
        // progress is the key of the completion effect below, so each new progress value reaches
        // V.d_2.f.
        val progress: Float = (animationState.value as Number).toFloat()
        composerImpl.T(-599021995)
        // (dirty and 0x70) == 32 is true when onComplete got the higher mark. A new onComplete
        // therefore also rebuilds the bf.d_2 block.
        val completionChanged = composerImpl.f(animationState) or ((dirty and 0x70) == 32)
        var completion = composerImpl.J()
        if (completionChanged || completion === empty) {
            completion = bf.d_2(onComplete, animationState, null)
            composerImpl.d0(completion)
        }
        composerImpl.r(false)
        V.d_2.f(composerImpl, progress, completion as Function2<Any?, Any?, Any?>)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The final 0 differs from the 1 that SplashAnimationScreen passes to the same bf.e_2
        // class.
        scope.d = bf.e_2(state, onComplete, changed, 0)
    }
}

/**
 * Fills the size with a background from colors.l, builds one box with alignment h0.b_2.e and
 * composes SplashLottieAnimation inside it.
 */
public fun SplashAnimationScreen(state: SplashState, onComplete: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(263002359)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(state)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(onComplete)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        composerImpl.T(-1647318738)
        val colors = composerImpl.k(jg.c_2.a) as jg.e_2
        composerImpl.r(false)
        val modifier = androidx.compose.foundation.a_2.b(fillMaxSize, (colors.l.value as o0.u_2).a, S_2.a)
        val boxPolicy: M_2 = B.u_2.e(h0.b_2.e, false)
        val boxHash = composerImpl.P
        val boxLocals: a0_2 = composerImpl.m()
        val boxModifier = h0.a_2.d(composerImpl, modifier)
        val nodeConstructor = G0.h_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.g0()
        }
        V.d_2.W(composerImpl, boxPolicy, G0.h_2.f)
        V.d_2.W(composerImpl, boxLocals, G0.h_2.e)
        val setHash = G0.h_2.i
        if (composerImpl.O || composerImpl.J() != boxHash) {
            io.sentry.a_2.p(boxHash, composerImpl, boxHash, setHash)
        }
        V.d_2.W(composerImpl, boxModifier, G0.h_2.c)
        // The child's changed value keeps this call's groups for state and onComplete, ORed with
        // MikaConfigurationResponse.`$stable`.
        SplashLottieAnimation(
            state, onComplete, composerImpl,
            (dirty and 0x70) or (MikaConfigurationResponse.`$stable` or (dirty and 0xe))
        )
        composerImpl.r(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = bf.e_2(state, onComplete, changed, 1)
    }
}

/**
 * Uses the same box pattern with background o0.u_2.b and hosts SplashVideo, passing it
 * onComplete's group.
 */
public fun SplashVideoScreen(onComplete: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-607167455)
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(onComplete)) 4 else 2) or changed else changed
    // With a single argument, the mask is 0xb and the lower mark is 2.
    if ((dirty and 0xb) == 2 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val modifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, o0.u_2.b, S_2.a)
        val boxPolicy: M_2 = B.u_2.e(h0.b_2.e, false)
        val boxHash = composerImpl.P
        val boxLocals: a0_2 = composerImpl.m()
        val boxModifier = h0.a_2.d(composerImpl, modifier)
        val nodeConstructor = G0.h_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.g0()
        }
        V.d_2.W(composerImpl, boxPolicy, G0.h_2.f)
        V.d_2.W(composerImpl, boxLocals, G0.h_2.e)
        val setHash = G0.h_2.i
        if (composerImpl.O || composerImpl.J() != boxHash) {
            io.sentry.a_2.p(boxHash, composerImpl, boxHash, setHash)
        }
        V.d_2.W(composerImpl, boxModifier, G0.h_2.c)
        SplashVideo(onComplete, composerImpl, dirty and 0xe)
        composerImpl.r(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Ef.e_2(changed, 2, onComplete)
    }
}

/**
 * Computes change groups and defaults, then calls Ca.d_2.e with onDismiss, g1.n_2(4, true, true)
 * and a content lambda ff.c_2. That lambda holds message, dismissible, title, confirm text and
 * both callbacks.
 */
public fun MessageDialog(
    message: Int,
    title: Int?,
    confirmText: Int,
    dismissible: Boolean,
    onDismiss: ad.a_2,
    onConfirm: ad.a_2?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(1351671981)
    val dirtyMessage = if ((changed and 0xe) == 0) (if (composerImpl.d(message)) 4 else 2) or changed else changed
    // The title group is set to 0x30 without comparing title. The confirmText group gets 0x80 when
    // the caller left it at 0.
    var dirty = dirtyMessage or 0x30
    if ((changed and 0x380) == 0) {
        dirty = dirtyMessage or 0xb0
    }
    val dismissibleDefault = defaults and 8
    // Bit 8 of defaults marks dismissible as defaulted: its group becomes 0xc00 and, on the
    // defaulting path below, the value resolves to false.
    if (dismissibleDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.g(dismissible)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onDismiss)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onConfirm)) 131072 else 65536)
    }
    var resolvedTitle: Int?
    var resolvedConfirmText = confirmText
    var resolvedDismissible = dismissible
    // 74898 is 2+16+128+1024+8192+65536, the lower marks of six groups under mask 0x5b6db. With
    // composerImpl.A() true, only N() runs and the passed title is kept.
    if ((0x5b6db and dirty) == 74898 && composerImpl.A()) {
        composerImpl.N()
        resolvedTitle = title
    } else {
        composerImpl.P()
        val dirtyWithDefaults: Int
        // Bit 1 of changed together with composerImpl.z() being false keeps the passed values;
        // otherwise the defaulting branch runs.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.N()
            resolvedTitle = title
            dirtyWithDefaults = dirty and 0x380.inv()
        } else {
            resolvedDismissible = if (dismissibleDefault != 0) false else dismissible
            dirtyWithDefaults = dirty and 0x380.inv()
            resolvedTitle = null
            resolvedConfirmText = 2131952359
        }
        composerImpl.s()
        // (dirtyWithDefaults shr 12) and 0xe moves onDismiss's group from bits 13 to 15 into bits
        // 1 to 3, the first group of Ca.d_2.e. A mark of 16384 therefore arrives as 4.
        Ca.d_2.e(
            onDismiss, g1.n_2(4, true, true),
            d0.b_2.c(
                1338534198, composerImpl,
                ff.c_2(message, resolvedDismissible, resolvedTitle, resolvedConfirmText, onConfirm, onDismiss)
            ),
            composerImpl, ((dirtyWithDefaults shr 12) and 0xe) or 0x1b0, 0
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // TextDisplayLambda receives the resolved title, confirm text and dismissible, so it
        // captures the values settled above.
        scope.d = TextDisplayLambda(
            message, resolvedTitle, resolvedConfirmText, resolvedDismissible, onDismiss, onConfirm, changed, defaults
        )
    }
}

/**
 * Stores a value built from N.p(listState, buffer, 3) and runs the C_2 block, which holds
 * onLoadMore, through V.d_2.f keyed on that value.
 */
public fun LoadMoreHandler(listState: E_2, buffer: Int, onLoadMore: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-66574731)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(listState)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.d(buffer)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoadMore)) 256 else 128)
    }
    // 146 is 2+16+128, meaning all three groups are at the lower mark.
    if ((dirty and 0x2db) == 146 && composerImpl.A()) {
        composerImpl.N()
    } else {
        // The check runs before anything is stored, so a negative buffer throws on every pass that
        // takes this branch.
        if (buffer < 0) {
            throw IllegalArgumentException("buffer cannot be negative, but was $buffer")
        }
        composerImpl.T(-1225624172)
        var shouldLoadMore = composerImpl.J()
        val empty: Q_2 = V.l.a
        // The derived value is created only when nothing is stored yet.
        if (shouldLoadMore === empty) {
            shouldLoadMore = V.d_2.I(N.p(listState, buffer, 3))
            composerImpl.d0(shouldLoadMore)
        }
        val loadMoreState = shouldLoadMore as Q0_2
        composerImpl.r(false)
        composerImpl.T(-1225612883)
        // (dirty and 0x380) == 256 means onLoadMore got the higher mark. The effect block is then
        // rebuilt around the new onLoadMore.
        val onLoadMoreChanged = (dirty and 0x380) == 256
        var effect = composerImpl.J()
        if (onLoadMoreChanged || effect === empty) {
            effect = app.ui.assetcarousel.C_2(loadMoreState, onLoadMore, null)
            composerImpl.d0(effect)
        }
        composerImpl.r(false)
        V.d_2.f(composerImpl, loadMoreState, effect as Function2<Any?, Any?, Any?>)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = C.l(buffer, listState, onLoadMore, changed, 6)
    }
}

/**
 * Works like LoadMoreHandler but for a D.z_2 grid state: N.p gets 4 instead of 3, the effect block
 * is app.ui.assetcarousel.E_2, and the scope lambda passes 7.
 */
public fun GridLoadMoreHandler(gridState: D.z_2, buffer: Int, onLoadMore: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-726921523)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(gridState)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.d(buffer)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoadMore)) 256 else 128)
    }
    if ((dirty and 0x2db) == 146 && composerImpl.A()) {
        composerImpl.N()
    } else {
        if (buffer < 0) {
            throw IllegalArgumentException("buffer cannot be negative, but was $buffer")
        }
        composerImpl.T(-1225598797)
        var shouldLoadMore = composerImpl.J()
        val empty: Q_2 = V.l.a
        if (shouldLoadMore === empty) {
            shouldLoadMore = V.d_2.I(N.p(gridState, buffer, 4))
            composerImpl.d0(shouldLoadMore)
        }
        val loadMoreState = shouldLoadMore as Q0_2
        composerImpl.r(false)
        composerImpl.T(-1225587539)
        val onLoadMoreChanged = (dirty and 0x380) == 256
        var effect = composerImpl.J()
        if (onLoadMoreChanged || effect === empty) {
            effect = app.ui.assetcarousel.E_2(loadMoreState, onLoadMore, null)
            composerImpl.d0(effect)
        }
        composerImpl.r(false)
        V.d_2.f(composerImpl, loadMoreState, effect as Function2<Any?, Any?, Any?>)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = C.l(buffer, gridState, onLoadMore, changed, 7)
    }
}

/**
 * Marks four groups, then composes B.f_2.a over the full size. Its content Ef.i_2 captures the
 * scroll state, viewState, a coroutine scope, isLoading, a focus manager and both callbacks.
 */
public fun ResetPasswordContent(
    viewState: ResetPasswordViewState,
    isLoading: Boolean,
    onConfirm: ad.a_2,
    onPasswordChanged: ad.k_2,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(831060445)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(viewState)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.g(isLoading)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(onConfirm)) 256 else 128)
    }
    val fullDirty = if ((changed and 0x1c00) == 0) {
        dirty or (if (composerImpl.h(onPasswordChanged)) 2048 else 1024)
    } else {
        dirty
    }
    // 1170 is 2+16+128+1024, the lower marks of all four groups under mask 0x16db.
    if ((fullDirty and 0x16db) == 1170 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val cached = composerImpl.J()
        // When composerImpl.J() holds the empty marker, the value comes from
        // v.j_2.b(V.d_2.D(composerImpl), composerImpl). In either case, its a field is used as the
        // scope.
        val coroutineScope = ((if (cached === V.l.a) v.j_2.b(V.d_2.D(composerImpl), composerImpl) else cached) as V.x_2).a
        val focusManager = composerImpl.k(t0_2.g) as m0.h_2
        val scrollState = rd.k_2.l(composerImpl)
        B.f_2.a(
            androidx.compose.foundation.layout.c_2.c, null, false,
            d0.b_2.c(
                392515379, composerImpl,
                Ef.i_2(scrollState, viewState, coroutineScope, isLoading, focusManager, onConfirm, onPasswordChanged)
            ),
            composerImpl, 3078
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = A_2(viewState, isLoading, onConfirm, onPasswordChanged, changed, 1)
    }
}

/**
 * Resolves a ResetPasswordViewModel, turns its viewState and effects into values, and composes an
 * o2.c_2.a surface. Its content Cf.e_2 receives the model, a processEvent reference, both values,
 * a dialog flag, the Context and onResetPasswordSuccess.
 */
public fun ResetPasswordScreen(
    onResetPasswordSuccess: ad.a_2,
    viewModel: ResetPasswordViewModel?,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-1510681685)
    val dirty = if ((changed and 0xe) == 0) {
        (if (composerImpl.h(onResetPasswordSuccess)) 4 else 2) or changed
    } else {
        changed
    }
    // The viewModel group counts as 0x10 when the caller left it at 0, so the test against 18
    // requires the lower mark in both groups.
    val resolvedViewModel: ResetPasswordViewModel?
    if (((if ((changed and 0x70) == 0) dirty or 0x10 else dirty) and 0x5b) == 18 && composerImpl.A()) {
        composerImpl.N()
        resolvedViewModel = viewModel
    } else {
        composerImpl.P()
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.N()
            resolvedViewModel = viewModel
        } else {
            composerImpl.U(-550968255)
            // On the resolving path, the model comes from the ViewModelStoreOwner given by
            // f2.b_2.a, with a factory from Aa.i_2.F. Without an owner, an IllegalStateException
            // is thrown.
            val owner = f2.b_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = Aa.i_2.F(owner, composerImpl)
            composerImpl.U(564614654)
            val created = n6.a_2.Q(ResetPasswordViewModel::class.java, owner, factory, composerImpl)
            composerImpl.r(false)
            composerImpl.r(false)
            resolvedViewModel = created as ResetPasswordViewModel
        }
        composerImpl.s()
        val model = resolvedViewModel!!
        val viewStateValue = V.d_2.y(model.viewState, composerImpl)
        val effectsValue = V.d_2.y(ze.Z_2(model.effects), composerImpl)
        // processEvent is an Af.E_2 built from the model, its class, the method name and the
        // method's signature string.
        val processEvent = Af.E_2(
            1, model, ResetPasswordViewModel::class.java, "processEvent",
            "processEvent(Lapp1001/common/feature/auth/resetPassword/ResetPasswordEvent;)V", 0, 20
        )
        composerImpl.T(1077655491)
        var dialogHolder = composerImpl.J()
        val empty: Q_2 = V.l.a
        // The dialog flag starts false and is stored once. onBack is built from that same flag and
        // also stored once, so both keep their identity across passes.
        if (dialogHolder === empty) {
            dialogHolder = V.d_2.P(false, Q_2.f)
            composerImpl.d0(dialogHolder)
        }
        val dialogVisible = dialogHolder as W_2
        composerImpl.r(false)
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        composerImpl.T(1077658406)
        var onBack = composerImpl.J()
        if (onBack === empty) {
            onBack = C.n_2(dialogVisible, 3)
            composerImpl.d0(onBack)
        }
        composerImpl.r(false)
        // I_2.a receives false and onBack.
        I_2.a(false, onBack as ad.a_2, composerImpl, 48, 1)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        composerImpl.T(-1647318738)
        val colors = composerImpl.k(jg.c_2.a) as jg.e_2
        composerImpl.r(false)
        o2.c_2.a(
            androidx.compose.foundation.a_2.b(fillMaxSize, colors.e(), S_2.a), null, null, null, null, null, 0,
            false, null, null, 0.0f, 0L, 0L, 0L, 0L,
            d0.b_2.c(
                222025801, composerImpl,
                Cf.e_2(model, processEvent, viewStateValue, effectsValue, dialogVisible, context, onResetPasswordSuccess, 1)
            ),
            composerImpl, 0, 196608, 32766
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = E.N_2(onResetPasswordSuccess, resolvedViewModel, changed, 1)
    }
}

/**
 * Resolves a SplashViewModel and runs an effect on its navigation with onFinish. When the
 * configuration asks for a splash animation, it composes either SplashAnimationScreen or
 * SplashVideoScreen with a completion lambda tied to processEvent.
 */
public fun SplashScreen(viewModel: SplashViewModel?, onFinish: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-1296133035)
    // The viewModel group is marked 2 without comparing, and it is cleared again in
    // dirtyWithoutViewModel on both resolving branches.
    var dirty = changed or 2
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(onFinish)) 32 else 16)
    }
    val resolvedViewModel: SplashViewModel?
    if ((dirty and 0x5b) == 18 && composerImpl.A()) {
        composerImpl.N()
        resolvedViewModel = viewModel
    } else {
        composerImpl.P()
        val dirtyWithoutViewModel: Int
        val current: SplashViewModel?
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.N()
            current = viewModel
            dirtyWithoutViewModel = dirty and 0xe.inv()
        } else {
            composerImpl.U(-550968255)
            val owner = f2.b_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = Aa.i_2.F(owner, composerImpl)
            composerImpl.U(564614654)
            val created = n6.a_2.Q(SplashViewModel::class.java, owner, factory, composerImpl)
            composerImpl.r(false)
            composerImpl.r(false)
            current = created as SplashViewModel
            dirtyWithoutViewModel = dirty and 0xe.inv()
        }
        composerImpl.s()
        val barColor = o0.u_2.b
        I_2.i(null, barColor, barColor, false, false, 0.0f, false, composerImpl, 432, 121)
        val model = current!!
        val state = o2.c_2.D(model.viewState, composerImpl) as W_2
        val processEvent = Ye.x_2(
            1, model, SplashViewModel::class.java, "processEvent",
            "processEvent(Lmobile/app/ui/splash/SplashEvent;)V", 0, 6
        )
        resolvedViewModel = model
        // V.d_2.f, keyed on model.navigation, runs bf.f_2, which holds the model and onFinish.
        V.d_2.f(composerImpl, model.navigation, bf.f_2(model, onFinish, null))
        val showAnimation = (state.value as SplashState).configuration.showSplashAnimation
        composerImpl.T(-448901232)
        // The bf.g_2 block keyed on showAnimation is rebuilt when composerImpl.f(state) is true or
        // onFinish's group shows the higher mark 32.
        val effectChanged = composerImpl.f(state) or ((dirtyWithoutViewModel and 0x70) == 32)
        var effect = composerImpl.J()
        val empty: Q_2 = V.l.a
        if (effectChanged || effect === empty) {
            effect = bf.g_2(onFinish, state, null)
            composerImpl.d0(effect)
        }
        composerImpl.r(false)
        V.d_2.f(composerImpl, showAnimation, effect as Function2<Any?, Any?, Any?>)
        // When showSplashAnimation is false, only the effects above are composed.
        if ((state.value as SplashState).configuration.showSplashAnimation) {
            // isLottieAnimation picks the branch. Each branch passes its own key to composerImpl.T
            // and stores its own bf.h_2: 0 for the Lottie path and 1 for the video path. Each is
            // rebuilt when composerImpl.f(processEvent) is true.
            if ((state.value as SplashState).isLottieAnimation) {
                composerImpl.T(-1030806189)
                val currentState = state.value as SplashState
                composerImpl.T(-448891805)
                val eventChanged = composerImpl.f(processEvent)
                var onAnimationComplete = composerImpl.J()
                if (eventChanged || onAnimationComplete === empty) {
                    onAnimationComplete = bf.h_2(processEvent, 0)
                    composerImpl.d0(onAnimationComplete)
                }
                composerImpl.r(false)
                SplashAnimationScreen(
                    currentState, onAnimationComplete as ad.a_2, composerImpl, MikaConfigurationResponse.`$stable`
                )
                composerImpl.r(false)
            } else {
                composerImpl.T(-1030683739)
                composerImpl.T(-448888413)
                val eventChanged = composerImpl.f(processEvent)
                var onVideoComplete = composerImpl.J()
                if (eventChanged || onVideoComplete === empty) {
                    onVideoComplete = bf.h_2(processEvent, 1)
                    composerImpl.d0(onVideoComplete)
                }
                composerImpl.r(false)
                SplashVideoScreen(onVideoComplete as ad.a_2, composerImpl, 0)
                composerImpl.r(false)
            }
        }
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // On the resolving path, resolvedViewModel holds the created model, so the scope lambda
        // receives that model.
        scope.d = E.N_2(resolvedViewModel, onFinish, changed, 18)
    }
}

/**
 * Hosts the view built by ag.d_2 from the Context and onComplete through
 * androidx.compose.ui.viewinterop.a_2.b, and adds a V.d_2.c effect keyed on Unit.
 */
public fun SplashVideo(onComplete: ad.a_2, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.V(-379208203)
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(onComplete)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composerImpl.A()) {
        composerImpl.N()
    } else {
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        androidx.compose.ui.viewinterop.a_2.b(ag.d_2(7, context, onComplete), null, null, composerImpl, 0, 6)
        V.d_2.c(Unit, bf.j_2.g, composerImpl)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Ef.e_2(changed, 3, onComplete)
    }
}

/**
 * Returns the first index below trackInfo.a whose entry in trackInfo.b equals rendererType, or -1.
 * When two renderers share a type, the later one is never returned.
 */
public fun findRendererIndex(trackInfo: Ia.m_2, rendererType: Int): Int {
    for (index in 0 until trackInfo.a) {
        if ((trackInfo.b as IntArray)[index] == rendererType) {
            return index
        }
    }
    return -1
}

/**
 * Searches only the groups of the first renderer of rendererType and returns a U8.g_2 for the
 * first track whose id equals trackId. A missing renderer or id gives null.
 */
public fun findTrackById(trackInfo: Ia.m_2, trackId: String, rendererType: Int): U8.g_2? {
    val rendererIndex = findRendererIndex(trackInfo, rendererType)
    if (rendererIndex == -1) {
        return null
    }
    val trackGroups = trackInfo.c as Array<s0_2>
    val groupCount = trackGroups[rendererIndex].a
    for (groupIndex in 0 until groupCount) {
        val trackCount = trackGroups[rendererIndex].a(groupIndex).a
        for (trackIndex in 0 until trackCount) {
            // String == compares content, so an equal id held in another instance still matches.
            if (trackGroups[rendererIndex].a(groupIndex).d[trackIndex].a == trackId) {
                val group = trackGroups[rendererIndex].a(groupIndex)
                return U8.g_2(group, trackIndex)
            }
        }
    }
    return null
}

/**
 * Runs block through J_2.Q with the value of J_2.M(timeout) and wraps the outcome in a Result.
 * Only a P0_2 becomes a failure; any other throwable propagates.
 */
public suspend fun runWithTimeout(timeout: Long, block: W9.c_2): Result<Any?> =
    try {
        Result.success(J_2.Q(J_2.M(timeout), block))
    } catch (e: P0_2) {
        Result.failure(e)
    }

/**
 * Waits on e0_2.o over e0_2.g(L8.J_2(loader, null)) with LoadRetryPolicy(2, null). It then returns
 * loader.m, or null when n6.a_2.m is true for the resulting state.
 */
public suspend fun awaitLoadedValue(loader: L8.E_2): Any? {
    val state = e0_2.o(e0_2.g(L8.J_2(loader, null)), LoadRetryPolicy(2, null)) as L8.M_2
    var value: Any? = loader.m
    if (n6.a_2.m(state)) {
        value = null
    }
    return value
}

/**
 * Returns the type-1 group that equals group. The loop has no break, so the last equal entry is
 * returned. Without a type-1 renderer, rendererIndex is -1 and the array access throws
 * ArrayIndexOutOfBoundsException.
 */
public fun findTrackGroup(trackInfo: Ia.m_2, group: n2.M_2?): n2.M_2? {
    val rendererIndex = findRendererIndex(trackInfo, 1)
    val trackGroups = (trackInfo.c as Array<s0_2>)[rendererIndex]
    var match: n2.M_2? = null
    for (index in 0 until trackGroups.a) {
        if (trackGroups.a(index) == group) {
            match = trackGroups.a(index)
        }
    }
    return match
}

/**
 * Adding a throwable to itself is skipped, because Throwable.addSuppressed throws
 * IllegalArgumentException for self-suppression.
 */
public fun Throwable.addSuppressedCompat(exception: Throwable) {
    if (this !== exception) {
        val version = Vc.a_2.a
        // When Vc.a_2.a is non-null and below 19, Uc.a_2.a is invoked if present, and nothing
        // happens if it is null. A null Vc.a_2.a goes to addSuppressed.
        if (version != null && version < 19) {
            Uc.a_2.a?.invoke(this, exception)
        } else {
            addSuppressed(exception)
        }
    }
}

/**
 * Trims the pair's name and value and adds them to parameters, decoding through cc.a_2.e when
 * decode is true. Example: " a = 1 " gives name "a" and value "1".
 */
public fun parseQueryPair(
    parameters: cc.y_2,
    query: String,
    nameIndex: Int,
    equalIndex: Int,
    endIndex: Int,
    decode: Boolean
) {
    // Without '=', the trimmed range becomes a name with an empty value list via b0. A blank range
    // adds nothing.
    if (equalIndex == -1) {
        val spaceNameIndex = trimStartIndex(nameIndex, endIndex, query)
        val spaceEndIndex = trimEndIndex(spaceNameIndex, endIndex, query)
        if (spaceEndIndex > spaceNameIndex) {
            val name = if (decode) {
                cc.a_2.e(query, spaceNameIndex, spaceEndIndex, false, 12)
            } else {
                query.substring(spaceNameIndex, spaceEndIndex)
            }
            parameters.b0(name, emptyList<String>())
        }
        return
    }
    val spaceNameIndex = trimStartIndex(nameIndex, equalIndex, query)
    val spaceEqualIndex = trimEndIndex(spaceNameIndex, equalIndex, query)
    // A blank name drops the pair even when a value follows, so "=1" adds nothing. An empty value
    // is kept, so "a=" adds a with "".
    if (spaceEqualIndex > spaceNameIndex) {
        val name = if (decode) {
            // Names and values pass different flags to cc.a_2.e: false and 12 for names, true and
            // 8 for values.
            cc.a_2.e(query, spaceNameIndex, spaceEqualIndex, false, 12)
        } else {
            query.substring(spaceNameIndex, spaceEqualIndex)
        }
        val spaceValueIndex = trimStartIndex(equalIndex + 1, endIndex, query)
        val spaceEndIndex = trimEndIndex(spaceValueIndex, endIndex, query)
        val value = if (decode) {
            cc.a_2.e(query, spaceValueIndex, spaceEndIndex, true, 8)
        } else {
            query.substring(spaceValueIndex, spaceEndIndex)
        }
        parameters.y0(name, value)
    }
}

/**
 * Returns the m7.c_2 stored under its class in the player's components. If there is none, it
 * creates one with a new SourceMetadata and player.d and registers it through components.b. A
 * receiver that is not a p9.Z_2 fails the cast with ClassCastException.
 */
public fun P7.d_2.getSourceMetadataComponent(): m7.c_2 {
    val player = this as p9.Z_2
    val key = m7.c_2::class
    val components = player.a
    var component = components.a[key] as V7.a_2?
    if (component != null) {
        // A found component is passed to Aa.i_2.v together with the key before it is returned.
        Aa.i_2.v(key, component)
    } else {
        component = null
    }
    var metadataComponent = component as m7.c_2?
    if (metadataComponent == null) {
        metadataComponent = m7.c_2(this, SourceMetadata(), player.d)
        components.b(metadataComponent)
    }
    return metadataComponent
}

/**
 * Builds a Ja.d_2 from use_case, asset_uri, an optional rules_uri, version_id and thresholds. A
 * null json, or any Exception while reading, returns null without logging.
 */
public fun parseTaskHandler(json: JSONObject?): Ja.d_2? {
    var taskHandler: Ja.d_2? = null
    if (json != null) {
        try {
            val useCase = json.getString("use_case")
            val assetUri = json.getString("asset_uri")
            // Only rules_uri is optional and falls back to null. A missing use_case, asset_uri,
            // version_id or thresholds throws JSONException, which the outer catch absorbs.
            val rulesUri = json.optString("rules_uri", null)
            val versionId = json.getInt("version_id")
            val parser = Ja.e_2.a
            val jsonArray = json.getJSONArray("thresholds")
            // The Ta.a_2.b checks on Ja.e_2 and on parser can set thresholds to null while the
            // handler is still built.
            var thresholds: FloatArray?
            if (!Ta.a_2.b(Ja.e_2::class.java)) {
                try {
                    if (!Ta.a_2.b(parser) && jsonArray != null) {
                        try {
                            val values = FloatArray(jsonArray.length())
                            val length = jsonArray.length()
                            for (i in 0 until length) {
                                try {
                                    // An element that getString cannot read leaves 0.0 at that
                                    // index. A non-numeric string such as "x" throws
                                    // NumberFormatException, which is not a JSONException, so it
                                    // reaches the Throwable catch: Ta.a_2.a records it and
                                    // thresholds becomes null.
                                    values[i] = jsonArray.getString(i).toFloat()
                                } catch (e: JSONException) {
                                }
                            }
                            thresholds = values
                        } catch (e: Throwable) {
                            Ta.a_2.a(parser, e)
                            thresholds = null
                        }
                    } else {
                        thresholds = null
                    }
                } catch (e: Throwable) {
                    Ta.a_2.a(Ja.e_2::class.java, e)
                    thresholds = null
                }
            } else {
                thresholds = null
            }
            taskHandler = Ja.d_2(useCase, assetUri, rulesUri, versionId, thresholds)
        } catch (e: Exception) {
        }
    }
    return taskHandler
}

/**
 * Write-side counterpart of failDiscardRead, with the same message shape.
 */
public fun failDiscardWrite(count: Int, available: Int): Nothing =
    throw EOFException("Unable to discard $count bytes: only $available available for writing")

/**
 * Copies destination.remaining() bytes of this buffer, starting at absolute offset, into
 * destination at its position, and advances that position by the count. This buffer's position is
 * left unchanged. Example: offset 4 with 3 bytes remaining copies bytes 4 to 6.
 */
public fun ByteBuffer.copyTo(destination: ByteBuffer, offset: Int) {
    val size = destination.remaining()
    // The array path needs both buffers array-backed and writable. It adds arrayOffset, so buffers
    // that view part of a larger array copy from the right place.
    if (hasArray() && !isReadOnly && destination.hasArray() && !destination.isReadOnly) {
        val position = destination.position()
        System.arraycopy(
            array(), arrayOffset() + offset, destination.array(), destination.arrayOffset() + position, size
        )
        destination.position(position + size)
        return
    }
    val source = duplicate()
    // limit is set before position because position cannot move past the current limit. offset +
    // size must fit within this buffer's capacity.
    source.limit(size + offset)
    source.position(offset)
    destination.put(source)
}

/**
 * Returns projection unchanged when there is no type parameter or the projection is INVARIANT.
 * When typeParameter.s() equals projection.a(), the result is an fe.E_2 around projection.b(), or
 * around an fe.x_2 when projection.c() is true. Otherwise Sd.a_2 builds the type that gets
 * wrapped.
 */
public fun wrapWithLazyProjection(projection: P, typeParameter: qd.T_2?): P {
    if (typeParameter == null || projection.a() == c0_2.INVARIANT) {
        return projection
    }
    if (typeParameter.s() == projection.a()) {
        return if (projection.c()) {
            // The projected type is computed lazily.
            val lazyType = fe.x_2(ee.l.e, L.A_2(projection, 22))
            fe.E_2(lazyType)
        } else {
            fe.E_2(projection.b())
        }
    }

    val capturedType = Sd.a_2(projection, Sd.c_2(projection), false, fe.G_2.c)
    return fe.E_2(capturedType)
}

/**
 * isDirectory is checked after a failed mkdirs because mkdirs also returns false when the
 * directory appeared between the exists check and the call.
 */
public fun File.ensureDirectoryExists() {
    if (!exists() && !mkdirs() && !isDirectory) {
        throw IOException("Could not create directory at $this")
    }
}
