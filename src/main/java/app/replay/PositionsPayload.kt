/*
 * Gson serializes a fixed source value and the pointer positions.
 */
package app.replay

import com.google.gson.annotations.SerializedName

internal class PositionsPayload(
    positions: ArrayList<PointerPosition>
) {
    @SerializedName("source")
    private val source: Int = 6

    @SerializedName("positions")
    private val positions: List<PointerPosition> = positions
}
