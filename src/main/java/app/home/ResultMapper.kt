/*
 * Turns a single untyped argument into one of four event objects and passes it to callback, with
 * caseIndex, fixed at construction, selecting the event. Several indices produce the same event,
 * so instances differ only in which event they build. The argument is cast to the type the chosen
 * case needs, and a value of another type, or null, fails with an exception.
 */
package app.home

import app.analytics.EventCallback
import app.main.HandleContentProviderClick
import app.main.HandleRestrictedContent
import app.main.LogMenuClickedEvent
import app.main.ToggleChanged
import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.Asset
import app1001.common.domain.model.isp.ContentProviderMetadata

/**
 * Any caseIndex outside 0 to 11, negative included, falls to the else branch and is treated as
 * content-provider metadata.
 */
class ResultMapper(callback: EventCallback, caseIndex: Int): (Any?) -> Unit {
    private val callback = callback
    private val caseIndex = caseIndex
    override fun invoke(p1: Any?) {
        when (this.caseIndex) {
            0 -> {
                // Only index 0 logs a menu click.
                this.callback.invoke(LogMenuClickedEvent(p1 as TopLevelNavigationItem))
            }
            1 -> {
                this.callback.invoke(HandleContentProviderClick(p1 as ContentProviderMetadata))
            }
            2 -> {
                this.callback.invoke(ToggleChanged(p1 as Boolean))
            }
            3 -> {
                // Only the asset's premiumContentType is forwarded, not the asset itself.
                this.callback.invoke(HandleRestrictedContent((p1 as Asset).premiumContentType))
            }
            4 -> {
                this.callback.invoke(ToggleChanged(p1 as Boolean))
            }
            5 -> {
                this.callback.invoke(HandleRestrictedContent((p1 as Asset).premiumContentType))
            }
            6 -> {
                this.callback.invoke(HandleContentProviderClick(p1 as ContentProviderMetadata))
            }
            7 -> {
                this.callback.invoke(ToggleChanged(p1 as Boolean))
            }
            8 -> {
                this.callback.invoke(HandleRestrictedContent((p1 as Asset).premiumContentType))
            }
            9 -> {
                this.callback.invoke(HandleContentProviderClick(p1 as ContentProviderMetadata))
            }
            10 -> {
                this.callback.invoke(ToggleChanged(p1 as Boolean))
            }
            11 -> {
                this.callback.invoke(HandleRestrictedContent((p1 as Asset).premiumContentType))
            }
            else -> {
                this.callback.invoke(HandleContentProviderClick(p1 as ContentProviderMetadata))
            }
        }
    }
}
