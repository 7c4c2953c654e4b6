/*
 * Invoking it runs the controller's provider time loop until cancelled.
 */
package app.player.flow

class ProviderTimeLoopCoroutine(
    val controller: TimeSyncController,
) {
    suspend operator fun invoke() {
        controller.runProviderTimeLoop()
    }
}
