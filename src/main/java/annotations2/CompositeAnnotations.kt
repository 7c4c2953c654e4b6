/*
 * Presents one of three sources behind the Annotations interface, chosen by an integer kind fixed
 * at construction. Every member casts source according to kind: a flat descriptor list, a list of
 * delegate Annotations searched in order, or a single name that answers lookups with
 * MatchedAnnotation.
 */
package annotations2

import matching.MatchedAnnotation
import names.QualifiedName

// kind 0: a plain list of annotations, 1: a list of delegate Annotations, 2: a single fqName to match
@Suppress("UNCHECKED_CAST")
class CompositeAnnotations : Annotations {
    val kind: Int
    val source: Any

    constructor(fqNameToMatch: QualifiedName) {
        kind = 2
        source = fqNameToMatch
    }

    /**
     * The caller picks the kind, so the list's element type must fit the casts that kind uses:
     * descriptors for 0, Annotations for 1.
     */
    constructor(annotations: List<*>, kind: Int) {
        this.kind = kind
        source = annotations
    }

    constructor(vararg delegates: Annotations) {
        kind = 1
        source = delegates.toList()
    }

    /**
     * A delegate list counts as empty only when every delegate is empty; an empty delegate list is
     * therefore empty too.
     */
    override fun isEmpty(): Boolean = when (kind) {
        0 -> (source as List<*>).isEmpty()
        1 -> (source as List<Annotations>).all { it.isEmpty() }
        else -> false
    }

    override fun iterator(): Iterator<AnnotationDescriptor> = when (kind) {
        0 -> (source as List<AnnotationDescriptor>).iterator()
        // Delegates are flattened lazily in list order, so duplicates across delegates appear once
        // per delegate.
        1 -> (source as List<Annotations>).asSequence().flatMap { it }.iterator()
        else -> emptyList<AnnotationDescriptor>().iterator()
    }

    override fun toString(): String = when (kind) {
        0 -> source.toString()
        else -> super.toString()
    }

    /**
     * For delegates, the first delegate in list order that finds the name wins. For the name kind,
     * an equal name yields MatchedAnnotation and any other yields null.
     */
    override fun findAnnotation(fqName: QualifiedName): AnnotationDescriptor? = when (kind) {
        0 -> super.findAnnotation(fqName)
        1 -> (source as List<Annotations>)
            .asSequence()
            .mapNotNull { it.findAnnotation(fqName) }
            .firstOrNull()
        else -> if (fqName == source) MatchedAnnotation else null
    }

    override fun hasAnnotation(fqName: QualifiedName): Boolean = when (kind) {
        1 -> (source as List<Annotations>).asSequence().any { it.hasAnnotation(fqName) }
        else -> super.hasAnnotation(fqName)
    }
}
