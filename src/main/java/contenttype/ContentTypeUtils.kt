package contenttype

import app1001.common.domain.model.Asset
import app1001.common.domain.model.AssetType
import app1001.common.domain.model.LiveStatus

/**
 * Content type checks shared by the cast code.
 */
object ContentTypeUtils {

    /**
     * An asset counts as live while its live event is active.
     */
    fun isLive(asset: Asset): Boolean = asset.liveStatus == LiveStatus.LIVE_ACTIVE

    /** The kind of [asset] analytics events report as its content type. */
    fun contentTypeOf(asset: Asset): AssetType = asset.assetType
}
