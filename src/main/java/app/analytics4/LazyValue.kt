package app.analytics4

abstract class LazyValue  {

    /**
     * Creates the value on the first call of [getValue]; cleared once it has run.
     */
    var initializer: TrackingLambda? = null

    @Volatile
    private var value: Any? = null

    fun getValue(receiver: TrackersBuilder.() -> Unit): Any? {
        val value = this.value
        // Fast path reads the volatile field without taking the lock.
        if (value !== null) return value

        synchronized(this) {
            // Rechecks under the lock, so the initializer runs at most once and is then cleared.
            return this.value ?: initializer!!(receiver).also { newValue ->
                this.value = newValue
                initializer = null
            }
        }
    }
}
