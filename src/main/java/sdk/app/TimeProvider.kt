/*
 * A single-method interface, so a lambda can supply the time formatting.
 */
package sdk.app

/**
 * Turns a time (epoch milliseconds) into the text the SDK's log messages show.
 */
internal fun interface TimeProvider {
    fun format(time: Long): String
}
