/*
 * Routes a two-argument call to one of 29 behaviours, chosen by the integer kind fixed at
 * construction. Each behaviour casts the shared target and both arguments to the types it expects.
 * Several branches are composable bodies: they skip when the composer allows it, and otherwise
 * emit text, a theme or a layout node. Others forward events or headers to the target, fold
 * coroutine context elements or modifiers, filter changed-state sets, or accumulate notifications
 * with compare-and-set. Kinds 0 through 27 have explicit branches, and any other kind launches a
 * coroutine on the target's scope.
 */
package app.flow3

import android.content.Context
import android.graphics.RectF
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.platform.LocalContext
import app.analytics.EventCallback
import app.cms.ContainerActionHandler
import app.container.ui.OnFetchFromContainer
import app.content2.DispatchingLambda
import app.dispatch.Dispatch
import app.formatting.Formatters
import app.home.NavigatorPopAction
import app.home.ReferenceInvoker
import app.labels.LabelState
import app.navigation.NavigatorScreen
import app.onboarding.OnOnboardingSkipOrStartWatchingEvent
import auth.otp.OtpValidationState
import app.progress.ProgressEvent
import coroutine.ContextElement
import app.tasks.IndexedListTask
import app.theme.AppDimensions
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.ThemeProvider
import ag.VoucherViewState
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.download.DownloadItemShow
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job

/**
 * Handles actions for a given kind; the kind selects the branch taken in [invoke].
 */
