/*
 * An abstract base that leaves storage, growth and the concrete array type to subclasses.
 */
package app.lambda

/** Collects primitive values into an array that grows as needed; [build] gives the filled part. */
abstract class PrimitiveArrayBuilder {
    abstract val size: Int

    abstract fun ensureCapacity(requiredCapacity: Int)

    abstract fun build(): Any
}
