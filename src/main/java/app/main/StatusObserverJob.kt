/*
 * Emits EventSuccess for each event from the application observer and ignores the event's content.
 */
package app.main

private suspend fun MainViewModel.statusObserverJob() {
    applicationObserver.events
        .collect {
            emit(AppEvent.EventSuccess)
        }
}
