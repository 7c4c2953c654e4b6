/*
 * Wraps many unrelated zero-argument callbacks in one Function0 class: the integer kind picks a
 * branch in invoke, and the two untyped slots first and second carry whatever that branch needs,
 * cast back to concrete types at call time. The branches cover session-replay log messages and
 * event wrappers, paging triggers for category and container screens, forwarding UI actions to
 * handlers, and resolving reflected functions, type arguments and descriptors. Nothing is shared
 * between calls; each invocation reads only its own two fields. A mismatch between kind and the
 * stored objects surfaces as a ClassCastException only when invoke runs.
 */
package app.dispatch

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app1001.common.domain.model.Action
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.rating.Rating
import app.category.ui.CategoryDataState
import app.category.ui.LoadNextPage
import app.category.ui.LoadPage
import app.home.ReferenceInvoker
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.google.accompanist.pager.PagerState
import container.ContainerPagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.PagerCoroutineBlock
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each instance stays bound to one branch for its life, so the creator must store first and second
 * in exactly the types that branch casts them to; kind values above 28 fall through to the
 * last-visible-item check.
 */
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Puts the message in first and the manager in second, matching what branch 5 casts them to.
     */
    constructor(manager: ConfigManager, msg: String) : this(5, msg, manager)

    /**
     * Returns Unit for branches that only cause side effects, so callers can treat every kind the
     * same way.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val owner = first as de.i_2
                val component = (owner.l.a as be.i_2).e
                val context = second as Jd.t_2
                return component.a(owner.v, context).toList()
            }

            1 -> {
                val events = first as ArrayList<*>
                val node = second as E0.v_2
                var composition: X.d_2? = null
                try {
                    // Any failure in the reflective lookup or call is caught, leaving composition
                    // null; the weak reference below then holds null rather than the whole branch
                    // failing.
                    val method = f6.r_2.f.value as Method?
                    val result = method?.invoke(node)
                    if (result is X.d_2) {
                        composition = result
                    }
                } catch (e: Throwable) {
                    // a failed reflective lookup leaves the reference empty
                }
                // The weak reference lets the wrapped result be collected independently of the
                // events list it travels with.
                val weakRef = WeakReference(composition)
                return app.replay.F_2(events, weakRef)
            }

            2 -> {
                val gson = (first as SessionReplay).gson
                val passed = second as app.replay.V_2
                return "Created meta event ${gson.toJson(passed)}"
            }

            3 -> {
                val events = first as ArrayList<*>
                val response = second as app.replay.J0_2
                // For example, 12 buffered events and a response whose c is 4096 give "Uploaded 12
                // rrweb events, 4096 bytes uploaded.".
                return "Uploaded ${events.size} rrweb events, ${response.c} bytes uploaded."
            }

            4 -> {
                val webView = first as WebView
                val script = second as String
                return "[WebView] Injected rrweb script into ${webView.url}: $script"
            }

            5 -> {
                val msg = first as String
                val manager = second as ConfigManager
                return """
                -------------------------------------------
                $msg
                  configSource: ${manager.configSource}
                  apiKey: ${manager.apiKey?.let { "****" + it.takeLast(4) }}
                  optOut: ${manager.optOut}
                  enableRemoteConfig: ${manager.enableRemoteConfig}
                  captureEnabled: ${manager.sessionReplayConfig.samplingConfig?.captureEnabled}
                  sampleRate: ${manager.sessionReplayConfig.samplingConfig?.sampleRate}
                  maskLevel: ${manager.sessionReplayConfig.privacyConfig?.maskLevel}
                -------------------------------------------
            """.trimIndent()
            }

            6 -> {
                val type = ((second as fe.x_2).c as () -> Any?).invoke() as ie.d_2
                first as ge.f_2
                return type as fe.v_2
            }

            7 -> {
                val categoryUiState = second as MutableState<CategoryDataState>

                // Requests the page at the current offset only when more pages exist and no load
                // is running, so repeated invocations during a load send no duplicate requests.
                if (categoryUiState.value.hasMorePage && !categoryUiState.value.isLoading)
                    (first as ReferenceInvoker).invoke(LoadPage(categoryUiState.value.offset))

                return Unit
            }

            8 -> {
                val categoryUiState = second as MutableState<CategoryDataState>
                // Unlike branch 7, this also needs items already on screen, so it only continues
                // an existing list and never triggers the first load.
                if (categoryUiState.value.items
                        .isNotEmpty() && categoryUiState.value.hasMorePage && !categoryUiState.value.isLoading
                ) (first as ReferenceInvoker).invoke(LoadNextPage)

                return Unit
            }

            9 -> {
                // A null lazy value becomes an empty list, so the result is then an empty list
                // instead of an exception.
                val list = ((first as ge.i_2).e as Lazy<*>).value as List<*>? ?: emptyList<Any?>()
                return list.map {
                    (it as fe.b0_2).w0(second as ge.f_2)
                }
            }

            10 -> {
                val watchability = first as MutableState<Boolean>
                // Flips the flag and also sets d on the second object, doing both in a single
                // invocation.
                watchability.value = !watchability.value
                val bottomSheet = second as h1.o_2
                bottomSheet.d = true
                return Unit
            }

            11 -> {
                val ratingState = second as MutableState<Rating>
                ratingState.value = first as Rating
                return Unit
            }

            12 -> {
                (first as (Action.Download) -> Unit).invoke(second as Action.Download)
                return Unit
            }

            13 -> {
                (first as (Action.Share) -> Unit).invoke(second as Action.Share)
                return Unit
            }

            14 -> {
                (first as (Action.WatchForFree) -> Unit).invoke(second as Action.WatchForFree)
                return Unit
            }

            15 -> {
                (first as (Action.RestrictedContentPlay) -> Unit).invoke(second as Action.RestrictedContentPlay)
                return Unit
            }

            16 -> {
                val function = first as kd.J_2
                val klass = function.g
                val name = second as String
                val signature = function.h
                val functions: Iterable<*>
                val functionsBySignature = ArrayList<Any?>()
                // "<init>" selects constructors; any other name is looked up among the class
                // members with that name.
                if (name == "<init>") {
                    functions = (klass.m() as Iterable<*>).toList()
                    for (candidate in functions) {
                        val constructor = candidate as qd.j_2
                        // constructor-impl signatures get the containing class as return type
                        val jvmSignature = if (constructor.U() && Rd.h_2.c(constructor.f())) {
                            val mapped = kd.z0_2.c(constructor).r()
                            require(mapped.startsWith("constructor-impl") && mapped.endsWith(")V")) {
                                "Invalid signature of $constructor: $mapped"
                            }
                            // Worked example: a mapped value "constructor-impl(I)V" loses its
                            // trailing V to become "constructor-impl(I)", then the class
                            // descriptor from the class id is appended as the return type.
                            val withoutReturnType = mapped.removeSuffix("V")
                            val classId = Vd.e_2.f(constructor.f())!!
                            withoutReturnType + Nd.b_2.b(classId.c())
                        } else {
                            kd.z0_2.c(constructor).r()
                        }
                        if (jvmSignature == signature) {
                            functionsBySignature.add(candidate)
                        }
                    }
                } else {
                    functions = klass.n(Od.f_2.f(name)) as Iterable<*>
                    for (candidate in functions) {
                        if (kd.z0_2.c(candidate as qd.u_2).r() == signature) {
                            functionsBySignature.add(candidate)
                        }
                    }
                }

                // Both zero matches and several matches are errors; the message lists every
                // candidate that was examined, or says no members were found when there were none.
                if (functionsBySignature.size != 1) {
                    val allMembers = functions.joinToString("\n", transform = kd.b_2.o as (Any?) -> CharSequence)
                    throw kd.u0_2(
                        "Function '$name' (JVM signature: $signature) not resolved in $klass:" +
                                if (allMembers.isEmpty()) " no members found" else "\n$allMembers"
                    )
                }
                return functionsBySignature.single() as qd.u_2
            }

            17 -> {
                val type = first as kd.r0_2
                val arguments = type.a.H()
                // Returns early so the lazy value below is never built for a type without
                // arguments.
                if (arguments.isEmpty()) return emptyList<Any?>()
                // PUBLICATION mode lets concurrent threads compute the value, but all argument
                // types share whichever result is published first.
                val parameterizedType = lazy(LazyThreadSafetyMode.PUBLICATION, kd.q0_2(type, 0))
                return arguments.mapIndexed { index, argument ->
                    val projection = argument as fe.P
                    // When c() is true the argument maps to one shared constant and gets no type
                    // of its own.
                    if (projection.c()) app.ui.compose.A_2.c
                    else {
                        val argumentType = kd.r0_2(
                            projection.b(),
                            if ((second as (() -> Any?)?) == null) null
                            else Me.A_2(type, index, parameterizedType, 2)
                        )
                        // Ordinal 0 goes through Aa.n_2.l0, while 1 and 2 wrap the type with IN
                        // and OUT variance respectively.
                        when (projection.a().ordinal) {
                            0 -> Aa.n_2.l0(argumentType)
                            1 -> app.ui.compose.A_2(app.ui.compose.B_2.IN, argumentType)
                            2 -> app.ui.compose.A_2(app.ui.compose.B_2.OUT, argumentType)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }

            18 -> {
                (first as ((Asset) -> Unit)?)?.invoke(second as Asset)
                return Unit
            }

            19 -> {
                (first as l0.c_2).c.invoke(second as l0.d_2)
                return Unit
            }

            // Produces annotation-like text: a class whose canonical name is a.B with two map
            // entries gives "@a.B(" followed by both transformed entries joined by ", " and then
            // ")"; an empty map gives "@a.B()".
            20 -> return buildString {
                append('@')
                append((first as Class<*>).canonicalName)
                (second as Map<*, *>).entries.joinTo(
                    this, ", ", "(", ")",
                    transform = ld.e_2.g as (Map.Entry<*, *>) -> CharSequence
                )
            }

            21 -> {
                val state = second as PagerState
                (first as CoroutineScope).launch(
                    block = PagerCoroutineBlock(state, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            22 -> {
                val resolvedArg = ((second as m0.t_2).v())
                (first as Ref.ObjectRef<Any?>).element = resolvedArg
                return Unit
            }

            23 -> {
                val state = second as MutableState<ContainerPagingState>

                // Same guard as branch 7: the loader receives the container and the current
                // offset, which may be null, only while more pages remain and nothing is loading.
                if (state.value.hasMorePage && !state.value.isLoading) {
                    (first as Function2<Container, Int?, Unit>).invoke(state.value.container, state.value.offset)
                }
                return Unit
            }

            24 -> {
                val customizer = first as pd.g_2
                val module = customizer.a
                val containingDeclaration = customizer.b.invoke(module) as qd.k_2
                val supertypes = app.ui.compose.I_2.L(module.e.e())
                val storageManager = second as ee.l
                // Builds an abstract interface descriptor inside the declaration returned by
                // customizer.b, using the supertypes taken from the module and the storage manager
                // from second.
                val descriptor = td.l(
                    containingDeclaration,
                    pd.g_2.g,
                    qd.y_2.ABSTRACT,
                    qd.f_2.INTERFACE,
                    supertypes,
                    storageManager
                )
                // The descriptor's member scope is attached after construction because building
                // that scope needs the descriptor itself.
                descriptor.b0(pd.a_2(storageManager, descriptor), emptySet<Any?>(), null)
                return descriptor
            }

            25 -> {
                val builtIns = first as pd.j_2
                val builtInsModule = builtIns.k()
                // The settings computation receives the built-ins object together with the tag 8
                // before being handed to the new settings.
                val settingsComputation = kd.C_2(builtIns, 8)
                return pd.o_2(builtInsModule, second as ee.l, settingsComputation)
            }

            26 -> {
                val settings = first as pd.o_2
                val module = settings.g().a
                val classId = pd.g_2.h
                val builtInsModule = settings.g().a
                return qd.w_2.f(module, classId, Bg.a_2(second as ee.l, builtInsModule)).h()
            }

            27 -> {
                val descriptor = first as Dd.j_2
                val context = descriptor.j
                val components = context.b as Cd.a_2
                // Every component is passed into a new components object one by one; g does not
                // appear in the list.
                val copiedComponents = Cd.a_2(
                    components.a,
                    components.b,
                    components.c,
                    components.d,
                    components.e,
                    components.f,
                    components.h,
                    components.i,
                    components.j,
                    components.k,
                    components.l,
                    components.m,
                    components.n,
                    components.o,
                    components.p,
                    components.q,
                    components.r,
                    components.s,
                    components.t,
                    components.u,
                    components.v,
                    components.w,
                )

                val initializer = context.d
                val typeParameterResolver = context.c as Cd.f_2

                // The new context reuses the original type-parameter resolver and initializer, so
                // only the components object differs from the old context.
                val newContext = B3.i_2(copiedComponents, typeParameterResolver, initializer as Lazy<*>)

                val parent = descriptor.f_4()
                val classDescriptor = second as qd.e_2
                val annotations = descriptor.h

                // The copy keeps the parent and annotations of the original descriptor but is
                // attached to the class descriptor passed in second.
                return Dd.j_2(newContext, parent, annotations, classDescriptor)
            }

            28 -> {
                (first as (Episode) -> Unit).invoke(second as Episode)
                return Unit
            }

            else -> {
                // The last visible item's a value is compared with the list size minus 3: with 20
                // items, a of 17 or more returns true and 16 returns false. When nothing is
                // visible a counts as 0, so the result is true only when the list has at most 3
                // items.
                val lastVisibleItem = ((first as C.E_2).c().j as List<*>).lastOrNull() as C.j_2?
                return ((lastVisibleItem as C.v_2?)?.a ?: 0) >= (second as List<*>).size - 3
            }
        }
    }
}
