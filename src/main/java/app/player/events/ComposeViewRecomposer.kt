/*
 * Runs composition for a view inside a coroutine scope that borrows its parent's context.
 * composeContent builds a CompositionLauncher from a session callback, the shared recomposerRef
 * and a RecomposerAttachJob tied back to this object, and runs it as the coroutineScope body.
 */
package app.player.events

import android.view.View
import callbacks.SessionCallback
import content.ComposeFunction
import input.ValueWrapperRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import session.CompositionLauncher
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicReference

class ComposeViewRecomposer(val view: View,
                            val registry: ValueWrapperRegistry,
                            val parentScope: CoroutineScope) :
            CoroutineScope
{
    val recomposerRef = AtomicReference<Any?>(null)

    suspend fun composeContent(
        recomposer: ComposeFunction,
    ): Nothing {
        coroutineScope(
            CompositionLauncher(SessionCallback(13, recomposer, this),
                                recomposerRef,
                                RecomposerAttachJob(this))
        )
    }

    // Work launched through this object uses the parent's context and Job, so cancelling the
    // parent cancels it too.
    override val coroutineContext: CoroutineContext
        get() = parentScope.coroutineContext
}
