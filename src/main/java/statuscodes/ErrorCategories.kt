/*
 * Turns a Cast status code into its name using the Cast SDK's lookup.
 */
package statuscodes

import com.google.android.gms.cast.CastStatusCodes

/** Names of Cast status codes, for the session log. */
object ErrorCategories {
    fun reasonName(code: Int): String = CastStatusCodes.getStatusCodeString(code)
}
