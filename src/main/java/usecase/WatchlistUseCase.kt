package usecase

/** The user's watchlist use case; the main screen holds it for the screens it opens. */
interface WatchlistUseCase
