/*
 * Main event carrying a consent code for starting consented content.
 */
package app.main

data class OnStartWatchingConsentedContent(val consentCode: String) : MainEvent
