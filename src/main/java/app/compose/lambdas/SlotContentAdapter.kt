/*
 * Adapts a four-argument item callback to a content lambda that takes only the scope. Kind 0 casts
 * the scope to LazyItemScope and any other kind to ItemScope; both branches then behave alike.
 */
package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.ItemScope
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Wraps an item content lambda so that the item index argument is not passed on.
class SlotContentAdapter(
    val content: ComposableLambda,
    val kind: Int,
) : Lambda<Unit>(4),
    Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ) {
        when (kind) {
            0 -> run {
                val scope = p1 as LazyItemScope
                val composer = p3 as Composer
                var bits = p4 as Int
                // An empty scope slot is filled from composer.changed (4 for different, 2 for
                // same). The body is skipped only when the force bit is clear, bits 1 and 7 are
                // set and the composer can skip. Otherwise content receives just the scope's bits
                // (and 14).
                if (bits and 6 == 0) bits = bits or if (composer.changed(scope)) 4 else 2
                if (bits and 0x83 == 0x82 && composer.skipping) composer.skipToGroupEnd() else content(scope, composer, bits and 14)
            }

            else -> run {
                val scope = p1 as ItemScope
                val composer = p3 as Composer
                var bits = p4 as Int
                if (bits and 6 == 0) bits = bits or if (composer.changed(scope)) 4 else 2
                if (bits and 0x83 == 0x82 && composer.skipping) composer.skipToGroupEnd() else content(scope, composer, bits and 14)
            }
        }
    }
}