class ActionHandler(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor fixes kind 22, so the given function becomes the producer whose list
     * result is validated in that branch.
     */
    constructor(function: Function2<*, *, *>) : this(function, 22)

    @OptIn(InternalComposeApi::class)
    override fun invoke(arg1: Any?, arg3: Any?): Any? {
        // Each branch casts target, arg1 and arg3 without checks, so a call with the wrong types
        // for the chosen kind fails with ClassCastException. Most branches return Unit, while
        // others return a count, a c1.h_2 wrapper, a Pair, a list or null, a Modifier, or true.
        return when (kind) {
            // Fold step over coroutine context elements. The accumulator grows by one for each
            // element matching the entry stored under the same key in target's k, and drops to
            // Int.MIN_VALUE on a mismatch. Later matches only add to that value, e.g. MIN_VALUE
            // becomes MIN_VALUE + 1, so the total stays negative.
            0 -> {
                val previous = (arg1 as Number).toInt()
                arg3 as CoroutineContext.Element
                val contextElement = arg3.key
                val viewGroup = (target as Ae.B_2<*>).k[contextElement]
                // Job keys are compared by ancestry rather than identity: the emitting Job is
                // followed up through its parents until it reaches collectJob or something that is
                // not a Be.t_2 instance.
                if (contextElement === Job) {
                    val collectJob = viewGroup as Job?
                    fun findParent(child: Job?): Job? {
                        if (child == null) return null
                        // Only chains of Be.t_2 jobs are looked through; any other Job must be
                        // collectJob itself for the check below to pass.
                        if (child === collectJob || child !is Be.t_2<*>) return child
                        return findParent(child.parent)
                    }

                    val invoke = findParent(arg3 as Job)
                    // Throws IllegalStateException when the emitting Job does not lead back to the
                    // collecting Job, rejecting emissions from a different coroutine.
                    check(invoke === collectJob) {
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $invoke, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // When no collecting Job is stored and the emitting chain resolves to null,
                    // the check passes but nothing is added to the count.
                    if (collectJob != null) previous + 1 else previous
                } else {
                    // Non-Job elements must be the identical instance stored under that key, not
                    // merely equal to it.
                    if (arg3 !== viewGroup) Int.MIN_VALUE else previous + 1
                }
            }

            // Composable body rendering target's label as text, styled from the value consumed at
            // O.W3_2.b with a size of 16 passed through Aa.i_2.L.
            1 -> {
                val composer = arg1 as Composer
                // When arg3 masked with 0xB equals 2 and the composer reports skipping, the group
                // is skipped and the earlier output kept; otherwise the text is emitted anew.
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 64)
                    val attemptString = Formatters.toText((target as OtpValidationState).label)
                    val style = P0.J_2.a(
                        (composer.consume(O.W3_2.b) as O.V3_2).k, 0L, Aa.i_2.L(16), U0.z_2.d, null, 0L, 0,
                        0L, null, null, 16777209
                    )
                    O.U3_2.b(
                        attemptString, modifier, 0L, 0L, null, null, null, 0L, null, a1.i_2(3), 0L, 0, false, 0, 0,
                        null, style, composer, 48, 0, 65020
                    )
                }
                Unit
            }

            // Passes a zero first argument plus the anchor and direction to target's a, and wraps
            // its result with c1.h_2.
            2 -> {
                val anchor = (arg1 as c1.j_2).a
                val direction = arg3 as c1.k_2
                val unitResult = (target as h0.e_2).a(0L, anchor, direction)
                c1.h_2(unitResult)
            }

            // Same text rendering as kind 1, but the label comes from a LabelState target instead.
            3 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 64)
                    val attemptString = Formatters.toText((target as LabelState).label)
                    val style = P0.J_2.a(
                        (composer.consume(O.W3_2.b) as O.V3_2).k, 0L, Aa.i_2.L(16), U0.z_2.d, null, 0L, 0,
                        0L, null, null, 16777209
                    )
                    O.U3_2.b(
                        attemptString, modifier, 0L, 0L, null, null, null, 0L, null, a1.i_2(3), 0L, 0, false, 0, 0,
                        null, style, composer, 48, 0, 65020
                    )
                }
                Unit
            }

            // Posts an IndexedListTask built from the constant 6, the nullable number in arg3 and
            // the target list; arg1 is ignored.
            4 -> {
                val number = arg3 as Int?
                val headers = target as List<*>
                Dispatch.post(IndexedListTask(6, number, headers))
                Unit
            }

            // Turns the index in arg3 into a value through target's d and passes it to r.l; arg1
            // is unused.
            5 -> {
                val index = (arg3 as Number).toInt()
                val pagerState = target as F.F_2
                val timestamp = pagerState.d(index)
                pagerState.r.l(timestamp)
                Unit
            }

            // Draw step: only when l is placed does the draw block run through the snapshot
            // observer of the owner found for l, after which C is cleared. An unplaced node is not
            // drawn and C is set instead.
            6 -> {
                val canvas = arg1 as Canvas
                val layer = arg3 as r0.b_2?
                val modifierNode = target as G0.i0_2
                if (modifierNode.l.isPlaced) {
                    val snapshotObserver = G0.L_2.a(modifierNode.l).snapshotObserver
                    G0.i0_2.F
                    snapshotObserver.a(modifierNode, G0.d_2.j, Af.o_2(modifierNode, 9, canvas, layer))
                    modifierNode.C = false
                } else {
                    modifierNode.C = true
                }
                Unit
            }

            // Renders target's Content; this branch masks the flags with 3 rather than 0xB before
            // the skip test.
            7 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (target as H0.a_2).Content(composer, 0)
                }
                Unit
            }

            // Forwards the a field of the arg3 wrapper to target's d; arg1 is ignored.
            8 -> {
                val event = (arg3 as n0.c_2).a
                (target as J.r0_2).d(event)
                Unit
            }

            // Reads the lambda's state through o2.c_2.D within this composition, then renders
            // ThemeProvider.Theme with content built from that value, the lambda and the current
            // Android Context.
            9 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val lambda = target as DispatchingLambda
                    val value = o2.c_2.D(lambda.state as ze.Z_2<*>, composer)
                    val context = composer.consume(LocalContext) as Context
                    ThemeProvider.Theme(
                        null, null,
                        d0.b_2.c(-1162357212, composer, ContextElement(value, lambda, context, 1)),
                        composer, 384, 3
                    )
                }
                Unit
            }

            // Invokes the composable held in b.a, passing the target itself, the composer and the
            // constant 8.
            10 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val lambda = target as L3.l
                    (lambda.b as N3.e_2).a.invoke(lambda, composer, 8)
                }
                Unit
            }

            // Copies headers into the block. Content-Length and Content-Type are dropped, and
            // names in Ob.m_2.a get one call per value. All other names get a single call with the
            // values joined, using "; " for Cookie and "," otherwise; e.g. Cookie with ["a=1",
            // "b=2"] yields one call with "a=1; b=2". Name comparison is exact and case-sensitive.
            11 -> {
                val name = arg1 as String
                val values = arg3 as List<*>
                val nonModifiableHeaders = cc.q_2.a
                if ("Content-Length" != name && "Content-Type" != name) {
                    val block = target as Pb.k_2
                    if (Ob.m_2.a.contains(name)) {
                        values.forEach { block.invoke(name, it as String) }
                    } else {
                        block.invoke(name, values.joinToString(if ("Cookie" == name) "; " else ","))
                    }
                }
                Unit
            }

            // Converts both RectF arguments through app.effects.S_2.J and combines them. When
            // target's a_4 is 23, left.g(right) is returned; otherwise right.a is applied to
            // left.b().
            12 -> {
                arg1 as RectF
                val other = arg3 as RectF
                val left = app.effects.S_2.J(arg1)
                val right = app.effects.S_2.J(other)
                when ((target as A1.a_2).a_4) {
                    23 -> left.g(right)
                    else -> right.a(left.b())
                }
            }

            // Both numbers are converted to Long and sent to the target callback as one
            // ProgressEvent.
            13 -> {
                val time = (arg1 as Number).toLong()
                arg3 as Number
                (target as EventCallback).invoke(ProgressEvent(time, arg3.toLong()))
                Unit
            }

            // Composable body: draws a full-width progress indicator for the nullable Float
            // target, coloured from the current palette, then a spacer from a modifier built with
            // 16.
            14 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val progress = target as Float?
                    val modifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
                    // Each palette lookup sits in its own replaceable group with the same key, so
                    // both consumes keep fixed positions in the composition.
                    composer.startReplaceableGroup(-1647318738)
                    val palette = composer.consume(LocalAppColors.local) as ColorPalette
                    composer.endReplaceableGroup()
                    val color = palette.progressColor()
                    composer.startReplaceableGroup(-1647318738)
                    val trackPalette = composer.consume(LocalAppColors.local) as ColorPalette
                    composer.endReplaceableGroup()
                    val trackColor = trackPalette.trackColor()
                    app.ui.compose.I_2.f(progress, modifier, color, trackColor, 0.0f, null, composer, 48, 48)
                    B.f_2.b(composer, androidx.compose.foundation.layout.c_2.e(Modifier, 16))
                }
                Unit
            }

            // Computes the anchor map and a target value from the current state. Ordinal 0 keeps
            // Hidden. Ordinals 1 and 2 prefer PartiallyExpanded, then Expanded, and fall back to
            // Hidden if neither is a key of config; any other ordinal throws
            // NoWhenBranchMatchedException. E.g. ordinal 2 with config holding only Hidden and
            // Expanded gives Pair(map, Expanded).
            15 -> {
                val viewModel = (arg1 as c1.j_2).a
                val displayWidth = c1.a_2.g((arg3 as c1.a_2).a)
                val collectViewModel = target as S.z0_2
                val configuration = S.d0_2(displayWidth, viewModel, collectViewModel)
                // The configuration lambda fills the T.r_2 builder, and its a map then decides
                // which values may be chosen.
                val block = T.r_2()
                configuration.invoke(block)
                val config = block.a
                val map = T.y_2(config)
                val ordinal = ((collectViewModel.c.h as V.D_2<*>).value as S.A0_2).ordinal
                var targetValue = S.A0_2.Hidden
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    var candidate = S.A0_2.PartiallyExpanded
                    if (!config.containsKey(candidate)) {
                        candidate = S.A0_2.Expanded
                        if (config.containsKey(candidate)) {
                            targetValue = candidate
                        }
                    } else {
                        targetValue = candidate
                    }
                }
                Pair(map, targetValue)
            }

            // While the lock on b is held and r's state compares at or above Idle, each changed
            // object is passed to g.a. Objects that are f0.t_2 pass only if h(1) holds; other
            // objects always pass.
            16 -> {
                arg1 as Set<*>
                val mutableStateHolder = target as V.m0_2
                var continuation2: we.m_2<Unit>? = null
                synchronized(mutableStateHolder.b) {
                    val compareTo = (mutableStateHolder.r.value as V.g0_2).compareTo(V.g0_2.Idle)
                    if (compareTo >= 0) {
                        val modificationScope = mutableStateHolder.g
                        // X.f_2 sets are walked through their backing metadata and slot arrays
                        // directly, not through an iterator.
                        if (arg1 is X.f_2<*>) {
                            val scatterSet = arg1.a
                            val set = scatterSet.b
                            val metadata = scatterSet.a
                            // The last scanned word index is size - 2. Earlier words scan eight
                            // bytes and the last scans seven, because (byteIndex -
                            // metadataSize).inv() ushr 31 is 0 while byteIndex is smaller and 1
                            // when equal.
                            val metadataSize = metadata.size - 2
                            if (metadataSize >= 0) {
                                var byteIndex = 0
                                // Each metadata word describes eight slots; a byte below 0x80 marks an occupied slot.
                                while (true) {
                                    val message: Long = metadata[byteIndex]
                                    // Words failing this mask test are skipped whole, without the
                                    // per-byte loop.
                                    if ((message.inv() shl 7 and message and -9187201950435737472L) != -9187201950435737472L) {
                                        val bitGroupIndex = 8 - ((byteIndex - metadataSize).inv() ushr 31)
                                        var bitIndex = 0
                                        var currentByte = message
                                        while (bitIndex < bitGroupIndex) {
                                            if (currentByte and 255L < 128L) {
                                                // Slot index is word index times eight plus byte
                                                // position, e.g. word 2 byte 3 reads slot 19.
                                                val stateObj = set[(byteIndex shl 3) + bitIndex]
                                                if (stateObj !is f0.t_2 || stateObj.h(1)) {
                                                    modificationScope.a(stateObj)
                                                }
                                            }
                                            currentByte = currentByte shr 8
                                            bitIndex++
                                        }
                                        // Only the last word has a group shorter than eight, so
                                        // the scan ends there.
                                        if (bitGroupIndex != 8) {
                                            break
                                        }
                                    }
                                    if (byteIndex == metadataSize) break
                                    byteIndex++
                                }
                            }
                        } else {
                            for (stateObj in arg1) {
                                if (stateObj is f0.t_2 && !stateObj.h(1)) {
                                    continue
                                }
                                modificationScope.a(stateObj)
                            }
                        }
                        // t() is called inside the lock, after the changes are recorded. Resuming
                        // waits until the block has exited, so the continuation is never resumed
                        // while b is held.
                        continuation2 = mutableStateHolder.t()
                    }
                }
                // With no continuation, or when the state was below Idle, nothing is resumed.
                continuation2?.resumeWith(Result.success(Unit))
                Unit
            }

            // Notifies target's b with the whole set at most once: as soon as one element is not
            // an f0.t_2, or is one whose h(4) holds. A set with no such element produces no call.
            17 -> {
                arg1 as Set<*>
                if (arg1 is X.f_2<*>) {
                    val scatterSet = arg1.a
                    val set = scatterSet.b
                    val metadata = scatterSet.a
                    val metadataSize = metadata.size - 2
                    if (metadataSize >= 0) {
                        var byteIndex = 0
                        // Each metadata word describes eight slots; a byte below 0x80 marks an occupied slot.
                        while (true) {
                            val message: Long = metadata[byteIndex]
                            if ((message.inv() shl 7 and message and -9187201950435737472L) != -9187201950435737472L) {
                                val bitGroupIndex = 8 - ((byteIndex - metadataSize).inv() ushr 31)
                                var bitIndex = 0
                                var currentByte = message
                                while (bitIndex < bitGroupIndex) {
                                    if (currentByte and 255L < 128L) {
                                        val stateObj = set[(byteIndex shl 3) + bitIndex]
                                        if (stateObj !is f0.t_2 || stateObj.h(4)) {
                                            (target as ye.g_2<Any?>).b(arg1)
                                            // Returning right away keeps it to one notification
                                            // even when several slots qualify.
                                            return Unit
                                        }
                                    }
                                    currentByte = currentByte shr 8
                                    bitIndex++
                                }
                                if (bitGroupIndex != 8) break
                            }
                            if (byteIndex == metadataSize) break
                            byteIndex++
                        }
                    }
                } else {
                    // An empty Collection is skipped before any iterator is made; other Iterables
                    // are still scanned.
                    if (arg1 !is Collection<*> || !arg1.isEmpty()) {
                        var useFallback = false
                        val iterator = arg1.iterator()
                        while (iterator.hasNext()) {
                            val stateObj = iterator.next()
                            if (stateObj is f0.t_2 && !stateObj.h(4)) continue
                            useFallback = true
                            break
                        }
                        if (useFallback) (target as ye.g_2<Any?>).b(arg1)
                    }
                }
                Unit
            }

            // Composable body showing NavigatorScreen for the NavigatorPopAction target.
            18 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    NavigatorScreen.Content(target as NavigatorPopAction, composer, 0)
                }
                Unit
            }

            // Sends the string and boolean together as one OnOnboardingSkipOrStartWatchingEvent to
            // the target.
            19 -> {
                val skipCause = arg1 as String
                val wasSkipped = arg3 as Boolean
                (target as ReferenceInvoker).invoke(OnOnboardingSkipOrStartWatchingEvent(skipCause, wasSkipped))
                Unit
            }

            20 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Chooses a message by error code, each branch under its own group key so the
                    // branches do not share slots. Codes other than the two listed, including
                    // null, take the default message.
                    val errorCode = (target as VoucherViewState).errorCode
                    val message: String
                    when (errorCode) {
                        "USER_BLOCKED" -> {
                            composer.startReplaceableGroup(-1245867332)
                            message = s4.d_2.c(2131952122, composer, 0)
                            composer.endReplaceableGroup()
                        }
                        "TOO_MANY_ATTEMPTS" -> {
                            composer.startReplaceableGroup(-1245864377)
                            message = s4.d_2.c(2131952559, composer, 0)
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            composer.startReplaceableGroup(-1245861661)
                            message = s4.d_2.c(2131952603, composer, 0)
                            composer.endReplaceableGroup()
                        }
                    }
                    // The chosen message is shown in AppDimensions.errorColor.
                    S.l1_2.a(
                        message, null, AppDimensions.errorColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131066
                    )
                }
                Unit
            }

            // Passes the header name and values unchanged to b0 on target's i.
            21 -> {
                val name = arg1 as String
                val values = arg3 as List<*>
                (target as cc.A_2).i.b0(name, values)
                Unit
            }

            // Save step: runs the wrapped function, then checks every non-null item against the
            // scope's registry. The first item it rejects throws IllegalArgumentException, and a
            // null registry skips the check. The result is copied into a new ArrayList, or null
            // when empty.
            22 -> {
                val scope = arg1 as e0.n_2
                val result = (target as Function2<Any?, Any?, List<*>>).invoke(scope, arg3)
                result.forEach { item ->
                    if (item == null) return@forEach
                    val registry = (scope as e0.a_2).b
                    if (registry != null && !registry.c(item)) throw IllegalArgumentException("item can't be saved")
                }
                if (result.isNotEmpty()) ArrayList(result) else null
            }

            // Accumulates pending change sets in target's reference without a lock. Null becomes
            // the set itself, a single Set becomes a list of both, and a List gets the set
            // appended.
            23 -> {
                arg1 as Set<*>
                while (true) {
                    val channelState = target as f0.r_2
                    val ref = channelState.b
                    val currentChanges = ref.get()
                    val newChanges = if (currentChanges == null) {
                        arg1
                    } else if (currentChanges is Set<*>) {
                        // E.g. with {x} stored, adding {y} stores [{x}, {y}], and a further {z}
                        // stores [{x}, {y}, {z}].
                        listOf(currentChanges, arg1)
                    } else if (currentChanges is List<*>) {
                        currentChanges + listOf(arg1)
                    } else {
                        V.d_2.A("Unexpected notification")
                    }
                    // If the compare-and-set loses a race, the inner loop retries only while the
                    // reference still holds the value read. Once it changes, the outer loop
                    // rebuilds newChanges from the fresh value.
                    do {
                        if (ref.compareAndSet(currentChanges, newChanges)) {
                            // Only after a successful store is f0.r_2.a asked whether to hand a
                            // Yd.g_2 task to the a callback.
                            if (f0.r_2.a(channelState)) {
                                channelState.a.invoke(Yd.g_2(channelState, 15))
                            }
                            return Unit
                        }
                    } while (ref.get() === currentChanges)
                }
            }

            // Fold step for modifiers: an h0.l element is first materialised by invoking its
            // factory with the target composer and passing the result through h0.a_2.c. Every
            // element is then chained after the accumulator arg1.
            24 -> {
                var currentModifier: Modifier = arg3 as h0.p
                arg1 as Modifier
                if (currentModifier is h0.l) {
                    val factory = currentModifier.c as Function3<Modifier, Composer, Int, Modifier>
                    val composer = target as Composer
                    currentModifier = h0.a_2.c(composer, factory.invoke(Modifier, composer, 0))
                }
                arg1.then(currentModifier)
            }

            25 -> {
                val name = arg1 as String
                val values = arg3 as List<*>
                (target as E6.a_2).b0(name, values)
                Unit
            }

            // Wraps the container and index in OnFetchFromContainer for the target handler.
            26 -> {
                val container = arg1 as Container
                val index = (arg3 as Number).toInt()
                (target as ContainerActionHandler).invoke(OnFetchFromContainer(container, index))
                Unit
            }

            // Composable body emitting one layout node with three texts: the downloaded-episode
            // count, a "|" separator with a modifier from a_2.k, and the formatted byte size.
            27 -> {
                val composer = arg1 as Composer
                if ((arg3 as Number).toInt() and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = Modifier
                    val layoutMeasure = k0_2.a(B.o_2.a, h0.b_2.j, composer, 0)
                    val dependencyT0 = composer.compoundKeyHash
                    val dependencyT1 = composer.currentCompositionLocalMap
                    val newModifier = h0.a_2.d(composer, viewModel)
                    val ref = G0.h_2.b
                    // startReusableNode must pair with the endNode at the end of this block. A
                    // node is created only while inserting; otherwise the existing one is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ref)
                    } else {
                        composer.useNode()
                    }
                    V.d_2.W(composer, layoutMeasure, G0.h_2.f)
                    V.d_2.W(composer, dependencyT1, G0.h_2.e)
                    val dependencyJ = G0.h_2.i
                    // The compound key hash is written only when inserting or when the remembered
                    // value differs from it.
                    if (composer.inserting || composer.rememberedValue() != dependencyT0) {
                        io.sentry.a_2.p(dependencyT0, composer, dependencyT0, dependencyJ)
                    }
                    V.d_2.W(composer, newModifier, G0.h_2.c)
                    val downloadItemShow = target as DownloadItemShow
                    val episodeCount = downloadItemShow.downloadedEpisodes.size
                    // The episode count is the size of downloadedEpisodes, passed as the only
                    // format argument.
                    val episodeText = s4.d_2.d(2131952351, arrayOf<Any?>(episodeCount), composer)
                    val color = (composer.consume(O.W3_2.b) as O.V3_2).j
                    O.U3_2.b(
                        episodeText, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, color,
                        composer, 0, 0, 65534
                    )
                    O.U3_2.b(
                        "|", androidx.compose.foundation.layout.a_2.k(viewModel, 8, 0.0f, 2), 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(O.W3_2.b) as O.V3_2).j, composer, 54, 0, 65532
                    )
                    val byteSizeString = Formatters.formatBytes(downloadItemShow.downloadBytes)
                    val sizeColor = (composer.consume(O.W3_2.b) as O.V3_2).j
                    O.U3_2.b(
                        byteSizeString, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, sizeColor,
                        composer, 0, 0, 65534
                    )
                    composer.endNode()
                }
                Unit
            }

            else -> {
                // Any kind not matched above, such as 28 or a negative value, reaches here. It
                // launches a coroutine on target's coroutineScope with the two deltas and returns
                // true at once without waiting.
                val dx = (arg1 as Number).toFloat()
                val dy = (arg3 as Number).toFloat()
                val scope = target as y.u0_2
                coroutines.J_2.D(scope.coroutineScope, null, null, y.s0_2(scope, dx, dy, null), 3)
                true
            }
        }
    }
}
