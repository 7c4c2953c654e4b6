package app.events.serialization

suspend fun observerDispatchSuspend(owner: Component) {
    // Waits for the job first, so disposal never runs while it is still pending.
    owner.job.await()

    // dispose every registered subscription that supports it
    owner.registry.map.forEach { (_, subscriptions) ->
        subscriptions.subscriptions.forEach(DisposeIfDisposable.instance)
    }
}
