/*
 * Holds one installed store in a volatile field; store() throws IllegalStateException until
 * install() has run.
 */
package storeaccess

import store.StoreImpl

/** Gives the store installed at start. */
object StoreLocator {
    @Volatile
    private var current: StoreImpl? = null

    fun install(store: StoreImpl) {
        current = store
    }

    fun store(): StoreImpl = checkNotNull(current) { "No store installed" }
}
