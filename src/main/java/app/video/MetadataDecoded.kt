/*
 * Report of decoded metadata with its media period and renderer index.
 */
package app.video

import P2.F_2
import n2.z_2

data class MetadataDecoded(
    val metadata: z_2,
    val mediaPeriodId: F_2,
    val rendererIndex: Int,
) : InternalRendererReport
