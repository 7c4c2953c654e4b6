/*
 * Lists the menu actions handled apart from plain route navigation, one constant each.
 */
package app.navigation3

/**
 * Marks a menu entry that does more than open its route (sign out, family mode...).
 */
enum class NavigationOption {
    SEARCH,
    FAMILY_MODE,
    MY_WATCHLIST,
    MY_SUBSCRIPTION,
    ACCOUNT_SETTINGS,
    LANGUAGE_PREFERENCES,
    HELP_CENTER,
    ABOUT_THE_APP,
    PRIVACY_POLICY,
    TERM_AND_PRIVACY,
    LOGOUT
}
