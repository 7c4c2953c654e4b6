/*
 * Reads float attributes for a vector path from an XML parser, using a default when an attribute
 * is absent. It ORs each TypedArray's changing configurations into config, and equality uses
 * config together with the parser.
 */
package app.vector.parser

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import graphics.PathData
import t1.AttributeUtils

class AndroidVectorParser(
    val xmlParser: XmlResourceParser,
) {

    val pathState = PathData()

    /** Changing configurations collected from the attributes read so far. */
    var config = 0
        private set

    init {
        // Preallocates 64 floats for the path values.
        pathState.values = FloatArray(64)
    }

    fun addConfig(value: Int) {
        // Flags only accumulate and are never cleared, so 0x1 followed by 0x4 gives 0x5.
        config = config or value
    }

    fun readFloatAttribute(
        obtainedAttributes: TypedArray,
        attrName: String,
        id: Int,
        default: Float,
    ): Float {
        val result = if (AttributeUtils.hasAttribute(xmlParser, attrName)) {
            obtainedAttributes.getFloat(id, default)
        } else {
            default
        }
        // Runs whether or not the attribute was present.
        addConfig(obtainedAttributes.changingConfigurations)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return config == other.config
    }

    /**
     * pathState is left out, so the hash changes as config grows.
     */
    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config.hashCode()

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"

}
