/*
 * Two keys with the same name point to the same data store file.
 */
package prefs

/** Names a preferences data store (its file is `<name>.preferences_pb`). */
interface StoreKey {
    val name: String
}
