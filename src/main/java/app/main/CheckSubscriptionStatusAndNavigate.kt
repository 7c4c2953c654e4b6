/*
 * A MainEvent data class that wraps a single Media item.
 */
package app.main

import app1001.common.domain.model.Media

data class CheckSubscriptionStatusAndNavigate(val media: Media) : MainEvent
