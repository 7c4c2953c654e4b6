package app.search

/** Asks the host to open the search screen. */
object Place
