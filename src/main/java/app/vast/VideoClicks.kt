/*
 * Groups an optional click-through with click-tracking and custom-click lists.
 */
package app.vast

data class VideoClicks(
    val clickThrough: ClickThrough?,
    val clickTrackings: ArrayList<ClickTracking>,
    val customClicks: ArrayList<ClickTracking>,
)
