/*
 * Invoking it runs the controller's local time loop until cancelled.
 */
package app.player.flow

class LocalTimeLoopCoroutine(
    val controller: TimeSyncController,
) {
    suspend operator fun invoke() {
        controller.runLocalTimeLoop()
    }
}
