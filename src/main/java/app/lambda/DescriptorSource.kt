/*
 * Gives callers read access to the annotation list a serializer exposes.
 */
package app.lambda

/** A serializer whose descriptor carries the annotations of the class it serializes. */
interface DescriptorSource {
    val annotations: List<Annotation>
}
