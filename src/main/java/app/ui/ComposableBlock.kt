/*
 * Packs the arguments of nine different composable calls into one two-argument lambda. Each public
 * constructor stores its parameters in the shared first to fifth, flag and changedFlags slots
 * under a fixed kind. invoke casts the slots back and makes the call that kind selects. Kind 1
 * builds a fixed-height box around an AppBar directly. Kinds 0 and 2 through 8 forward to a single
 * composable, with changedFlags or 1 as the last argument. Most kinds use only p1, the Composer;
 * kind 1 also reads p2 as change bits.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app1001.common.domain.model.AuthState
import appbar.AppBarKt
import auth.otp.OtpViewModel
import itemlist.ItemListKt
import kotlin.jvm.internal.Lambda
import app.util.ComposeUiHelpers
import topbar.TopBarContentLambda
import topbar.TopBarLeadingLambda
import topbar.TopBarTrailingLambda

/**
 * Private, so every instance comes from a typed constructor, which keeps each kind's slots holding
 * the types its branch casts to.
 */
class ComposableBlock private constructor(
    val kind: Int,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changedFlags: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 2: first is onClick, second the receiver, third the modifier, fourth the colors and
     * fifth the content.
     */
    constructor(
        receiver: O.W0_2,
        selected: Boolean,
        onClick: Function0<*>,
        modifier: Modifier,
        colors: app.render.C0_2,
        content: d0.a_2,
        changed: Int
    ) : this(2, onClick, selected, receiver, modifier, colors, content, changed)

    /**
     * Kind 3 stores onClick in first and the painter in second, so invoke passes them back in
     * painter, onClick order.
     */
    constructor(
        painter: O0.a_2,
        onClick: Function0<*>,
        modifier: Modifier,
        enabled: Boolean,
        colors: S.r_2,
        interactionSource: A.l,
        changed: Int
    ) : this(3, onClick, enabled, painter, modifier, colors, interactionSource, changed)

    /**
     * Kind 0 stores its arguments in parameter order, except enabled, which goes to flag.
     */
    constructor(
        onBack: Function0<*>,
        enabled: Boolean,
        onResend: Function0<*>,
        phone: String,
        onValueChange: Function1<*, *>,
        viewModel: OtpViewModel,
        changed: Int
    ) : this(0, onBack, enabled, onResend, phone, onValueChange, viewModel, changed)

    constructor(
        modifier: Modifier,
        state: S.S0_2,
        enabled: Boolean,
        interactionSource: A.l,
        startContent: Function3<*, *, *, *>,
        endContent: Function3<*, *, *, *>,
        changed: Int
    ) : this(4, modifier, enabled, state, interactionSource, startContent, endContent, changed)

    /**
     * Kind 1: flag holds showActions, first onBack, second key, third state, fourth content and
     * fifth actions. changedFlags also feeds TopBarContentLambda.
     */
    constructor(
        key: c1.k_2,
        state: AuthState,
        onBack: Function0<*>,
        content: Function2<*, *, *>,
        changed: Int,
        showActions: Boolean,
        actions: Ye.p
    ) : this(1, onBack, showActions, key, state, content, actions, changed)

    /**
     * Kind 8 casts onClick to Lambda at construction, so a Function0 that is not a Lambda subclass
     * throws ClassCastException here rather than in invoke.
     */
    constructor(
        label: String,
        enabled: Boolean,
        style: x.b_2,
        modifier: Modifier,
        content: Function3<*, *, *, *>,
        onClick: Function0<*>,
        changed: Int
    ) : this(8, style, enabled, modifier, label, content, onClick as Lambda<*>, changed)

    constructor(
        source: x.n_2,
        onClick: Function0<*>,
        state: N.S_2,
        modifier: Modifier,
        enabled: Boolean,
        content: d0.a_2,
        changed: Int
    ) : this(7, onClick, enabled, source, state, modifier, content, changed)

    constructor(
        visible: Boolean,
        modifier: Modifier,
        enter: u.x_2,
        exit: u.y_2,
        label: String,
        content: d0.a_2,
        changed: Int
    ) : this(6, modifier, visible, enter, label, exit, content, changed)

    /**
     * Kind 5 stores onFirst in fourth and onSecond in second; invoke passes fourth, second, third,
     * so ItemList still receives onFirst, onSecond, onThird in that order.
     */
    constructor(
        enabled: Boolean,
        items: List<*>,
        onFirst: Function1<*, *>,
        onSecond: Function1<*, *>,
        onThird: Function1<*, *>,
        style: Qe.E_2,
        changed: Int
    ) : this(5, items, enabled, onSecond, onThird, onFirst, style, changed)

    /**
     * p2 is read only by kind 1; the other kinds rely on the stored changedFlags.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (kind) {
            0 -> ComposeUiHelpers.textField(
                first as Function0<*>,
                flag,
                second as Function0<*>,
                third as String,
                fourth as Function1<*, *>,
                fifth as OtpViewModel,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            1 -> {
                // Masking with 0xb and comparing to 2 allows a skip: a p2 of 2 gives 2 and skips
                // when the composer is skipping, while 3 gives 3 and recomposes.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Box of fixed height hosting the app bar
                    val modifier = androidx.compose.foundation.layout.c_2.e(h0.o_2.a, 56)
                    val measurePolicy = B.u_2.e(h0.b_2.a, false)
                    val composerImpl = composer
                    val compositeKeyHash = app.functions.P
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = h0.a_2.d(composer, modifier)
                    val factory = G0.h_2.b
                    // startReusableNode must be balanced by the endNode at the end of this branch;
                    // a node is created while inserting and reused otherwise.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    V.d_2.W(composer, measurePolicy, G0.h_2.f)
                    V.d_2.W(composer, localMap, G0.h_2.e)
                    val setCompositeKeyHash = G0.h_2.i
                    // The composite key hash is written only when inserting or when the remembered
                    // value differs from it, so unchanged recompositions do not write it again.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        io.sentry.a_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    V.d_2.W(composer, materialized, G0.h_2.c)
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val onBack = first as Function0<*>
                    val key = second as c1.k_2
                    val state = third as AuthState
                    // Each app bar slot lambda is passed with its own constant integer alongside
                    // the composer.
                    val leading = d0.b_2.c(-1300767188, composer, TopBarLeadingLambda(key, 0, state, onBack))
                    val content = fourth as Function2<*, *, *>
                    val flags = changedFlags
                    val body = d0.b_2.c(1876019595, composer, TopBarContentLambda(content, flags))
                    val actions = fifth as Ye.p
                    val showActions = flag
                    AppBarKt.AppBar(
                        fill,
                        0L,
                        0L,
                        leading,
                        body,
                        d0.b_2.c(757839082, composer, TopBarTrailingLambda(0, actions, showActions)),
                        0.0f,
                        composer,
                        224262,
                        70
                    )
                    composerImpl.endNode()
                }
            }

            // Kind 2 calls a member of the stored receiver rather than a top-level function, with
            // selected as its first argument.
            2 -> (second as O.W0_2).a(
                flag,
                first as Function0<*>,
                third as Modifier,
                fourth as app.render.C0_2,
                fifth as d0.a_2,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            3 -> S.s_2.c(
                second as O0.a_2,
                first as Function0<*>,
                third as Modifier,
                flag,
                fourth as S.r_2,
                fifth as A.l,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            4 -> S.Q0_2.d(
                first as Modifier,
                second as S.S0_2,
                flag,
                third as A.l,
                fourth as Function3<*, *, *, *>,
                fifth as Function3<*, *, *, *>,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            5 -> ItemListKt.ItemList(
                flag,
                first as List<*>,
                fourth as Function1<*, *>,
                second as Function1<*, *>,
                third as Function1<*, *>,
                fifth as Qe.E_2,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            // Kind 6 passes visible first, then modifier, enter, exit, label and content,
            // restoring constructor order from the shuffled slots.
            6 -> androidx.compose.animation.a_2.b(
                flag,
                first as Modifier,
                second as u.x_2,
                fourth as u.y_2,
                third as String,
                fifth as d0.a_2,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            7 -> t6.f_2.c(
                second as x.n_2,
                first as Function0<*>,
                third as N.S_2,
                fourth as Modifier,
                flag,
                fifth as d0.a_2,
                composer,
                V.d_2.a0(changedFlags or 1)
            )

            else -> {
                // Reached only by kind 8, since the private constructor leaves no kind outside 0
                // to 7 other than the one set by the label constructor.
                val flags = V.d_2.a0(changedFlags or 1)
                val onClick = fifth as Lambda<*>
                x.o_2.b(
                    third as String,
                    flag,
                    first as x.b_2,
                    second as Modifier,
                    fourth as Function3<*, *, *, *>,
                    onClick as Function0<*>,
                    composer,
                    flags
                )
            }
        }
        // Returns Unit for every kind, including when kind 1 skips.
        return Unit
    }
}
