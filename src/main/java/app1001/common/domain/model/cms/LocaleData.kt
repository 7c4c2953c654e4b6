/*
 * Serializable locale with a code and display name, both optional in decoded input.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = ""
) {
    companion object {
        /**
         * Equal to a default-constructed LocaleData().
         */
        val EMPTY = LocaleData(
            code = "",
            displayName = ""
        )
    }
}
