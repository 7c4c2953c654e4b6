/*
 * Trims a phone string and adds a leading + when absent, so " 123" becomes "+123" and "+123" stays
 * unchanged.
 */
package app.phone

object PhoneUtils {
    /** The mobile number as the backend takes it in JSON bodies: international form with a leading +. */
    @JvmStatic
    fun jsonV(phone: String): String {
        val trimmed = phone.trim()
        return if (trimmed.startsWith("+")) trimmed else "+$trimmed"
    }
}
