/*
 * Enumerates rating outcomes; serialization uses constant names, not the separate value strings.
 */
package app1001.common.domain.model.rating

import kotlinx.serialization.Serializable

@Serializable
enum class RatingStatus(val value: String) {
    Rated("rated"),
    Dismissed("dismissed"),
    RemindLater("remind_later")
}
