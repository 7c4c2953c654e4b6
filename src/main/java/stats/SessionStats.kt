/*
 * Gson-mapped session report bundling profile name, CDN and P2P stats, segment duration and
 * version; each starts null with no public setter, so Gson fills them by reflection.
 */
package stats

import com.google.gson.annotations.SerializedName

open class SessionStats {
    @SerializedName("profileName")
    var profileName: String? = null
        private set

    @SerializedName("cdnStats")
    var cdnStats: CdnLoaderStats? = null
        private set

    @SerializedName("p2pStats")
    var p2pStats: P2pStats? = null
        private set

    @SerializedName("segmentDuration")
    var segmentDuration: Long? = null
        private set

    @SerializedName("version")
    val version: String? = null
}
