/*
 * Holds a lambda that names an analytics event as a language change.
 */
package app.main

import app.analytics.AnalyticsEvent

private object TrackLanguageChange {
    val languageChangeTracker: (AnalyticsEvent) -> Unit = { it.name = "language.change" }
}
