package app.rating

/** The favourites client built for the account repository: [FavoritesService] under the name it is built by. */
typealias FavoritesSync = FavoritesService
