package app.download.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app1001.common.R
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.feature.downloads.DownloadsEvent
import downloads.DownloadsViewModel
import fe.P
import fe.W_2
import fe.Z_2
import fe.b0_2
import fe.c0_2
import fe.v_2
import fe.z_2
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import app.cast.EventMapper
import qd.L_2
import app.ui2.ThemeColorsKey
import app.theme.ThemeProvider
import zd.G_2

@Composable
fun downloadsScreen(
    viewModel: DownloadsViewModel = hiltViewModel(),
    eventMapper: EventMapper
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Back is intercepted only while a show is open, so it closes the show instead of leaving the
    // screen.
    BackHandler(enabled = uiState.openedShowId.isNotEmpty(), onBack = { viewModel.processEvent(DownloadsEvent.NavigateBack) })
    ThemeProvider {
        DownloadsContent(
            uiState = uiState,
            onEvent = viewModel::processEvent,
            eventMapper = eventMapper
        )
    }
}

@Composable
fun downloadsContent(
    isLoading: Boolean,
    downloads: List<Any?>,
    openShowDownloads: (Any?) -> Unit,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    // Loading takes precedence, so the empty message never shows during a load.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    } else {
        if (downloads.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = stringResource(R.string.downloads_empty),
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
                        .align(Alignment.Center),
                    color = ThemeColorsKey.current.primary,
                    fontSize = 24.sp,
                    style = MaterialTheme.typography.displayMedium
                )
            }
        } else {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(downloads) { download ->
                    DownloadItemRow(download, handleDownload, deleteDownload, openShowDownloads, eventMapper)
                }
            }
        }
    }
}

@Composable
fun showDownloadsScreen(
    show: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    val list = show.downloadedEpisodes
    // Episodes grouped by season, in the order they first appear
    val result = LinkedHashMap<Int?, MutableList<DownloadItemEpisode>>()
    for (element in list) {
        val key = element.seasonNumber
        var episodes = result[key]
        if (episodes == null) {
            episodes = ArrayList()
            result[key] = episodes
        }
        episodes.add(element)
    }
    // Seasons appear in first-appearance order, with episodes in list order inside each season. A
    // null season number forms its own group.
    LazyColumn {
        for ((_, seasonEpisodes) in result) {
            items(seasonEpisodes) { episode ->
                DownloadEpisodeRow(episode, handleDownload, deleteDownload, eventMapper)
            }
        }
    }
    // Leaves the screen once the show has no episodes left, e.g. after the last one is deleted.
    // Keyed on show so it re-checks on every update.
    LaunchedEffect(show) {
        if (show.downloadedEpisodes.none()) {
            navUp()
        }
    }
}

/**
 * Keeps everything up to and including the last "/", so "a/b/c.txt" gives "a/b/". With no "/", an
 * empty Uri is parsed.
 */
fun Uri.getOriginUri(): Uri {
    val uri = toString()
    val str = "";
    val index = uri.lastIndexOf("/")
    return Uri.parse(if (index < 0) str else uri.substring(IntRange(0, index)))
}

/**
 * An absolute receiver is returned unchanged. A relative one has its encoded path appended to
 * uri's path, and the receiver's query and fragment replace uri's.
 */
fun Uri.resolveUri(uri: Uri): Uri = if (isAbsolute) this else uri.buildUpon().appendEncodedPath(encodedPath).encodedQuery(encodedQuery).encodedFragment(encodedFragment).build()

fun createHandler(looper: Looper): Handler {
    // From API 28 the async handler is created by n.c_2.b without reflection.
    if (Build.VERSION.SDK_INT >= 28) {
        return n.c_2.b(looper)
    }
    // Older releases hide the async Handler(Looper, Callback, boolean) constructor, so it is reached by reflection
    try {
        val loopers: Array<Class<*>> = arrayOf(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!)
        return Handler::class.java.getDeclaredConstructor(*loopers).newInstance(looper, null, true) as Handler
    } catch (e: IllegalAccessException) {
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: InstantiationException) {
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: NoSuchMethodException) {
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: InvocationTargetException) {
        // Exceptions thrown by the constructor itself propagate: unchecked ones unwrapped, checked
        // ones wrapped in RuntimeException.
        val cause = e.cause
        when (cause) {
            is RuntimeException -> throw cause
            is Error -> throw cause
            else -> throw RuntimeException(cause)
        }
    }
    // Reached only after a logged reflection failure. This Handler is not async.
    return Handler(looper)
}

fun getMappedJavaName(descriptor: qd.u_2): String? {
    var result: String? = null
    // Only descriptors passing nd.h_2.y are looked up. Any other case returns null.
    val builtin: qd.c_2? = if (nd.h_2.y(descriptor)) findSpecialBuiltin(descriptor) else null
    if (builtin != null) {
        val className: qd.c_2 = Vd.e_2.k(builtin)
        if (className is qd.M_2) {
            nd.h_2.y(className)
            val supertypes: qd.c_2? = Vd.e_2.b(Vd.e_2.k(className), zd.e_2.j)
            if (supertypes != null) {
                val mappedName = (zd.g_2.a as Map<*, *>)[Vd.e_2.g(supertypes)] as Od.f_2?
                if (mappedName != null) {
                    result = mappedName.b()
                }
            }
        } else if (className is descriptors.M_2) {
            zd.d_2.l
            val signature = rg.a_2.v(className)
            val specialRegularBuiltInTypesJvm: Od.f_2? = if (signature == null) null else G_2.i.get(signature) as Od.f_2?
            if (specialRegularBuiltInTypesJvm != null) {
                result = specialRegularBuiltInTypesJvm.b()
            }
        }
    }
    return result
}

