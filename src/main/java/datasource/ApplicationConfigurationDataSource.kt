/*
 * Exposes three StateFlows, which always hold a current value, so readers get the latest
 * configuration at once and every later change, with no load call.
 */
package datasource

import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.flow.StateFlow

/** The stored app configuration, CMS configuration and dictionary, as they are now. */
interface ApplicationConfigurationDataSource {
    val appConfigState: StateFlow<ApplicationConfiguration>
    val mikaConfigState: StateFlow<MikaConfigurationResponse>
    val mikaDictionaryState: StateFlow<Map<String, String>>
}
