/*
 * Drives the phone login screen. It keeps a MutableStateFlow of PhoneNumberState and folds UI
 * events and loading changes into it. Submission goes to SubmitPhoneNumberAction, which may go on
 * to SendSmsAction. Those actions read the state, call the repositories exposed as public fields,
 * update the state and emit PhoneNumberEvent values through emit. SendSmsAction calls
 * validatePhoneNumber as a gate before it makes any request.
 */
package app.login.phone

import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app.country.CountryCatalog
import app.country.CountryData
import app.ui.support.CacheStore
import app.viewmodel.StateViewModel
import app1001.common.service.login.model.AuthLoginError
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PhoneNumberViewModel(
    val loginRepository: AccountActions,
    val smsRepository: AccountFacade,
    val countryRepository: RemoteConfigRouter,
    cacheStore: CacheStore
) :
    StateViewModel<PhoneNumberState, PhoneNumberEvent>() {
    /**
     * Public so the action classes can read and update it; createState returns this same flow.
     */
    val state = MutableStateFlow(value = PhoneNumberState.initialState)

    /**
     * Both collectors run in viewModelScope and stop when that scope is cancelled.
     */
    init {
        // initialize the data flow
        cacheStore.events.onEach { preferences ->
            // Country names follow the locale: Arabic names for "ar", English names otherwise.
            val countries = countryRepository.current().countryCodes.map { code ->
                CountryData(
                    code.alpha2Code,
                    "+" + code.phoneCode,
                    if (preferences.localeCode == "ar") code.arabicName else code.englishName
                )
            }
            // An empty remote list falls back to the bundled CountryCatalog, so the picker is not
            // left empty after a load.
            state.update { it.copy(countryDataList = countries.ifEmpty { CountryCatalog }) }
        }.launchIn(viewModelScope)
        // Copies each loadingEvents value into isLoading so the UI can show progress.
        loadingEvents.onEach { loading -> state.update { it.copy(isLoading = loading) } }.launchIn(viewModelScope)
    }

    override fun createState() = state

    fun emit(event: PhoneNumberEvent) = event.emit()

    fun onEvent(event: PhoneNumberUiEvent) {
        // Either change clears authError, so an old error stops showing as soon as the user edits
        // the input.
        when (event) {
            is OnCountryCodeChange -> state.update {
                it.copy(selectedCountryData = event.countryData, authError = null)
            }
            is OnUsernameTextChange -> state.update {
                it.copy(userPhoneNumberTextFieldValue = event.textFieldValue, authError = null)
            }
        }
    }

    /** Checks the typed number: a user with a password goes on to it, anyone else gets a code by SMS. */
    fun submitPhoneNumber() {
        // hideLoading runs once the action returns, whichever result path it took.
        viewModelScope.launch {
            SubmitPhoneNumberAction(this@PhoneNumberViewModel).invoke()
            hideLoading()
        }
    }

    /**
     * Only the +964 dial code is checked; any other code passes as valid. For +964 the text is
     * parsed for that code's region and must be a valid number in that same region. A parse error
     * makes it invalid, while any other exception is only logged and leaves it valid. On an
     * invalid number the state gets InvalidPhoneNumber and isPhoneNumberValidated is set to false;
     * a valid number leaves the state unchanged.
     */
    fun validatePhoneNumber(): Boolean {
        val userState = state.value

        var isValid = true
        if (userState.selectedCountryData.code == "+964") {
            val userPhoneNumber = userState.userPhoneNumberTextFieldValue.text
            val userCountryCode = userState.selectedCountryData.code
            val phoneUtil = PhoneNumberUtil.getInstance()

            try {
                // toInt accepts the leading plus sign, so "+964" gives 964.
                val appropriateCountryCode = phoneUtil.getRegionCodeForCountryCode(userCountryCode.toInt())
                val phoneNumber: Phonenumber.PhoneNumber =
                    phoneUtil.parse(userPhoneNumber, appropriateCountryCode)

                isValid = phoneUtil.isValidNumber(phoneNumber) &&
                        phoneUtil.getRegionCodeForNumber(phoneNumber) == appropriateCountryCode
            } catch (e: NumberParseException) {
                Timber.d(e)
                isValid = false
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        if (!isValid) {
            state.update {
                it.copy(
                    isPhoneNumberValidated = false,
                    authError = AuthLoginError.InvalidPhoneNumber,
                )
            }
        }

        return isValid
    }
}
