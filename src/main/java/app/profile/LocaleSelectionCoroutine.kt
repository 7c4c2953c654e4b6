/*
 * Selects the profile locale from saved preferences into view model state, and looks up a
 * per-playlist Boolean for the playlist key AdManager.matches against a playback source.
 */
package app.profile

import app.beacon.BeaconManager
import app.playback.CombinedPeriodId
import app.subtitle.SourceSubtitleSync
import app.playback.PlaybackSource
import app.util.AdManager
import app1001.common.domain.model.ApplicationPreferences
import app1001.common.domain.model.cms.LocaleData
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.coroutines.flow.update

private fun ProfileViewModel.applyLocaleSelection(list: List<LocaleData>, pref: ApplicationPreferences) {
    // Saved code first, then the first entry; an empty list yields the blank LocaleData that
    // ProfileState.Initial also uses.
    val selectedLocale = list.find { it.code == pref.localeCode }
        ?: list.firstOrNull()
        ?: LocaleData("", "")

    _state.update {
        it.copy(
            selectedLocale = selectedLocale,
            availableLocales = list,
            isDownloadOnlyOnWifi = pref.downloadOnlyOnWifi
        )
    }
}

private fun SourceSubtitleSync.lookupPlaylist(
    source: PlaybackSource,
    playlists: Map<CombinedPeriodId, Boolean>,
) = playlists[player.state().playlists.flow.value.keys.find { AdManager.matches(it, source) }]

private fun BeaconManager.pairTrack(
    track: SubtitleTrack?,
    playlists: Map<CombinedPeriodId, Boolean>,
): Pair<SubtitleTrack?, Boolean?> {
    val source = player.state().source.flow.value
    // The Boolean is null when no playlist key matches the source or the map lacks that key.
    return track to playlists[player.state().playlists.flow.value.keys.find { AdManager.matches(it, source) }]
}
