/*
 * A shared contract for screen states that report whether an error is showing.
 */
package app.resetpassword

/** A screen state that can show an error. */
interface ErrorState {
    val isError: Boolean
}
