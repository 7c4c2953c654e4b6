/*
 * Describes a class structure for hand-written serializers. Elements are registered in order with
 * their names and optional flags. Annotations attach to the element added last, and element
 * descriptors come lazily from the owning serializer's child serializers. All arrays are sized
 * once by elementsCount.
 */
package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The class descriptor the hand-written serializers build element by element, as the
 * serialization plugin's own (internal to kotlinx.serialization) does: elements are added in
 * index order; their descriptors come from the owning serializer's child serializers.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
open class PluginGeneratedSerialDescriptor(
    override val serialName: String,
    private val generatedSerializer: Any? = null,
    final override val elementsCount: Int,
) : SerialDescriptor {
    private val names = arrayOfNulls<String>(elementsCount)
    private val optional = BooleanArray(elementsCount)
    private val elementAnnotations = arrayOfNulls<MutableList<Annotation>>(elementsCount)
    private val classAnnotations = mutableListOf<Annotation>()
    /**
     * Index of the element added last; -1 until the first addElement, so pushAnnotation must
     * follow at least one addElement.
     */
    private var added = -1

    /**
     * Lazy, so childSerializers is only asked for at the first descriptor lookup. An owner that is
     * not a GeneratedSerializer gives an empty array, and then getElementDescriptor throws for
     * every index.
     */
    private val childDescriptors: Array<SerialDescriptor> by lazy {
        (generatedSerializer as? GeneratedSerializer<*>)?.childSerializers()?.map { it.descriptor }?.toTypedArray()
            ?: emptyArray()
    }

    override val kind: SerialKind get() = StructureKind.CLASS
    override val annotations: List<Annotation> get() = classAnnotations

    fun addElement(name: String, isOptional: Boolean = false) {
        // Pre-increment, so the first call fills index 0; the number of calls must not exceed
        // elementsCount.
        names[++added] = name
        optional[added] = isOptional
        // Clears annotations, so later pushAnnotation calls apply only to this newly added
        // element.
        elementAnnotations[added] = null
    }

    fun pushAnnotation(annotation: Annotation) {
        val list = elementAnnotations[added] ?: mutableListOf<Annotation>().also { elementAnnotations[added] = it }
        list.add(annotation)
    }

    fun pushClassAnnotation(annotation: Annotation) {
        classAnnotations.add(annotation)
    }

    /**
     * An unset or out-of-range index yields its number as text instead of throwing.
     */
    override fun getElementName(index: Int): String = names.getOrNull(index) ?: index.toString()
    /**
     * -3 is the value of kotlinx.serialization's CompositeDecoder.UNKNOWN_NAME, which decoders
     * treat as a name the descriptor does not know.
     */
    override fun getElementIndex(name: String): Int = names.indexOf(name).let { if (it < 0) -3 else it }
    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()
    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]
    override fun isElementOptional(index: Int): Boolean = optional[index]

    /**
     * Equality compares only the serial name and the element names, not the optional flags or
     * annotations; hashCode uses the same fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is PluginGeneratedSerialDescriptor && other.serialName == serialName && other.names.contentEquals(names)
    override fun hashCode(): Int = serialName.hashCode() * 31 + names.contentHashCode()
    /**
     * Prints, for example, Foo(a, b); names that were never set print as null.
     */
    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}
