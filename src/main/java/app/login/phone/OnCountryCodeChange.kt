/*
 * UI event with a newly picked country; handling it also clears authError.
 */
package app.login.phone

import app.country.CountryData

data class OnCountryCodeChange(
    val countryData: CountryData,
) : PhoneNumberUiEvent
