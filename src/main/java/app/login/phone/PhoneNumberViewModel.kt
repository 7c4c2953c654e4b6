package app.login.phone

import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.CountryRepository
import app.content.details.DispatchingFlow
import app.ui.support.CacheStore
import app.viewmodel.StateViewModel
import app1001.common.service.login.model.AuthLoginError
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

class PhoneNumberViewModel(
    val loginRepository: AccountActions,
    val smsRepository: AccountFacade,
    val countryRepository: CountryRepository,
    cacheStore: CacheStore
) :
    StateViewModel<PhoneNumberState>() {
    val state = MutableStateFlow(value = PhoneNumberState.initialState)

    init {
        // initialize the data flow
        DispatchingFlow(cacheStore.events as SharedFlow<*>, this@PhoneNumberViewModel, 6)
            .launchIn(viewModelScope)
    }

    override fun createState() = state

    fun validatePhoneNumber(): Boolean {
        val userState = state.value

        var isValid = true
        // Only +964 numbers are checked; every other country counts as valid without parsing.
        if (userState.selectedCountryData.code == "+964") {
            val userPhoneNumber = userState.userPhoneNumberTextFieldValue.text
            val userCountryCode = userState.selectedCountryData.code
            val phoneUtil = PhoneNumberUtil.getInstance()

            try {
                // toInt accepts the leading plus sign, so "+964" becomes 964.
                val appropriateCountryCode = phoneUtil.getRegionCodeForCountryCode(userCountryCode.toInt())
                val phoneNumber: Phonenumber.PhoneNumber =
                    phoneUtil.parse(userPhoneNumber, appropriateCountryCode)

                // A number valid for another region fails too, so the parsed region must match the
                // selected one.
                isValid = phoneUtil.isValidNumber(phoneNumber) &&
                        phoneUtil.getRegionCodeForNumber(phoneNumber) == appropriateCountryCode
            } catch (e: NumberParseException) {
                Timber.d(e)
                isValid = false
            } catch (e: Exception) {
                // Any other exception is logged but leaves isValid true, so the number is
                // accepted.
                Timber.d(e)
            }
        }

        // Validity is only ever cleared here, never set back to true; earlier errors stay until
        // something else replaces them.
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
