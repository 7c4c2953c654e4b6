/*
 * Triggers an account refresh and discards whatever the fetch returns.
 */
package app.main

class SubscriptionRefreshCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.accountRepository.fetchAllItems()
    }
}
