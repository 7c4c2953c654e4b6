/*
 * A ThumbnailResult carrying an error message, printed as Failure(message=...).
 */
package app.thumbnail

import re.ThumbnailResult

data class ThumbnailFailure(val message: String) : ThumbnailResult() {
    override fun toString(): String = "Failure(message=$message)"
}
