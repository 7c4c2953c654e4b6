/*
 * Holds a user id and a device id, either possibly null.
 */
package app.identity

data class Identity(val userId: String?, val deviceId: String?)
