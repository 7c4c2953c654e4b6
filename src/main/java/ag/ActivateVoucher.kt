/*
 * Action that carries the typed voucher text, sent out through onAction.
 */
package ag

data class ActivateVoucher(val voucher: String) : ComposeReflectionCache
