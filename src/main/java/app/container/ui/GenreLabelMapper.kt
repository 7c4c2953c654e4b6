/*
 * Private lambdas that set the view-all analytics event name and read a genre's name.
 */
package app.container.ui

import app.analytics.AnalyticsEvent
import app1001.common.domain.model.Genre

private val VIEW_ALL_TRACKING: AnalyticsEvent.() -> Unit = { name = "carousel.view-all" }

private val GENRE_NAME: (Genre) -> String = { item -> item.name }
