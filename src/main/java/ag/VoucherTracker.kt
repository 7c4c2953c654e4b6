package ag

import analytics.AnalyticsEvent

/**
 * Sets only the event name, and the tracker supplies the rest of the event.
 */
internal val screenLeft: AnalyticsEvent.() -> Unit = {
    name = "voucher_screen_left"
}

internal val contactUsClicked: AnalyticsEvent.() -> Unit = {
    name = "voucher_contact-us_clicked"
}

// Negated half and full offsets for slide transitions.
internal val halfWidthOffset: (Int) -> Int = { -it / 2 }

/**
 * Slides content out by its whole width, for example 400 becomes -400.
 */
internal val fullWidthOffset: (Int) -> Int = { -it }
