/*
 * Picks the backend base URL from a system property when one is set, and otherwise uses the
 * caller's own value.
 */
package app.config

/**
 * The one setting that points every backend gateway at another host (e.g. a stub backend on this
 * machine): the Java system property `app.backend.url`. When it is unset or blank each caller keeps
 * the URL written in its code.
 */
object BackendUrl {
    const val PROPERTY = "app.backend.url"

    /**
     * The default is returned exactly as given, and only a configured value gets the slash check:
     * api becomes api/, api/ stays as it is, and a property of only spaces counts as unset.
     */
    fun resolve(default: String): String {
        val configured = System.getProperty(PROPERTY)
        if (configured.isNullOrBlank()) return default
        // Paths are appended to the base as relative segments, so it must end with a slash.
        return if (configured.endsWith("/")) configured else "$configured/"
    }
}
