/*
 * Fetches the repository's theme map, or an empty map when the fetch fails.
 */
package app.config.coroutines

import app1001.common.domain.model.mika.MikaConfigurationResponse

suspend fun prepareThemeJob(repository: ConfigRepository, conf: MikaConfigurationResponse, locale: String) = run {
    conf.defaultTheme

    repository.fetchTheme().getOrElse { emptyMap() }
}
