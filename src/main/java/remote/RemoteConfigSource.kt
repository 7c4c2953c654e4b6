/*
 * Reads keys from the latest values snapshot without suspending.
 */
package remote

import kotlinx.coroutines.flow.StateFlow

/** Remote configuration values, by key; a missing key reads as absent. */
interface RemoteConfigSource {
    val values: StateFlow<Map<String, String>>

    fun getString(key: String): String? = values.value[key]

    /**
     * Only an exact lowercase true or false parses; anything else returns default.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        values.value[key]?.toBooleanStrictOrNull() ?: default
}
