/*
 * Two layout directions, left-to-right and right-to-left.
 */
package ui

/** Text direction of the app's layout, chosen from the language ("en" gives LTR). */
enum class AppLayoutDirection {
    LTR,
    RTL,
}
