/*
 * Pairs an optional key with a value; EventUploader builds its query parameters from these.
 */
package app.replay

class KeyValue(
    val key: String?,
    val value: String,
)
