/*
 * Runs one BufferUpdateCoroutine on the playback thread's dispatcher and suspends the caller until
 * that update finishes.
 */
package app.playback

import app.buffer.BufferUpdateCoroutine
import kotlinx.coroutines.withContext

class SourceLoadCoroutine(
    private val owner: MediaSourceStateAggregator,
) {

    suspend fun load() {
        val translator = owner.bufferUpdateService
        withContext(translator.environment.playback.thread.dispatcher) {
            BufferUpdateCoroutine(translator).run()
        }
    }
}
