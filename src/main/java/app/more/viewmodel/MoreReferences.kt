/*
 * A single-method interface, so a lambda can supply the host's sign-out.
 */
package app.more.viewmodel

/** What the More screen asks of its host: signing the user out. */
fun interface MoreReferences {
    fun logout()
}
