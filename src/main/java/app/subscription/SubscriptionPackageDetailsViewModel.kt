/*
 * Backs the subscription package details screen with a single state flow. On creation it reads the
 * navigation arguments and marks the state as loading. It then fills in package texts and icons
 * from the remote configuration and starts LatestSubscriptionFetcher. The fetcher reads the
 * subscription id from this state and clears the loading flag when it succeeds.
 */
package app.subscription

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.content.details.RemoteRepositoryRouter
import app.viewmodel.SingleStateViewModel
import app1001.common.domain.model.isp.SubscriptionValidityState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.ConfigObserver

@HiltViewModel
class SubscriptionPackageDetailsViewModel @Inject constructor(
    private val repository: ConfigObserver,
    private val savedStateHandle: SavedStateHandle,
    val latestSubscriptionSource: RemoteRepositoryRouter,
) : SingleStateViewModel<SubscriptionPackageDetailsViewState>() {

    /**
     * The initial state is all empty values and zeros with validity Hidden. init replaces it in
     * two updates.
     */
    override val state = MutableStateFlow(
        SubscriptionPackageDetailsViewState(
            isps = emptyList(),
            backgroundImageUrl = "",
            iconUrls = emptyList(),
            header = "",
            tag = "",
            subscriptionId = 0,
            subscriptionPackageCode = 0,
            userSubscriptionType = 0,
            subscriptionSource = "",
            packageIcons = emptyList(),
            description = "",
            includedContent = 0,
            packageFooter = "",
            latestSubscription = null,
            validityState = SubscriptionValidityState.Hidden,
            hoursRemaining = 0,
            expirationDate = "",
            isLoading = false,
        )
    )

    init {
        viewModelScope.launch {
            // The id arrives as a string, so "42" becomes 42, while a missing or non-numeric value
            // becomes 0.
            val id = savedStateHandle.get<String>("subscription_id")?.toIntOrNull() ?: 0
            val code = savedStateHandle.get<Int>("package_code") ?: 0
            val source = savedStateHandle.get<String>("subscription_source").orEmpty()

            // This runs before the config call so the id is in state before the fetcher reads it,
            // and so the screen shows loading in the meantime.
            state.update { oldState ->
                oldState.copy(
                    subscriptionId = id,
                    subscriptionPackageCode = code,
                    subscriptionSource = source,
                    isLoading = true,
                )
            }
            val mikaConfig = repository.getMikaConfiguration()
            // If no package has this code, subscriptionPackage is null. The icons then become an
            // empty list, the included count 0, and the description and background empty.
            val subscriptionPackage = mikaConfig.subscription.subscriptionPackages.packages.firstOrNull {
                it.id == code
            }
            val packageIcons = subscriptionPackage?.items?.map {
                PackageIcon(
                    label = it.name,
                    url = it.icon
                )
            }.orEmpty()
            val includedContent = subscriptionPackage?.items?.count() ?: 0
            val packageDescription = subscriptionPackage?.packageDescription.orEmpty()
            val packageFooter = mikaConfig.subscription.subscriptionPackages.packageFooter.orEmpty()
            val backgroundImageUrl = subscriptionPackage?.backgourndImage.orEmpty()
            val header = mikaConfig.subscription.subscriptionPackages.header1.orEmpty()
            val tag = mikaConfig.subscription.subscriptionPackages.tag.orEmpty()
            val ispList = mikaConfig.subscription.ispNamesList
            // Looks up the icon under the key "1001" and the one for the lowercased source, so
            // "XL" looks up "xl". Missing keys are dropped, which leaves zero to two URLs.
            val iconUrls = arrayListOf(
                mikaConfig.subscription.subscriptionPackages.icons["1001"],
                mikaConfig.subscription.subscriptionPackages.icons[source.lowercase()]
            ).filterNotNull()

            // isLoading stays true here. Only a successful fetch sets it back to false.
            state.update { oldState ->
                oldState.copy(
                    isps = ispList,
                    backgroundImageUrl = backgroundImageUrl,
                    iconUrls = iconUrls,
                    header = header,
                    tag = tag,
                    subscriptionPackageCode = code,
                    subscriptionSource = source,
                    packageIcons = packageIcons,
                    description = packageDescription,
                    includedContent = includedContent,
                    packageFooter = packageFooter
                )
            }
            // This starts only after both updates, so the fetcher reads the final subscriptionId.
            launchCoroutine {
                LatestSubscriptionFetcher(viewModel = this@SubscriptionPackageDetailsViewModel).fetch()
            }
        }
    }
}
