/*
 * Several content bodies share one class, and caseIndex picks which runs. Case 0 wraps the stored
 * lambda in the button text style inside a row. Case 1 centres it in a 24dp box. Every other index
 * runs it directly in a lazy item. Each case casts scope to the type it expects, so a mismatched
 * scope throws ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.asComposable
import app.ui.compose.callComposable

// Several content lambdas share this class; caseIndex selects the body.
class OutlinedButtonSlots(
    private val onClick: ComposableLambda,
    private val caseIndex: Int,
) : (Any, Composer, Int) -> Unit {
    /**
     * The scope type depends on caseIndex: case 0 and case 1 need a RowScope, and every other
     * value, including negatives, needs a LazyItemScope.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                val rowScope = scope as RowScope
                // If no state bits are set in 0xe, the scope is checked with the composer and 4
                // (changed) or 2 (same) is added. For example, changed 0 with an unchanged scope
                // becomes 2.
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if (composer.changed(rowScope)) 4 else 2)
                } else {
                    changed
                }
                // For example, flags of 18 (0x10 plus 2) pass the mask and skip when the composer
                // is skipping, while flags of 2 or 20 run the body.
                if ((flags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Supplies the button text style around a nested lambda that runs onClick in the
                    // row scope.
                    callComposable(composer) {
                        // onClick is cast to take a row scope, so it must have been built with
                        // that signature.
                        ProvideTextStyle(MaterialTheme.typography.button) { asComposable(onClick as (RowScope, Composer, Int) -> Unit)(rowScope) }
                    }
                }
            }

            1 -> {
                // The cast only checks the scope; the box body does not use it.
                scope as RowScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 24dp centered box around the content
                    val modifier = Modifier.size(24.dp)
                    callComposable(composer) {
                        Box(modifier, Alignment.Center, false) {
                            // No locals are provided, so the provider only hosts onClick as
                            // content with no extra parameters.
                            CompositionLocalProvider(*emptyArray<ProvidedValue<*>>(), content = asComposable(onClick as (Composer, Int) -> Unit))
                        }
                    }
                }
            }

            2 -> {
                // Cases 2 to 6 and the default branch run the same body and differ only in their
                // index.
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // onClick is run with zero change flags, so it cannot skip on the caller's
                    // state.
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
                // Any index outside 0 to 6 lands here and behaves like cases 2 to 6.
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
