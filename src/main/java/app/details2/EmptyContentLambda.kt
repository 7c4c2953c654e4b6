/*
 * Provides a shared content lambda for a ContentScope slot that draws nothing; it only skips to
 * the group end when the flags and composer permit skipping.
 */
package app.details2

import androidx.compose.runtime.Composer
import app.ui.layout.ContentScope
import kotlin.jvm.internal.Lambda

class EmptyContentLambda(arity: Int) : Lambda<Unit>(arity), Function3<ContentScope, Composer, Int, Unit> {
    override fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    companion object {
        @JvmField
        val instance = EmptyContentLambda(3)
    }
}
