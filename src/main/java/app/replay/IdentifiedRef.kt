/*
 * Pairs a RefTarget with a string id.
 */
package app.replay

import app.shared.RefTarget

internal class IdentifiedRef(val target: RefTarget, id: String) {
    val id = id
}
