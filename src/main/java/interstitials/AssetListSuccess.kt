/*
 * Success case of AssetListResult, wrapping a parsed AssetListDto. Equality compares the whole
 * DTO, while the hash uses only its assets list.
 */
package interstitials

import assetlist.AssetListDto

class AssetListSuccess(val assetList: AssetListDto) : AssetListResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetListSuccess) return false
        return assetList == other.assetList
    }

    override fun hashCode(): Int {
        return assetList.assets.hashCode()
    }

    override fun toString(): String {
        return "Success(assetList=$assetList)"
    }
}
