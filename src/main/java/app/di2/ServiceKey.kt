/*
 * Pairs a key with a factory. Equality and hash use only the key, so two entries with equal keys
 * match even when their factories differ.
 */
package app.di2

class ServiceKey(val key: Od.c_2, val factory: () -> Any?) {

    // Only the key takes part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ServiceKey
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()
}
