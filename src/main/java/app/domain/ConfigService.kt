package app.domain

import app.prefs.AppConfigRepository
import app1001.common.domain.model.mika.MikaConfigurationResponse

/** The Mika configuration the app last stored. */
class ConfigService(private val appConfigRepository: AppConfigRepository) {
    fun getConfig(): MikaConfigurationResponse = appConfigRepository.mikaConfigState.value
}
