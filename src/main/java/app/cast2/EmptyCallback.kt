/*
 * One shared no-op lambda for callbacks that must do nothing.
 */
package app.cast2

internal val EmptyCallback: () -> Unit = {}
