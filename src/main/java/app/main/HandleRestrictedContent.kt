/*
 * MainEvent carrying the premium content type of restricted content.
 */
package app.main

import app1001.common.domain.model.subscription.PremiumContentType

data class HandleRestrictedContent(val premiumContentType: PremiumContentType) : MainEvent
