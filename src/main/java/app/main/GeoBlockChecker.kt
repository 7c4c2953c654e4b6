/*
 * Returns true when the app should be blocked. It reads the current configuration snapshot and
 * allows use when there is none, no geo rule, a rule that is off, or an empty country list.
 * Otherwise it compares the current country against the list.
 */
package app.main

import android.content.Context
import android.telephony.TelephonyManager
import app.config.coroutines.ConfigRepository
import availability.AvailabilityChecker
import java.util.Locale

/**
 * Whether the app is geo-blocked here: when the configuration's geo rule is restricted, the
 * country of the mobile network (else of the device locale) must be in its country list, or
 * outside it when the list names excluded countries.
 */
class GeoBlockChecker(private val repository: ConfigRepository, private val context: Context) : AvailabilityChecker {
    override suspend fun invoke(): Boolean {
        val geo = repository.stateFlow.value?.geo ?: return false
        if (!geo.restricted || geo.countries.isEmpty()) return false
        val networkCountry = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso
        val country = networkCountry?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
        val listed = geo.countries.any { it.equals(country, ignoreCase = true) }
        // Example: countries ["AE"] and country "ae" give listed true, so the result is false
        // (allowed) when excludeCountries is false, and true (blocked) when it is true.
        return if (geo.excludeCountries) listed else !listed
    }
}
