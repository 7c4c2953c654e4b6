/*
 * Scans the source's current manifest for Widevine scheme data and emits each new PSSH box once.
 * It ignores the emitted state value and reads the timeline directly.
 */
package drm

import androidx.media3.common.DrmInitData
import app.events.DrmDataParsedEvent
import app.player.exo.getSourceManifest
import com.bitmovin.player.api.drm.WidevineConfig
import drm.data.DrmData
import drm.data.DrmDataType

internal class PsshCollector(private val drmSourceController: DrmSourceController) {
  suspend fun collect(value: Any?) {
    // If the timeline has no manifest for this source id, the pass returns and emits nothing.
    val manifest = drmSourceController.exoPlayer.getCurrentTimeline().getSourceManifest(
      drmSourceController.sourceId,
    ) ?: return
    // Segments without DRM init data contribute nothing. From the rest, only Widevine entries that
    // actually carry data are kept.
    manifest.mediaPlaylist.segments
      .flatMap { segment ->
        segment.drmInitData?.let { drmInitData ->
          val onlyWidevineScheme = (0 until drmInitData.schemeDataCount)
            .map { drmInitData.get(it) }
            .filter { it.matches(WidevineConfig.h) && it.hasData() }
          onlyWidevineScheme
        } ?: emptyList()
      }
      .distinct()
      .forEach { schemeData: DrmInitData.SchemeData ->
        if (!drmSourceController.processedSchemeData.contains(schemeData)) {
          // The entry is marked as processed before its bytes are checked, so it will not be
          // examined again either way.
          drmSourceController.processedSchemeData.add(schemeData)
          schemeData.data?.let { dataBytes ->
            drmSourceController.eventEmitter.emitSourceEvent(
              DrmDataParsedEvent(
                DrmData(
                  dataBytes,
                  DrmDataType.PsshBox,
                ),
              ),
            )
          }
        }
      }
  }
}
