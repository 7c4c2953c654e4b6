/*
 * Preview view model that exposes a state flow seeded with the title and a loading flag, plus the
 * premium content type as a hot state flow.
 */
package app.category.ui

import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.Category
import app1001.common.domain.model.cms.Page
import app.prefs.AppPreferences
import app.viewmodel.StateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CategoryPreviewViewModel(
    val page: Page,
    private val title: String,
    private val subtitle: String,
    private val categoryType: Category.Type,
    private val prefs: AppPreferences
) : StateViewModel<CategoryDataState, Any>() {
    /**
     * Starts from the default state with only the title and isLoading changed.
     */
    private val _stateFlow: MutableStateFlow<CategoryDataState> = MutableStateFlow(
        CategoryDataState().copy(
            title = title,
            isLoading = true,
        )
    )
    /**
     * Sharing starts eagerly in viewModelScope, so value holds currentPremiumContentType() from
     * construction until the preference flow emits.
     */
    val setting = prefs.premiumContentTypeFlow.stateIn(viewModelScope, SharingStarted.Eagerly, prefs.currentPremiumContentType())

    override fun createState() = _stateFlow

    init {
        viewModelScope.launch {
        }
    }
}
