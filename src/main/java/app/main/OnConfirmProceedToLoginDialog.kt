/*
 * A main event holding an asset id and a flag for returning to content details.
 */
package app.main

data class OnConfirmProceedToLoginDialog(
    val assetId: String,
    val backToContentDetails: Boolean
) : MainEvent
