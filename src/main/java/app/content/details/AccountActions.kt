package app.content.details

import app.auth.AccountRepository

/**
 * Runs account repository actions; [variant] selects the action run by [fetchProfile].
 */
class AccountActions(
    val accountRepository: AccountRepository,
    private val variant: Int
) {
    /**
     * Runs the account action selected by the variant.
     */
    suspend fun fetchProfile() = when (variant) {
        // Variant 0 logs out and clears instead of fetching; every other value, including
        // negatives, fetches the account.
        0 -> accountRepository.logoutAndClear()
        else -> accountRepository.fetchAccount()
    }

    /**
     * Requests an e-mail code for the given address.
     *
     * @param email The address to send the code to.
     */
    suspend fun fetchAccountByEmail(email: String) = accountRepository.requestEmailCode(email)
}
