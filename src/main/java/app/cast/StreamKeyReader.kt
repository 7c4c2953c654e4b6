/*
 * Reads the default key ID from a DASH manifest fetched over the network. It also fetches a
 * protected stream's content token through the application's dependency graph.
 */
package app.cast

import java.net.URL

/**
 * Matches default_KID, optional spaces around the equals sign, then a double-quoted value, and
 * captures the text between the quotes: default_KID = "abc-123" yields abc-123. Only the first
 * match is used, and any read failure, including a synchronous read made on the main thread, ends
 * as an empty string.
 */
private val DEFAULT_KID = Regex("""default_KID\s*=\s*"([^"]+)"""")

/** The default KID (cenc:default_KID) of the DASH manifest at [url]; "" when it has none or cannot be read. */
fun readDefaultKid(url: String): String =
    runCatching { DEFAULT_KID.find(URL(url).readText())?.groupValues?.get(1) }.getOrNull().orEmpty()

/**
 * The content token of a protected stream (svod/aggregation/sp with its protection scheme and pid),
 * read through the application's subscription repository.
 */
suspend fun android.app.Activity.getStarzplayContentToken(scheme: String, pid: String): Result<String?> =
    ((application as BaseMobileApplication).generatedComponent() as AppComponentImpl)
        .subscriptionRepository().fetchPair(scheme, pid).map { it.token }
