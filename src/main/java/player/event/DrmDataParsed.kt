package player.event

import com.bitmovin.player.api.drm.DrmData

/**
 * Informs that DRM data has been parsed.
 *
 * @property data the parsed DRM data.
 */
data class DrmDataParsed(val data: DrmData) : TimedValueEvent()
