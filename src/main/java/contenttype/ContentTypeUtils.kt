package contenttype

import app1001.common.domain.model.Asset
import app1001.common.domain.model.LiveStatus

/**
 * Content type checks shared by the cast code.
 */
object ContentTypeUtils {

    /**
     * An asset counts as live while its live event is active.
     */
    fun isLive(asset: Asset): Boolean = asset.liveStatus == LiveStatus.LIVE_ACTIVE
}
