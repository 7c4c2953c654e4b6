/*
 * Defines an abstract serializable base that holds one URL slot per stream type plus a nested
 * settings object. The secondary constructor routes a single url into the slot that matches its
 * SourceType and copies flags into settings. Every property uses EncodeDefault NEVER, so a URL
 * slot left null or settings equal to a fresh ComposeReflectionCache are left out of the output.
 * SourceConfigSurrogate builds its base through the secondary constructor.
 */
package player.serializers

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
internal abstract class BaseSourceConfigSurrogate(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var progressiveUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var dashUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var hlsUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var smoothUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val settings: ComposeReflectionCache = ComposeReflectionCache(),
) {
    /**
     * Starts with all four URL slots null and a new settings object, then fills only what the
     * arguments supply.
     */
    internal constructor(
        url: String,
        type: SourceType?,
        drmSessionId: String?,
        isPosterPersistent: Boolean,
        options: SourceOptions?,
    ) : this(
        progressiveUrl = null,
        dashUrl = null,
        hlsUrl = null,
        smoothUrl = null,
        settings = ComposeReflectionCache(),
    ) {
        // At most one slot receives the url. For example, type Hls with url "a" sets only hlsUrl
        // to "a". A null type leaves every slot null, and the url is dropped.
        when (type) {
            SourceType.Smooth -> this.smoothUrl = url
            SourceType.Hls -> this.hlsUrl = url
            SourceType.Dash -> this.dashUrl = url
            SourceType.Progressive -> this.progressiveUrl = url
            null -> Unit
        }

        // isPosterPersistent is copied only when drmSessionId is non-null. Otherwise it keeps its
        // default of false.
        if (drmSessionId != null) {
            settings.isPosterPersistent = isPosterPersistent
        }

        // A null options value leaves both flags null, which matches their defaults.
        if (options != null) {
            settings.isAutoplayEnabled = options.isAutoplayEnabled
            settings.isLowLatencyEnabled = options.isLowLatencyEnabled
        }
    }

    /**
     * Value equality means a settings object whose three fields hold their defaults compares equal
     * to ComposeReflectionCache().
     */
    @Serializable
    internal class ComposeReflectionCache(
        var isPosterPersistent: Boolean = false,
        var isAutoplayEnabled: Boolean? = null,
        var isLowLatencyEnabled: Boolean? = null,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ComposeReflectionCache) return false

            if (isPosterPersistent != other.isPosterPersistent) return false
            if (isAutoplayEnabled != other.isAutoplayEnabled) return false
            if (isLowLatencyEnabled != other.isLowLatencyEnabled) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isPosterPersistent.hashCode()
            // Uses the 31-multiplier combination, with a null flag contributing 0. For example,
            // with false, null and null the result is 1237 * 31 * 31 = 1188757, since false hashes
            // to 1237.
            result = 31 * result + (isAutoplayEnabled?.hashCode() ?: 0)
            result = 31 * result + (isLowLatencyEnabled?.hashCode() ?: 0)
            return result
        }
    }
}
