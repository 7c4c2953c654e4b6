/*
 * Three-level logging contract; each implementation decides where debug, warn and error messages
 * go.
 */
package app.util

/** A log sink. */
interface Logger {
    fun debug(message: String)
    fun warn(message: String)
    fun error(message: String)
}
