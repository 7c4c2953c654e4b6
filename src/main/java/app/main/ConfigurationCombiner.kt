/*
 * Applies a loaded Mika configuration in three steps, in this order: it updates the UI state, then
 * the safe mode state, then passes everything to applyConfiguration.
 */
package app.main

import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import app1001.common.domain.model.safeMode.SafeModeActivationState
import kotlinx.coroutines.flow.updateAndGet

private suspend fun MainViewModel.configurationCombiner(
    configuration: ApplicationConfiguration,
    mikaConfiguration: MikaConfigurationResponse,
    dictionary: Map<String, String?>
) {
    // updateAndGet is used only as an atomic update of the state flow; its result is thrown away.
    uiState.updateAndGet {
        it.copy(
            cloudinaryImageUrl = mikaConfiguration.services.imageResizerServiceUrl,
            mikaConfig = mikaConfiguration
        )
    }

    safeModeState.updateAndGet { state -> state.copy(safeMode = mikaConfiguration.safeMode) }

    // Null dictionary values become empty strings before they are passed on as translations.
    applyConfiguration(
        config = configuration,
        response = mikaConfiguration,
        translations = dictionary.mapValues { it.value.orEmpty() }
    )
}
