/*
 * Builds the country list once, when CountryCatalog is first used, and exposes that list directly
 * as a List.
 */
package app.country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Every region libphonenumber knows, with its dial code and English name, Iraq first; the
 * sign-in screen starts from it until the configuration's country list arrives.
 */
object CountryCatalog : List<CountryData> by buildCatalog()

private fun buildCatalog(): List<CountryData> {
    /**
     * Region codes, dial codes and English names all come from libphonenumber and the JVM's locale
     * data, with nothing fetched.
     */
    val util = PhoneNumberUtil.getInstance()
    val countries = util.supportedRegions.map { region ->
        CountryData(region, "+" + util.getCountryCodeForRegion(region), Locale("", region).getDisplayCountry(Locale.ENGLISH))
    }.sortedBy { it.name }
    /**
     * The list is stable-sorted by English name, then the IQ entry is moved to the front, and
     * every other entry keeps its alphabetical order.
     */
    return countries.filter { it.countryCode == "IQ" } + countries.filter { it.countryCode != "IQ" }
}
