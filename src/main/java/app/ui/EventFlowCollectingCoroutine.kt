package app.ui

/**
 * Collects the view model's events and calls forceOnDispose when OtpState.Closed arrives.
 */
class EventFlowCollectingCoroutine(
    val textFieldValuesHolder: auth.otp.OtpViewModel,
    val forceOnDispose: () -> Unit,
) {
    // Runs the action each time the view model emits OtpState.Closed
    suspend fun invokeSuspend() {
        // collect suspends until the flow completes or the calling coroutine is cancelled, so this
        // never returns for an endless flow.
        textFieldValuesHolder.events.collect(
            collector = ConditionalActionCollector(forceOnDispose, 0)
        )
    }
}
