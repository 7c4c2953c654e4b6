/*
 * Holds a profile name, which defaults to an empty string.
 */
package app1001.common.domain.model.account

data class Profile(
    val name: String = ""
)
