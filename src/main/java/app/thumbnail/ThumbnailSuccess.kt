/*
 * A ThumbnailResult carrying a possibly null thumbnail, printed as Success(thumbnail=...).
 */
package app.thumbnail

import D7.Thumbnail
import re.ThumbnailResult

data class ThumbnailSuccess(val thumbnail: Thumbnail?) : ThumbnailResult() {
    override fun toString(): String = "Success(thumbnail=$thumbnail)"
}
