@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import app.account.AccountError
import app.account.BlockedUserAction
import app.analytics.AnalyticsTracker
import app.cast.ActivityUpdateHandler
import app.cast.PlayMediaAction
import app.cast2.CastDelegate
import app.dialogs.DialogStateCoroutine
import app.episodes.EpisodeSelectedEvent
import app.errors.ErrorAction
import app.events.DismissEvent
import app.handlers.EventHandler
import app.home.BottomBarNavOptions
import app.home.HomeDestinations
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.picker.PickerClick
import app.picker.PickerOption
import app.picker.PickerSettings
import app.search.SearchState
import app.seasons.SeasonSelectedEvent
import app.selector.SelectorSettings
import app.sheets.SheetResultCoroutine
import app.show.playback.ShowDetailViewState
import app.util.Analytics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNode

import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.download.DownloadItem

import java.io.ByteArrayInputStream
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Several zero-argument lambdas merged into one class; [type] selects the body
 * and [target], [first] and [second] hold the captured values.
 */
class MultiActionLambda(
    val target: Any?,
    val type: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Argument order differs from the primary constructor: the sheet state is stored in second and
     * the result callback in first, as case 20 reads them.
     */
    constructor(scope: Be.e_2, sheetState: S.z0_2, onResult: (Any?) -> Any?) :
        this(scope, 20, onResult, sheetState)

    /**
     * Stores the coordinator in first and the bounds provider in second, matching the casts in
     * case 7.
     */
    constructor(responder: G.i_2, coordinator: G0.i0_2, boundsProvider: () -> Any?) :
        this(responder, 7, coordinator, boundsProvider)

    /**
     * testTag is accepted but not stored; only the dismiss callback and the layout direction reach
     * case 12.
     */
    constructor(popup: Q.i_2, onDismiss: () -> Any?, testTag: String, layoutDirection: c1.k_2) :
        this(popup, 12, onDismiss, layoutDirection)

    /**
     * The caller picks type, so one constructor serves every case that captures a callback plus a
     * MutableState, such as 0, 2, 22 and 24.
     */
    constructor(callback: (Any?) -> Any?, target: Any?, state: MutableState<*>, type: Int) :
        this(target, type, callback, state)

    /**
     * Fixes type to 15, which calls onBlocked only when the error code is exactly "USER_BLOCKED".
     */
    constructor(error: AccountError, onBlocked: () -> Any?, onOther: () -> Any?) :
        this(error, 15, onBlocked, onOther)

    override fun invoke(): Any? = when (type) {
        0 -> {
            // A disabled picker leaves the counter untouched and never calls the callback.
            if (!(target as PickerSettings).disabled) {
                val counter = second as V.z0_2
                // The counter is bumped before the callback, so the callback receives the new
                // value, for example 3 after a counter of 2.
                counter.l(counter.k() + 1)
                (first as (Any?) -> Any?).invoke(counter.k())
            }
            Unit
        }
        1 -> {
            (target as EventDispatchLambda).invoke(PickerClick())
            (first as (Any?) -> Any?).invoke((second as PickerOption).value)
            Unit
        }
        2 -> {
            if (!(target as SelectorSettings).disabled) {
                val counter = second as V.z0_2
                counter.l(counter.k() + 1)
                (first as (Any?) -> Any?).invoke(counter.k())
            }
            Unit
        }
        3 -> {
            val value = (target as V.D_2).value as C.i_2
            val lazyState = first as C.E_2
            val range = lazyState.d.f.value as gd.g_2
            val intervals = A0.E_2(range, value)
            C.m_2(lazyState, value, second as C.c_2, intervals)
        }
        4 -> {
            // Focus is released and the action runs only for a non-empty query; an empty query
            // does nothing.
            if ((target as SearchState).query.a.a.length > 0) {
                m0.h_2.a(first as m0.h_2)
                (second as () -> Any?).invoke()
            }
            Unit
        }
        5 -> {
            val reflection = target as Dd.B_2
            val storage = (reflection.b.b as Cd.a_2).a
            val initializer = Ad.b_2(reflection, first as wd.u_2, second as Ref.ObjectRef<Any?>)
            ee.h_2(storage, initializer)
        }
        6 -> {
            val content = (target as MutableState<*>).value as ad.n_2
            val onEvent = (first as MutableState<*>).value as (Any?) -> Any?
            val count = ((second as () -> Any?).invoke() as Number).toInt()
            F.t_2(content, onEvent, count)
        }
        7 -> {
            val coordinates = first as G0.i0_2
            val boundsProvider = second as () -> Any?
            val responder = target as G.i_2
            var result: Any? = null
            val rect = G.i_2.v(responder, coordinates, boundsProvider)
            if (rect != null) {
                val node = responder.a
                // A zero packed position means the parent has not been placed yet, so no
                // meaningful offset can be computed.
                if (c1.j_2.a(node.i, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Flipping both sign bits negates the packed x/y offset.
                result = rect.i(node.F(rect, node.i) xor -0x7fffffff80000000L)
            }
            result
        }
        8 -> {
            val delegate = target as G0.N_2
            val layoutState = delegate.y
            // Each child first moves its current place order into its previous slot and resets the
            // current one to Int.MAX_VALUE, so after placement any child still at Int.MAX_VALUE
            // was not placed in this pass.
            layoutState.j = 0
            val previousChildren = layoutState.a._children
            val previousCount = previousChildren.c
            if (previousCount > 0) {
                val content = previousChildren.a
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.s!!
                    child.g = child.h
                    child.h = Int.MAX_VALUE
                    if (child.i == G0.H_2.InLayoutBlock) {
                        child.i = G0.H_2.NotUsed
                    }
                } while (++index < previousCount)
            }
            val ownerState = delegate.y
            val children = ownerState.a._children
            val childCount = children.c
            if (childCount > 0) {
                val content = children.a
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.s!!
                    child.r.d = false
                } while (++index < childCount)
            }
            // While the placement block runs, child lookahead flags copy the parent's placed flag;
            // they are cleared again afterwards.
            val lookahead = delegate.B().Q0()
            val state = second as G0.Q_2
            if (lookahead != null) {
                val placedFlag = lookahead.h
                val list = state.a.children
                for (index in 0 until list.size) {
                    val childLookahead = list[index].outerCoordinator.Q0()
                    if (childLookahead != null) {
                        childLookahead.h = placedFlag
                    }
                }
            }
            (first as G0.V_2).B0().b()
            if (delegate.B().Q0() != null) {
                val list = state.a.children
                for (index in 0 until list.size) {
                    val childLookahead = list[index].outerCoordinator.Q0()
                    if (childLookahead != null) {
                        childLookahead.h = false
                    }
                }
            }
            val node = ownerState.a
            val placedChildren = node._children
            val placedCount = placedChildren.c
            if (placedCount > 0) {
                val content = placedChildren.a
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.s!!
                    val previousOrder = child.g
                    val order = child.h
                    // Only a child that was placed before but not in this pass is handled here; a
                    // child that was never placed is left alone.
                    if (previousOrder != order && order == Int.MAX_VALUE) {
                        child.w0()
                    }
                } while (++index < placedCount)
            }
            val finalChildren = node._children
            val finalCount = finalChildren.c
            if (finalCount > 0) {
                val content = finalChildren.a
                var index = 0
                do {
                    val child = (content[index] as LayoutNode).layoutDelegate.s!!
                    val lines = child.r
                    // Copies the alignment-line state recorded during this pass into the settled
                    // field, after placement has finished.
                    lines.e = lines.d
                } while (++index < finalCount)
            }
            Unit
        }
        9 -> {
            G0.i0_2.F
            (target as G0.i0_2).M0(first as Canvas, second as r0.b_2)
            Unit
        }
        10 -> {
            val view: View = target as H0.a_2
            view.removeOnAttachStateChangeListener(first as H0.A_2)
            val listener = second as H0.f1_2
            Ca.d_2.M(view).a.remove(listener)
            Unit
        }
        11 -> {
            val link = (first as P0.d_2).a as P0.l
            val uriHandler = second as H0.i0_2
            if (link is P0.k_2) {
                try {
                    val url = link.a
                    try {
                        val context = uriHandler.a
                        val uri = Uri.parse(url)
                        context.startActivity(Intent("android.intent.action.VIEW", uri))
                    } catch (e: ActivityNotFoundException) {
                        // The wrapped exception is caught just below, so a link with no handling
                        // activity is dropped without a visible error.
                        throw IllegalArgumentException(A0.y_2.l('.', "Can't open ", url), e)
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            Unit
        }
        12 -> {
            (target as Q.i_2).d(first as () -> Any?, second as c1.k_2)
            Unit
        }
        13 -> {
            // The sheet state's confirm check runs first; the hide coroutine is launched only when
            // that check returns true for the Expanded value.
            if (((target as S.z0_2).c.d as (Any?) -> Any?).invoke(S.A0_2.Expanded) as Boolean) {
                val sheetState = second as S.z0_2
                we.J_2.D(first as Be.e_2, null, null, S.g0_2(sheetState, null), 3)
            }
            // Always reports the event as handled, whether or not the sheet was hidden.
            true
        }
        14 -> {
            (target as EventHandler).invoke(DismissEvent)
            HomeDestinations.startDestination
            val route = (Nc.o_2.I0((second as V.Q0_2).value as te.c_2) as TopLevelNavigationItem).route
            (first as AppNavigator).navigate(route, BottomBarNavOptions.quit)
            Unit
        }
        15 -> {
            // Matching on the code is exact and case-sensitive; any other code, including an empty
            // one, takes the second branch.
            if ((target as AccountError).code == "USER_BLOCKED") {
                (first as () -> Any?).invoke()
            } else {
                (second as () -> Any?).invoke()
            }
            Unit
        }
        16 -> {
            if ((target as AccountError).code == "USER_BLOCKED") {
                (first as BlockedUserAction).invoke()
            } else {
                (second as ErrorAction).invoke()
            }
            Unit
        }
        17 -> {
            val className = (second as CastDelegate).castContext
                ?.castOptions
                ?.castMediaOptions
                ?.expandedControllerActivityClassName
                ?: ""
            val activityClass = Class.forName(className)
            val intent = Intent(first as Context, activityClass)
            (target as ActivityUpdateHandler).invoke(intent)
            Unit
        }
        18 -> {
            val settings = ((second as de.p).b.a as be.i_2).p
            (target as Pd.c_2).b(first as ByteArrayInputStream, settings)
        }
        19 -> {
            val list = target as List<*>
            for (index in 0 until list.size) {
                val parentData = (list[index] as E0.L_2).m()
                val reference = parentData as? h1.k_2
                if (reference != null) {
                    val scope = h1.e_2(reference.a.a)
                    reference.b.invoke(scope)
                    val state = first as h1.r_2
                    for (task in scope.b as ArrayList<(Any?) -> Any?>) {
                        task.invoke(state)
                    }
                }
                (second as h1.o_2).f.add(reference)
            }
            Unit
        }
        20 -> {
            val sheetState = second as S.z0_2
            val onResult = first as (Any?) -> Any?
            we.J_2.D(target as Be.e_2, null, null, SheetResultCoroutine(sheetState, onResult, null), 3)
            Unit
        }
        21 -> {
            val descriptor = (target as fe.v_2).g0().f()
            if (descriptor !is qd.e_2) {
                throw kd.u0_2("Supertype not a class: $descriptor")
            }
            val superClass = kd.B0_2.k(descriptor)
            val owner = first as kd.w_2
            if (superClass == null) {
                throw kd.u0_2("Unsupported superclass of $owner: $descriptor")
            }
            val container = second as kd.A_2
            val jClass = container.b
            // A direct superclass gives the generic superclass; otherwise the class must be one of
            // the declared interfaces, and its position in interfaces picks the matching generic
            // interface.
            if (jClass.superclass == superClass) {
                jClass.genericSuperclass!!
            } else {
                val index = jClass.interfaces.indexOf(superClass)
                if (index < 0) {
                    throw kd.u0_2("No superclass of $owner in Java reflection for $descriptor")
                }
                jClass.genericInterfaces[index]!!
            }
        }
        22 -> {
            val season = target as Season
            (first as (Any?) -> Any?).invoke(season)
            (second as MutableState<Boolean>).value = false
            (Analytics.tracker() as AnalyticsTracker).track(SeasonSelectedEvent(season, 21))
            Unit
        }
        23 -> {
            val show = ((second as MutableState<*>).value as ShowDetailViewState).show
            val episode = first as Episode
            val media = createMedia(show, episode)
            (target as PlayMediaAction).invoke(media)
            (Analytics.tracker() as AnalyticsTracker).track(EpisodeSelectedEvent(episode, 1))
            Unit
        }
        24 -> {
            (second as MutableState<Boolean>).value = false
            val id = (target as DownloadItem).id
            (first as (Any?) -> Any?).invoke(id)
            Unit
        }
        25 -> {
            val keyboardController = target as H0.Z0_2?
            if (keyboardController != null) {
                (keyboardController as H0.u0_2).a()
            }
            val state = second as MutableState<*>
            we.J_2.D(first as Be.e_2, null, null, DialogStateCoroutine(state, null), 3)
            Unit
        }
        26 -> {
            val shape = (first as w.p).d
            val drawScope = second as q0.c_2
            val outline = shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)
            (target as Ref.ObjectRef<Any?>).element = outline
            Unit
        }
        else -> {
            val node = target as y.k_2
            val requests = node.e
            // Requests are taken from the end of the vector, and each one whose bounds are already
            // visible is resumed and removed.
            while (requests.a.l()) {
                val vector = requests.a
                if (vector.k()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val lastIndex = vector.c - 1
                val rect = (vector.a[lastIndex] as y.h_2).a.invoke() as n0.d_2?
                // Stop at the first request whose bounds are not yet fully visible.
                if (if (rect == null) false else !node.B(rect, node.i)) {
                    break
                }
                (vector.n(vector.c - 1) as y.h_2).b.resume(Unit)
            }
            // The pending flag is cleared only once the node's own rectangle is fully visible.
            if (node.h) {
                val rect = node.y()
                if (rect != null && node.B(rect, node.i)) {
                    node.h = false
                }
            }
            (first as y.d1_2).e = y.k_2.v(node, second as y.d_2)
            Unit
        }
    }
}
