/*
 * Finds the newest last-known device location and relays listener callbacks to a second observer.
 * The LogEntry constructor only stores the owner. The Context constructor stores the flags and a
 * lazy GeocodingSession, so context and geocoderLazy hold different kinds of value depending on
 * the constructor used. f sets enabled and b, through markReady, sets ready, and each relays the
 * callback only while forwarding is true.
 */
package app.playback

import P2.C_2
import P2.D_2
import P2.i0_2
import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.location.GeocodingSession
import app.location.LocationLogger
import java.util.Locale

class LastKnownLocationSource : C_2 {
    // Either the Context used for location lookups or the LogEntry whose events are forwarded
    val context: Any

    var enabled = false

    var ready = false

    var forwarding = false

    // Either the lazily created GeocodingSession or the observer that events are forwarded to
    var geocoderLazy: Any? = null

    constructor(owner: LogEntry) {
        context = owner
    }

    constructor(context: Context, enabled: Boolean, ready: Boolean, forwarding: Boolean) {
        this.context = context
        this.enabled = enabled
        this.ready = ready
        this.forwarding = forwarding
        geocoderLazy = lazy { GeocodingSession(createGeocoder()) }
    }

    /**
     * Valid only when context holds a Context; Locale.ENGLISH sets the locale of geocoder results.
     */
    private fun createGeocoder(): Geocoder = Geocoder(context as Context, Locale.ENGLISH)

    /**
     * Relaying casts context to LogEntry and geocoderLazy to C_2, so it needs the LogEntry
     * constructor with an observer assigned to geocoderLazy.
     */
    fun markReady(source: D_2) {
        ready = true
        if (forwarding) {
            (geocoderLazy as C_2?)?.b(context as LogEntry)
        }
    }

    override fun f(source: D_2) {
        enabled = true
        if (forwarding) {
            (geocoderLazy as C_2?)?.f(context as LogEntry)
        }
    }

    override fun b(destination: i0_2) {
        markReady(destination as D_2)
    }

    /**
     * Builds the session on the first call, and fails with a cast error when geocoderLazy is not a
     * Lazy, as after the LogEntry constructor.
     */
    fun getSession(): GeocodingSession = (geocoderLazy as Lazy<*>).value as GeocodingSession

    @SuppressLint("MissingPermission")
    fun findLastKnownLocation(): Location? {
        if (!enabled) {
            return null
        }
        val context = context as Context
        // Either the coarse or the fine permission is enough; 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return null
        }
        val locationManager = context.getSystemService("location")
        if (locationManager !is LocationManager) {
            return null
        }
        val locationManager2 = locationManager
        val allProviders = try {
            // getProviders(true) lists only enabled providers, and a failure here is treated as
            // having no providers.
            locationManager2.getProviders(true)
        } catch (e: Exception) {
            null
        }
        if (allProviders == null) {
            return null
        }
        val locations = ArrayList<Location>()
        for (provider in allProviders) {
            // A provider that throws is logged and skipped, so the other providers are still
            // tried.
            val location = try {
                locationManager2.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                LocationLogger.log("Failed to get most recent location")
                null
            } catch (e: Exception) {
                LocationLogger.log("Failed to get most recent location")
                null
            }
            if (location != null) {
                locations.add(location)
            }
        }
        var mostRecent: Location? = null
        // Starting at -1 lets a fix with time 0 still win. Equal times keep the earlier fix, so
        // times 5, 9, 9 choose the first 9.
        var latestTime = -1L
        for (location in locations) {
            if (location.time > latestTime) {
                latestTime = location.time
                mostRecent = location
            }
        }
        return mostRecent
    }
}
