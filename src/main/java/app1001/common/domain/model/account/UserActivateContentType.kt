/*
 * Pairs each of the two content-activation types with its own fixed string key.
 */
package app1001.common.domain.model.account

enum class UserActivateContentType(
    val key: String
) {
    TOD_KEY_USER_ACTIVATE_CONTENT("tod_user_activate_content"),
    OSN_KEY_USER_ACTIVATE_CONTENT("osn_user_activate_content");
}
