/*
 * Hides a dialog when it is invoked as a suspend function, by setting its visibility state to
 * false.
 */
package app.dialogs

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Closes the dialog whose visibility [state] holds. */
class DialogStateCoroutine(
    private val state: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast is unchecked, so false is stored whatever type the state was created with.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (state as MutableState<Boolean>).value = false
    }
}
