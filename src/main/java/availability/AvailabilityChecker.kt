/*
 * A single suspending check that can be called as checker() and implemented by a lambda.
 */
package availability

/**
 * Answers whether something (the region, a feature, the device) is blocked: true when blocked.
 */
fun interface AvailabilityChecker {
    suspend operator fun invoke(): Boolean
}
