package app.subscription.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.content.details.AccountFacade
import app.content.details.ContentAssetObserver
import kotlinx.coroutines.CoroutineDispatcher

/** The view model the Hilt map keys as SubscriptionState (SwitchingProvider id 0); no screen asks for it yet. */
class SubscriptionState(
    val ioDispatcher: CoroutineDispatcher,
    val savedStateHandle: SavedStateHandle,
    val accountFacade: AccountFacade,
    val contentAssetObserver: ContentAssetObserver,
) : ViewModel()
