package app.navigation

/** A navigation step without arguments (back, retry). */
typealias NavigationAction = () -> Unit
