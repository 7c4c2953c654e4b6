package usecase

/** The parental control use case; the main screen holds it for the screens it opens. */
interface ParentalControlUseCase
