/*
 * Packs the arguments of several composable calls into one Function2 and picks the behavior by an
 * integer kind that is fixed at construction. Three kinds cast the stored slots back to their
 * parameter types and call AppScaffold, Q0_2.c or ComposeUtils.MessageWithAction, with the
 * composer arriving as the first argument. The remaining kind is a scaffold measure-and-place
 * pass. It measures the TopBar, Snackbar, Fab, BottomBar and MainContent slots in that order,
 * derives each size or offset from the ones measured before it, and hands everything to a c2_2
 * placement. Each public constructor and its branch in invoke must agree on which slot holds which
 * value.
 */
package app.details.ui

import A.l
import B.v0_2
import B.z_2
import E0.L_2
import E0.X_2
import E0.h0_2
import O.c2_2
import O.e2_2
import O.f2_2
import S.B0_2
import S.Q0_2
import S.S0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.login.phone.PhoneNumberState
import app.ui.compose.ComposeUtils

/**
 * Two-argument lambda shared by several call sites; [kind] selects the body.
 * Kinds 0, 2 and 3 re-run a composable on recomposition, kind 1 measures and places the scaffold slots.
 */
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val changed: Int,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 2 stores the scaffold arguments in declaration order, so invoke can pass first to sixth
     * straight through to Q0_2.c.
     */
    constructor(
        scaffoldState: S0_2,
        modifier: Modifier,
        flag: Boolean,
        scaffold: B0_2,
        content: l,
        topBar: Function3<*, *, *, *>,
        bottomBar: Function3<*, *, *, *>,
        changed: Int
    ) : this(
        kind = 2,
        changed = changed,
        flag = flag,
        first = scaffoldState,
        second = modifier,
        third = scaffold,
        fourth = content,
        fifth = topBar,
        sixth = bottomBar,
    )

    /**
     * Kind 0 slots do not follow parameter order: second holds onDismiss, third onBack, fourth
     * onClose, fifth onLogin and sixth onProceed. The kind-0 branch reads them the same way, and a
     * swap shows up only when invoke runs, as a ClassCastException or a wrong callback.
     */
    constructor(
        state: PhoneNumberState,
        flag: Boolean,
        onDismiss: () -> Unit,
        onLogin: (String) -> Unit,
        onProceed: (String) -> Unit,
        onBack: () -> Unit,
        onClose: () -> Unit,
        changed: Int
    ) : this(
        kind = 0,
        changed = changed,
        flag = flag,
        first = state,
        second = onDismiss,
        third = onBack,
        fourth = onClose,
        fifth = onLogin,
        sixth = onProceed,
    )

    /**
     * Kind 3 puts onClick in second and title, message, label and icon in third to sixth; icon may
     * be null and is passed on as Int?.
     */
    constructor(
        modifier: Modifier,
        title: String,
        message: String,
        flag: Boolean,
        onClick: () -> Unit,
        label: String,
        icon: Int?,
        changed: Int
    ) : this(
        kind = 3,
        changed = changed,
        flag = flag,
        first = modifier,
        second = onClick,
        third = title,
        fourth = message,
        fifth = label,
        sixth = icon,
    )

    /**
     * In invoke, first is measured as TopBar, slot as Snackbar and body as Fab, padding serves as
     * the insets, extra goes into the BottomBar wrapper and lambda into MainContent. For this
     * kind, changed carries the fab position and flag selects the docked offset.
     */
    constructor(
        content: Function2<*, *, *>,
        slot: d0.a_2,
        body: Function2<*, *, *>,
        changed: Int,
        flag: Boolean,
        padding: v0_2,
        extra: Function2<*, *, *>,
        lambda: d0.a_2,
    ) : this(
        kind = 1,
        changed = changed,
        flag = flag,
        first = content,
        second = slot,
        third = body,
        fourth = padding,
        fifth = extra,
        sixth = lambda,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            ScreenComposables.AppScaffold(
                state = first as PhoneNumberState,
                flag = flag,
                onDismiss = second as () -> Unit,
                onLogin = fifth as (String) -> Unit,
                onProceed = sixth as (String) -> Unit,
                onBack = third as () -> Unit,
                onClose = fourth as () -> Unit,
                composer = p1 as Composer,
                changed = V.d_2.a0(changed or 1)
            )
            Unit
        }
        1 -> {
            val scope = p1 as h0_2
            // width and height come from the incoming constraints; looseConstraints is derived
            // once and serves the top and bottom bars directly and the snackbar, fab and body as a
            // base.
            val constraints = (p2 as c1.a_2).a
            val width = c1.a_2.h(constraints)
            val height = c1.a_2.g(constraints)
            val looseConstraints = c1.a_2.a(constraints, 0, 0, 0, 0, 10)

            val topBarMeasurables = scope.d(f2_2.TopBar, first as Function2<Composer, Int, Unit>)
            val topBarPlaceables = ArrayList<X_2>(topBarMeasurables.size)
            for (index in 0 until topBarMeasurables.size) {
                topBarPlaceables.add((topBarMeasurables[index] as L_2).L(looseConstraints))
            }
            // Keeps the placeable with the largest b; the comparison is strict, so on a tie the
            // earliest one stays, and an empty list leaves topBarHeight at 0.
            var tallestTopBar: X_2? = null
            if (topBarPlaceables.isNotEmpty()) {
                tallestTopBar = topBarPlaceables[0]
                var maxHeight = tallestTopBar.b
                val last = topBarPlaceables.lastIndex
                if (1 <= last) {
                    var index = 1
                    while (true) {
                        val candidate = topBarPlaceables[index]
                        if (maxHeight < candidate.b) {
                            tallestTopBar = candidate
                            maxHeight = candidate.b
                        }
                        if (index == last) break
                        index++
                    }
                }
            }
            val topBarHeight = tallestTopBar?.b ?: 0

            val snackbarMeasurables = scope.d(f2_2.Snackbar, second as d0.a_2)
            val snackbarPlaceables = ArrayList<X_2>(snackbarMeasurables.size)
            val insets = fourth as v0_2
            // Snackbar and fab constraints adjust looseConstraints by the negated sum of insets.d
            // and insets.b and by the negated insets.a, using the scope's layout direction.
            for (index in 0 until snackbarMeasurables.size) {
                snackbarPlaceables.add(
                    (snackbarMeasurables[index] as L_2).L(
                        f4.a_2.Y(
                            -insets.d(scope, scope.layoutDirection) - insets.b(scope, scope.layoutDirection),
                            -insets.a(scope),
                            looseConstraints
                        )
                    )
                )
            }
            var tallestSnackbar: X_2? = null
            if (snackbarPlaceables.isNotEmpty()) {
                tallestSnackbar = snackbarPlaceables[0]
                var maxHeight = tallestSnackbar.b
                val last = snackbarPlaceables.lastIndex
                if (1 <= last) {
                    var index = 1
                    while (true) {
                        val candidate = snackbarPlaceables[index]
                        if (maxHeight < candidate.b) {
                            tallestSnackbar = candidate
                            maxHeight = candidate.b
                        }
                        if (index == last) break
                        index++
                    }
                }
            }
            val snackbarHeight = tallestSnackbar?.b ?: 0

            val fabMeasurables = scope.d(f2_2.Fab, third as Function2<Composer, Int, Unit>)
            val fabPlaceables = ArrayList<X_2>(fabMeasurables.size)
            for (index in 0 until fabMeasurables.size) {
                fabPlaceables.add(
                    (fabMeasurables[index] as L_2).L(
                        f4.a_2.Y(
                            -insets.d(scope, scope.layoutDirection) - insets.b(scope, scope.layoutDirection),
                            -insets.a(scope),
                            looseConstraints
                        )
                    )
                )
            }
            // A placement exists only when there is at least one fab and both the widest width and
            // the tallest height are nonzero; otherwise the offsets below fall back to the bottom
            // bar or the insets.
            val fabPlacement: B3.e_2?
            if (fabPlaceables.isNotEmpty()) {
                var widestFab: X_2? = null
                if (fabPlaceables.isNotEmpty()) {
                    widestFab = fabPlaceables[0]
                    var maxWidth = widestFab.a
                    val last = fabPlaceables.lastIndex
                    if (1 <= last) {
                        var index = 1
                        while (true) {
                            val candidate = fabPlaceables[index]
                            if (maxWidth < candidate.a) {
                                maxWidth = candidate.a
                                widestFab = candidate
                            }
                            if (index == last) break
                            index++
                        }
                    }
                }
                val fabWidth = widestFab?.a ?: 0
                var tallestFab: X_2? = null
                if (fabPlaceables.isNotEmpty()) {
                    tallestFab = fabPlaceables[0]
                    var maxHeight = tallestFab.b
                    val last = fabPlaceables.lastIndex
                    if (1 <= last) {
                        var index = 1
                        while (true) {
                            val candidate = fabPlaceables[index]
                            if (maxHeight < candidate.b) {
                                maxHeight = candidate.b
                                tallestFab = candidate
                            }
                            if (index == last) break
                            index++
                        }
                    }
                }
                val fabHeight = tallestFab?.b ?: 0
                if (fabWidth != 0 && fabHeight != 0) {
                    // For this kind, [changed] holds the fab position: 0 start, 2 end, otherwise centered
                    val fabLeft: Int
                    // Worked example with width 400, fabWidth 56 and scope.p(e2_2.b) = 16: changed
                    // 0 in LTR gives 16, changed 2 in LTR gives 400 - 16 - 56 = 328, RTL swaps
                    // these two, and any other value gives (400 - 56) / 2 = 172.
                    if (changed == 0) {
                        fabLeft = if (scope.layoutDirection == c1.k_2.Ltr) {
                            scope.p(e2_2.b)
                        } else {
                            width - scope.p(e2_2.b) - fabWidth
                        }
                    } else if (changed != 2) {
                        fabLeft = (width - fabWidth) / 2
                    } else if (scope.layoutDirection != c1.k_2.Ltr) {
                        fabLeft = scope.p(e2_2.b)
                    } else {
                        fabLeft = width - scope.p(e2_2.b) - fabWidth
                    }
                    // Only the left edge and the tallest height are kept; the placement carries no
                    // width.
                    fabPlacement = B3.e_2(fabLeft, fabHeight)
                } else {
                    fabPlacement = null
                }
            } else {
                fabPlacement = null
            }

            // The bottom bar content is wrapped with fabPlacement through z_2, so it is measured
            // only after the fab position is settled.
            val bottomBarMeasurables = scope.d(
                f2_2.BottomBar,
                d0.a_2(424088350, z_2(12, fabPlacement, fifth as Function2<Composer, Int, Unit>), true)
            )
            val bottomBarPlaceables = ArrayList<X_2>(bottomBarMeasurables.size)
            for (index in 0 until bottomBarMeasurables.size) {
                bottomBarPlaceables.add((bottomBarMeasurables[index] as L_2).L(looseConstraints))
            }
            var tallestBottomBar: X_2? = null
            if (bottomBarPlaceables.isNotEmpty()) {
                tallestBottomBar = bottomBarPlaceables[0]
                var maxHeight = tallestBottomBar.b
                val last = bottomBarPlaceables.lastIndex
                if (1 <= last) {
                    var index = 1
                    while (true) {
                        val candidate = bottomBarPlaceables[index]
                        if (maxHeight < candidate.b) {
                            maxHeight = candidate.b
                            tallestBottomBar = candidate
                        }
                        if (index == last) break
                        index++
                    }
                }
            }
            // Stays null, not 0, when there is no bottom bar, so the offsets below can tell a
            // missing bar from a zero-height one.
            val bottomBarHeight: Int? = tallestBottomBar?.b

            val fabOffsetFromBottom: Int?
            if (fabPlacement != null) {
                val placedFabHeight = fabPlacement.b
                val base: Int
                val offset: Int
                if (bottomBarHeight == null) {
                    base = scope.p(e2_2.b) + placedFabHeight
                    offset = insets.a(scope)
                } else if (flag) {
                    // Docked fab overlaps the bottom bar by half its height
                    base = bottomBarHeight
                    offset = placedFabHeight / 2
                } else {
                    base = bottomBarHeight + placedFabHeight
                    offset = scope.p(e2_2.b)
                }
                fabOffsetFromBottom = offset + base
            } else {
                fabOffsetFromBottom = null
            }

            // The snackbar offset adds its height to the first available of fab offset, bottom bar
            // height or insets.a. For example, 48 over a fab offset of 108 gives 156, and 48 over
            // an 80 bottom bar with no fab gives 128; a zero snackbar height gives 0.
            val snackbarOffsetFromBottom = if (snackbarHeight != 0) {
                snackbarHeight + (fabOffsetFromBottom ?: bottomBarHeight ?: insets.a(scope))
            } else {
                0
            }
            // With height 800 and a 64-high top bar, bodyHeight is 736 and is passed into the body
            // constraints below.
            val bodyHeight = height - topBarHeight

            val content = sixth as d0.a_2
            val contentInsets = fourth as v0_2
            // The body lambda is built after all bars are measured, taking the insets, the scope,
            // the top and bottom bar placeables, bottomBarHeight and sixth as the inner content.
            val bodyContent = DetailsContentLambda(
                contentInsets,
                scope,
                topBarPlaceables,
                bottomBarPlaceables,
                bottomBarHeight,
                content,
                4
            )
            val bodyMeasurables = scope.d(f2_2.MainContent, d0.a_2(-570781649, bodyContent, true))
            val bodyPlaceables = ArrayList<X_2>(bodyMeasurables.size)
            for (index in 0 until bodyMeasurables.size) {
                bodyPlaceables.add(
                    (bodyMeasurables[index] as L_2).L(c1.a_2.a(looseConstraints, 0, 0, 0, bodyHeight, 7))
                )
            }
            // Every placeable list and computed offset is handed over at once; scope.D then
            // receives width, height, an empty map and this placement.
            val placement = c2_2(
                bodyPlaceables,
                topBarPlaceables,
                snackbarPlaceables,
                bottomBarPlaceables,
                fabPlaceables,
                topBarHeight,
                height,
                snackbarOffsetFromBottom,
                bottomBarHeight,
                fabPlacement,
                fabOffsetFromBottom
            )
            scope.D(width, height, emptyMap(), placement)
        }
        2 -> {
            // Passes the stored scaffold arguments back in storage order, with the composer from
            // p1.
            Q0_2.c(
                first as S0_2,
                second as Modifier,
                flag,
                third as B0_2,
                fourth as l,
                fifth as Function3<*, *, *, *>,
                sixth as Function3<*, *, *, *>,
                p1 as Composer,
                V.d_2.a0(changed or 1)
            )
            Unit
        }
        else -> {
            // title and message come from third and fourth while onClick sits in second, matching
            // the kind-3 constructor.
            ComposeUtils.MessageWithAction(
                first as Modifier,
                third as String,
                fourth as String,
                flag,
                second as () -> Unit,
                fifth as String,
                sixth as Int?,
                p1 as Composer,
                V.d_2.a0(changed or 1)
            )
            Unit
        }
    }
}
