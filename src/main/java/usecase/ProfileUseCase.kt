package usecase

/** The user's profile use case; the main screen holds it for the screens it opens. */
interface ProfileUseCase
