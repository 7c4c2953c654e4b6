/*
 * Saves the dictionary into UI state, then gives the string provider the same entries as
 * overrides, with nulls turned into empty strings.
 */
package app.main

import kotlinx.coroutines.flow.updateAndGet

private suspend fun MainViewModel.mikaDictionaryUpdater(dict: Map<String, String?>) {
    uiState.updateAndGet {
        it.copy(mikaDictionary = dict)
    }
    stringResourceProvider.overrides = dict.mapValues { it.value.orEmpty() }
}
