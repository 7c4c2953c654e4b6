/*
 * Holds ad-parameter text plus a nullable flag for XML encoding.
 */
package app.vast

data class AdParameters(
    val xmlEncoded: Boolean?,
    val metadata: String
)
