package app.details3

/**
 * A no-op action that returns Unit.
 */
val NoOpAction: () -> Unit = { }
