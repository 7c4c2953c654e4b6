/*
 * An abstract color space that is named and identified by a model and an id. Subclasses supply
 * component ranges, packing, luminance and conversion, and the base class validates its fields and
 * defines value equality over them.
 */
package app.color

public abstract class ColorSpace(
    public val name: String,
    public val model: Model,
    public val id: Int
) {
    init {
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        // Accepts ids from -1 through 63 inclusive, so 64 or -2 throws IllegalArgumentException.
        require(!(id < -1 || id > 63)) { "The id must be between -1 and 63" }
    }

    public abstract fun getMinValue(component: Int): Float

    public abstract fun getMaxValue(component: Int): Float

    public open val isWideGamut: Boolean
        get() = false

    public abstract fun toPackedLong(r: Float, g: Float, b: Float): Long

    public abstract fun luminance(v1: Float, v2: Float, v3: Float): Float

    public override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requiring the exact runtime class means that instances of two different subclasses are
        // never equal, even with matching fields.
        if (o == null || javaClass !== o.javaClass) return false
        val that = o as ColorSpace
        return id == that.id && name == that.name && model == that.model
    }

    public abstract fun convertTo(
        r: Float,
        g: Float,
        b: Float,
        alpha: Float,
        destinationColorSpace: ColorSpace
    ): Long

    /**
     * Hashes the same three fields that equals compares, so equal spaces always produce equal
     * hashes.
     */
    public override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    public final override fun toString(): String = "$name (id=$id, model=$model)"
}
