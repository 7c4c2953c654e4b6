/*
 * Shared no-op lambda, used as the default onAction callback.
 */
package app.container.ui

val EMPTY_ACTION: () -> Unit = {}
