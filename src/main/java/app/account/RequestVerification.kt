package app.account

/**
 * Passes the given email address to the local service.
 *
 * @param email String - The email address to pass on.
 */
suspend fun AppRepository.RequestVerification(email: String) {
    val localService = localService
    // The email is passed on as given, without checks.
    localService.addFavorite(email)
}
