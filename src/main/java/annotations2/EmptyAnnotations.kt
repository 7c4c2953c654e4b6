package annotations2

import names.QualifiedName

/**
 * An empty implementation of [Annotations] to be used when the annotations set is empty.
 */
object EmptyAnnotations : Annotations {
    override fun isEmpty() = true

    override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

    /**
     * Always null, because an empty set has no annotation to find.
     */
    override fun findAnnotation(fqName: QualifiedName) = null

    override fun toString() = "EMPTY"
}
