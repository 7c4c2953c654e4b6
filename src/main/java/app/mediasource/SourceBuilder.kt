/*
 * Packs two unrelated lambdas into one Function1 class, and the kind tag picks the branch in
 * invoke. One branch turns a LoadModeMapping into a ClippedTimeline. The other adds String
 * elements to a serial descriptor builder.
 */
package app.mediasource

import android.os.Parcelable
import app.playback.ClippedTimeline
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceOptions
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import n2.LoadModeMapping

// kind 0 builds a timeline source, kind 1 describes a remote control config
class SourceBuilder private constructor(
    @JvmField val kind: Int,
    @JvmField val options: Parcelable,
    @JvmField val enabled: Boolean
) : Function1<Any?, Any?> {

    /**
     * The two public constructors differ only in argument order, and that order alone sets kind.
     */
    constructor(options: SourceOptions, enabled: Boolean) : this(0, options, enabled)

    constructor(enabled: Boolean, options: RemoteControlConfig) : this(1, options, enabled)

    /**
     * The receiver must match kind, because each branch casts it without a check and throws
     * ClassCastException otherwise.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> ClippedTimeline(receiver as LoadModeMapping, options as SourceOptions, enabled)
        else -> {
            val clz = receiver as ClassSerialDescriptorBuilder
            // When enabled, receiverStylesheetUrl comes first, so keys x and y in b yield
            // receiverStylesheetUrl, x, y.
            if (enabled) clz.element("receiverStylesheetUrl", String.serializer().descriptor, emptyList(), false)
            for (element in (options as RemoteControlConfig).b.keys) {
                clz.element(element, String.serializer().descriptor, emptyList(), false)
            }
            // Returns Unit so this branch fits the Any? result.
            Unit
        }
    }
}
