/*
 * Puts four Compose content lambdas in one Function2, where kind picks which body runs when it is
 * called with (Composer, changed flags). Kinds 0 to 2 ignore the second argument and pass target,
 * field and a flag value built from adult on to another composable. Every other kind draws a label
 * chosen by field, in a color that depends on whether a PagerState stands at page adult. The
 * replace groups in that last body must open and close in pairs on every path, so the composer's
 * group structure stays consistent.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.composables

import androidx.compose.runtime.Composer
import app.ui.theme.AppColors
import app.theme.LocalAppColors
import com.google.accompanist.pager.PagerState
import kotlin.jvm.functions.Function2

/**
 * Several two-argument Compose lambdas merged into one class; [kind] picks the body.
 */
class ComposableWrapperFunction private constructor(
    val kind: Int,
    val field: Boolean,
    val adult: Int,
    val target: Any
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores the same fields as the primary constructor, in another order. The two public
     * constructors differ only in whether target or field comes first.
     */
    constructor(target: Any, field: Boolean, adult: Int, kind: Int) : this(kind, field, adult, target)

    constructor(field: Boolean, target: Any, adult: Int, kind: Int) : this(kind, field, adult, target)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                // The flag value is adult with its lowest bit set, passed through V.d_2.a0. For
                // example, adult 0 and adult 1 both give 1, and adult 4 gives 5.
                val settledFlags = V.d_2.a0(adult or 1)

                SelectionControls(
                    target as N.M_2,
                    field,
                    composer,
                    settledFlags
                )
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val settledFlags = V.d_2.a0(adult or 1)

                app.ui.compose.I_2.c(
                    target as B.f0_2,
                    field,
                    composer,
                    settledFlags
                )
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val settledFlags = V.d_2.a0(adult or 1)

                @Suppress("UNCHECKED_CAST")
                cd.a_2.a(
                    field,
                    target as (Any?) -> Any?,
                    composer,
                    settledFlags
                )
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()

                // Standard skip check: when the masked flags equal 2 and the composer is skipping,
                // nothing is redrawn. Flags of 3 do not match, so the body runs.
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // field picks which of two strings is loaded. Each branch opens its own
                    // replace group with its own key, which keeps the two choices apart.
                    val text = if (field) {
                        val composerImpl = composer
                        composerImpl.startReplaceGroup(1107774343)
                        val selected = s4.d_2.c(2131952572, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                        selected
                    }
                    else {
                        val composerImpl = composer
                        composerImpl.startReplaceGroup(1107907209)
                        val unselected = s4.d_2.c(2131952237, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                        unselected
                    }

                    val composerImpl = composer
                    val style = (composerImpl.consume(O.W3_2.b) as O.V3_2).i
                    composerImpl.startReplaceGroup(-1211179404)
                    // adult is the page index this label belongs to. With adult 2, the accent
                    // color is used only while currentPage is 2.
                    val isSelected = (target as PagerState).currentPage == adult

                    val color = if (isSelected) {
                        // Only this branch reads a composition local, and it does so inside its
                        // own nested group. The other branch takes a fixed value.
                        composerImpl.startReplaceGroup(-1647318738)
                        val colors = composerImpl.consume(LocalAppColors) as AppColors
                        composerImpl.endReplaceGroup()
                        colors.accent()
                    }
                    else {
                        app.effects.S_2.d(4288914604L)
                    }
                    // Closes the group opened before the color choice, on both paths.
                    composerImpl.endReplaceGroup()

                    O.U3_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65530)
                }
                Unit
            }
        }
    }
}
