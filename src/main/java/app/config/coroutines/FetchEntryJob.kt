/*
 * Fetches entries for the id held in the reference and the locale, or an empty list when the fetch
 * fails.
 */
package app.config.coroutines

import kotlin.jvm.internal.Ref

suspend fun fetchEntryJob(repository: ConfigRepository, entryIdRef: Ref.ObjectRef<String>, locale: String) =
    repository.fetchEntry(entryIdRef.element, locale).getOrElse { emptyList() }
