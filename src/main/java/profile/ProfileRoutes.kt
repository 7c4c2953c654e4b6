/*
 * Holds the navigation route strings; the language route is nested under the profile path.
 */
package profile

/** The profile screen of the menu. */
object ProfileRoute {
    const val ROUTE = "profile"
}

/** The language selection screen of the menu. */
object LanguageRoute {
    const val ROUTE = "profile/languageSelection"
}