fun findSpecialBuiltin(descriptor: qd.c_2): qd.c_2? {
    // Matches on the descriptor's own name or on the name of Vd.e_2.k(descriptor). Descriptor
    // kinds other than those below yield null even when the name matches.
    return if (G_2.j.contains(descriptor.getName()) || zd.g_2.d.contains(Vd.e_2.k(descriptor).getName())) {
        val specialBuiltin: qd.c_2? = if (descriptor is qd.M_2 || descriptor is L_2) {
            Vd.e_2.b(descriptor, zd.e_2.l)
        } else if (descriptor is descriptors.M_2) {
            Vd.e_2.b(descriptor, zd.e_2.m)
        } else {
            null
        }
        specialBuiltin
    } else {null}
}

fun findSpecialCallable(descriptor: qd.c_2): qd.c_2? {
    val builtin: qd.c_2? = findSpecialBuiltin(descriptor)
    // Falls back to the zd.f_2 name check only when no special builtin was found.
    return if (builtin != null) {builtin} else {
        zd.f_2.l
        if (zd.f_2.b(descriptor.getName())) {
            Vd.e_2.b(descriptor, zd.e_2.n)
        } else {null}
    }
}

fun hasSupertypeMatching(subtype: qd.e_2, specialCallableDescriptor: qd.c_2): Boolean {
    val superClass = specialCallableDescriptor.f_4() as qd.e_2
    val superType: v_2 = superClass.h()

    // The walk begins at Rd.d_2.j(subtype), not at subtype itself. The first non-Bd.c_2 class that
    // reaches the supertype decides the result.
    subtype.let { start ->
        var cls: qd.e_2? = Rd.d_2.j(start)

        while (cls != null) {
            if (cls !is Bd.c_2) {
                val substitutedSuperType = substitutedSuperType(cls, superType)
                if (substitutedSuperType != null) {
                    // A match counts only when nd.h_2.y is false for that class.
                    return !nd.h_2.y(cls)
                }
            }
            cls = Rd.d_2.j(cls)
        }
        return false
    }
}

// Breadth-first search from the default type of [subtype] up to [supertype], substituting type arguments along the path
private fun substitutedSuperType(subtype: qd.e_2, supertype: v_2): b0_2? {
    val defaultType: z_2? = subtype.h()
    if (defaultType == null) {
        throw IllegalArgumentException(
            String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                "subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                "findCorrespondingSupertype"
            )
        )
    }

    val arrayDeque: ArrayDeque<ge.n_2> = ArrayDeque()
    // The start node has no parent, which ends the walk-back loop.
    arrayDeque.add(ge.n_2(defaultType, null))
    val original: fe.L_2? = supertype.g0()
    while (true) {
        if (!arrayDeque.isEmpty()) {
            val pop: ge.n_2 = arrayDeque.poll()
            var substitutedType: v_2 = pop.a
            val subTypeConstructor: fe.L_2? = substitutedType.g0()
            if (subTypeConstructor == null) {
                ge.g_2.a(3)
                throw NullPointerException()
            }
            if (original == null) {
                ge.g_2.a(4)
                throw NullPointerException()
            }
            if (subTypeConstructor != original) {
                val supertypes = subTypeConstructor.g() as Collection<v_2>
                val t = supertypes.iterator()
                while (t.hasNext()) {
                    val nextSupertype: v_2 = t.next()
                    arrayDeque.add(ge.n_2(nextSupertype, pop))
                }
            } else {
                // The result is nullable if any type on the path from the start to the match is
                // marked nullable.
                var markedNullable = substitutedType.o0()
                var projection: ge.n_2? = pop.b
                // Substitutions are applied from the matched type back toward the start, one step
                // of the chain at a time.
                while (projection != null) {
                    val projectionType: v_2 = projection.a
                    val annotations: List<*> = projectionType.H()
                    var hasNonInvariant = false
                    val argumentIterator = annotations.iterator()
                    while (argumentIterator.hasNext()) {
                        val annotationDescriptor = argumentIterator.next() as P
                        if (annotationDescriptor.a() != c0_2.INVARIANT) {
                            hasNonInvariant = true
                            break
                        }
                    }

                    // If any argument of this step's type is not INVARIANT, the substituted type
                    // is passed through Ga.l.n and its b is taken. With all-invariant arguments it
                    // is substituted directly.
                    if (hasNonInvariant) {
                        val substitution: fe.T_2 = Qc.h_2.T(fe.N_2.b.f(projectionType.g0(), projectionType.H()))
                        substitutedType = Ga.l.n(W_2(substitution).g(substitutedType, c0_2.INVARIANT)).b as v_2
                    } else {
                        val substitution: fe.T_2 = fe.N_2.b.f(projectionType.g0(), projectionType.H())
                        substitutedType = W_2(substitution).g(substitutedType, c0_2.INVARIANT)
                    }
                    markedNullable = markedNullable || projectionType.o0()
                    projection = projection.b
                }
                val substitutedConstructor: fe.L_2? = substitutedType.g0()
                if (substitutedConstructor == null) {
                    ge.g_2.a(3)
                    throw NullPointerException()
                }
                // After all substitutions the constructor must still be the target's; anything
                // else is an AssertionError rather than a null result.
                return if (substitutedConstructor != original) {
                    val error = AssertionError("Type constructors should be equals!\n" +
                            "substitutedSuperType: " + ge.g_2.n(substitutedConstructor) +
                            ", \n\n" +
                            "supertype: " + ge.g_2.n(original) + " \n" + substitutedConstructor.equals(original))

                    throw error

                } else Z_2.g(substitutedType, markedNullable)
            }
        } else {
            // Queue exhausted without reaching the supertype's constructor: no corresponding
            // supertype.
            return null
        }
    }
}

fun applyDrawableLevel(drawable: Drawable, i: Int) {
    v1.a_2.g(drawable, i)
}
