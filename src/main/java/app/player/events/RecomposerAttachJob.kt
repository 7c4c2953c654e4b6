/*
 * Suspends for as long as its coroutine lives. It starts the registry's platform service and then
 * publishes a new InputSession into registry.currentSession. On cancellation it hands the session
 * scope and receiver to a SessionCallback.
 */
package app.player.events

import callbacks.SessionCallback
import input.InputSession
import kotlinx.coroutines.suspendCancellableCoroutine

class RecomposerAttachJob(val receiver: ComposeViewRecomposer):
            suspend (SessionScope) -> Nothing
{
    override suspend fun invoke(p1: SessionScope): Nothing {
        // suspends until cancelled
        suspendCancellableCoroutine<Nothing> { continuation ->
            val registry = receiver.registry
            val platformService = registry.platformService
            platformService.begin()
            val session = InputSession(registry, platformService)
            registry.currentSession.set(session)
            continuation.invokeOnCancellation(SessionCallback(14, p1, receiver))
        }
    }
}
