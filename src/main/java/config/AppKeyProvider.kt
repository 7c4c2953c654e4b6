package config

/** Reads the search service's app key from the configuration each time it is invoked. */
typealias AppKeyProvider = Function0<Any>
