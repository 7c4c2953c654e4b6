/*
 * Describes a blur render effect by two radii and an edge treatment code, with value equality over
 * those three fields.
 */
package app.effects

/**
 * Edge treatments are compared through EdgeTreatment.isEqual rather than ==, and toString prints
 * the code as EdgeTreatment's label.
 */
class BlurEffect(
    val edgeTreatment: Int,
    val radiusX: Float,
    val radiusY: Float
) : RenderEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurEffect) return false
        return radiusX == other.radiusX &&
            radiusY == other.radiusY &&
            EdgeTreatment.isEqual(edgeTreatment, other.edgeTreatment)
    }

    override fun hashCode(): Int {
        val n = (radiusX.hashCode() * 31 + radiusY.hashCode()) * 31 +
            edgeTreatment.hashCode()
        return n
    }

    override fun toString(): String {
        return "BlurEffect(renderEffect=null, radiusX=" + radiusX +
            ", radiusY=" + radiusY +
            ", edgeTreatment=" + EdgeTreatment.toLabel(edgeTreatment) + ')'
    }
}
