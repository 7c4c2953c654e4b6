/*
 * Describes an asset click for analytics in two ways: one fills a given event according to the
 * container's template, the other sends a container click straight to the shared tracker.
 */
package app.analytics

import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container

/**
 * Fills in the click event of an asset in a CMS container: the name follows the container's
 * template (hero, recommendations, carousel), the properties name the asset.
 */
fun AnalyticsEvent.AssetClickEvent(asset: Asset, container: Container) {
    // Hero comes first. A non-hero container with recommendationId "r1" gives
    // "recommendations.click", and one with an empty id gives "carousel.click-item".
    name = when {
        container.template is Container.Template.Hero -> "hero.click"
        container.recommendationId.isNotEmpty() -> "recommendations.click"
        else -> "carousel.click-item"
    }
    putProperty("contentId", asset.id)
    putProperty("title", asset.title)
}

/** Reports which container an asset was opened from. */
fun trackContainerItemClick(containerTitle: String, asset: Asset) {
    // Sent through the shared tracker, so it goes nowhere when called before Analytics.create.
    Analytics.tracker().track {
        name = "container.click-item"
        putProperty("containerTitle", containerTitle)
        putProperty("contentId", asset.id)
    }
}
