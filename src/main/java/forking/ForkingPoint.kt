/*
 * Holds one mutable flag recording whether a branch has taken this point.
 */
package forking

/** A point where one of several branches is taken; [handled] turns true once a branch took it. */
class ForkingPoint {
    @JvmField var handled: Boolean = false
}
