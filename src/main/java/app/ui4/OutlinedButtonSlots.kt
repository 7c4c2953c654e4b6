@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Several content lambdas share this class; caseIndex selects the body.
class OutlinedButtonSlots(
    private val onClick: d0.a_2,
    private val caseIndex: Int,
) : (Any, Composer, Int) -> Unit {
    /**
     * The scope type depends on caseIndex: case 0 and case 1 expect a RowScope, all other cases a
     * LazyItemScope. A wrong pairing fails at the cast.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                val rowScope = scope as RowScope
                // If the caller left the scope's change bits unset, they are filled from the
                // composer's comparison: 4 when it reports a change, 2 when it does not.
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if (composer.changed(rowScope)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs a mask of 0x5b here instead of 0x51 because the scope bits were
                // added above.
                if ((flags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val typography = O.W3_2.b
                    // Supplies the body-style text style around a nested lambda that captures
                    // onClick and the row scope.
                    O.U3_2.a(
                        (composer.consume(typography) as O.V3_2).k,
                        d0.b_2.c(1656891339, composer, B.z_2(24, onClick, rowScope)),
                        composer,
                        48,
                    )
                }
            }

            // Draws a 24-by-24 box with its content centered, and calls onClick as the box's
            // content with no extra locals provided.
            1 -> {
                scope as RowScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 24dp centered box around the content
                    val modifier = androidx.compose.foundation.layout.c_2.l(Modifier, 24f)
                    val boxPolicy = B.u_2.e(h0.b_2.e, false)
                    val impl = composer
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalMap
                    val boxModifier = h0.a_2.d(composer, modifier)
                    val factory = G0.h_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    V.d_2.W(composer, boxPolicy, G0.h_2.f)
                    V.d_2.W(composer, localMap, G0.h_2.e)
                    val setKeyHash = G0.h_2.i
                    // The key hash is written only for a new node or when it changed.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        io.sentry.a_2.p(keyHash, impl, keyHash, setKeyHash)
                    }
                    V.d_2.W(composer, boxModifier, G0.h_2.c)
                    V.d_2.b(emptyArray<V.e0_2>(), onClick, composer, 8)
                    // Closes the box node that was opened by X.
                    impl.endNode()
                }
            }

            // Cases 2 to 6 and else all have the same body: they simply call onClick in an item
            // scope. Each one still needs its own case value because caseIndex picks the lambda.
            2 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }

            3 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }

            4 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }

            5 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }

            6 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }

            else -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    onClick.invoke(composer, 0)
                }
            }
        }
    }
}
