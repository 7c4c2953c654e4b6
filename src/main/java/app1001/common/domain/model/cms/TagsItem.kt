/*
 * Holds one optional icon id and title, used as an Option tag, for kotlinx serialization.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class TagsItem(
    val iconId: String?,
    val title: String?
){
    override fun toString(): String {
        return "TagsItem(iconId=$iconId, title=$title)"
    }
}
