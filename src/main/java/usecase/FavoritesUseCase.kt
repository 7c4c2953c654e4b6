package usecase

/** The user's favorites use case; the main screen holds it for the screens it opens. */
interface FavoritesUseCase
