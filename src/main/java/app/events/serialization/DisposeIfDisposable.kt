/*
 * Shared function object that disposes a subscription only when it implements Disposable and
 * ignores any other.
 */
package app.events.serialization

class DisposeIfDisposable private constructor() : (Subscription) -> Unit {
    override fun invoke(subscription: Subscription) {
        (subscription as? Disposable)?.dispose()
    }

    companion object {
        val instance = DisposeIfDisposable()
    }
}
