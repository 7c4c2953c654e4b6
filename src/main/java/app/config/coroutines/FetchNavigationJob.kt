/*
 * Fetches navigation for the key held in the reference and the locale, or an empty list when the
 * fetch fails.
 */
package app.config.coroutines

import kotlin.jvm.internal.Ref

suspend fun fetchNavigationJob(repository: ConfigRepository, refKey: Ref.ObjectRef<String>, locale: String) =
    repository.fetchNavigation(refKey.element, locale).getOrElse { emptyList() }
