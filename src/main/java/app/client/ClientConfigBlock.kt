/*
 * Provides one shared instance of the default client callbacks.
 */
package app.client

import callbacks.ClientCallbacks

/** The default callbacks under the name the rating client passes. */
class ClientConfigBlock private constructor() : ClientCallbacks() {
    companion object {
        @JvmField
        val INSTANCE = ClientConfigBlock()
    }
}
