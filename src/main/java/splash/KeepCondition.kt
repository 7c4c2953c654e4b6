/*
 * A single-method interface, so a lambda can serve as the splash keep condition.
 */
package splash

/**
 * Keeps the splash screen on screen while shouldKeep() returns true (the role of the splash
 * screen library's KeepOnScreenCondition); Mobile1001Activity polls it before each frame.
 */
fun interface KeepCondition {
    fun shouldKeep(): Boolean
}
