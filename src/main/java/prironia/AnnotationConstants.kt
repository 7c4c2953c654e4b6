package prironia

import annotations.SingleAnnotation
import qualifiers.JvmAnnotationNames

/**
 * Annotations that mark a type whose nullability or mutability was enhanced.
 */
object AnnotationConstants {
    /**
     * Held once here, so every enhanced type gets the same annotation instance.
     */
    @JvmField
    val NULLABILITY_ANNOTATION: SingleAnnotation = SingleAnnotation(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)

    @JvmField
    val MUTABILITY_ANNOTATION: SingleAnnotation = SingleAnnotation(JvmAnnotationNames.ENHANCED_MUTABILITY_ANNOTATION)
}
