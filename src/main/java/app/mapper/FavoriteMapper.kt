/*
 * Turns the three image paths of a favourite or a continue-watching item into images on the
 * resizer host: a poster (2:3), a backdrop (16:9) and a square banner. Each image gets a direct
 * url and a template url that leaves room for resize transforms.
 */
package app.mapper

import app1001.common.domain.model.Image
import app1001.common.domain.model.continueWatching.ContinueWatchingItem
import app1001.common.service.login.model.FavoriteItem

/** Maps a favourite's image paths to images served through the image resizer. */
object FavoriteMapper {
    /**
     * Paths are joined by plain concatenation, with no slash added between resizer and path. For
     * example, resizer R and path a.jpg give url Ra.jpg and template R{transforms}/a.jpg.
     */
    fun mapImages(favorite: FavoriteItem, resizerUrl: String): List<Image> = listOf(
        Image(Image.Type.Poster, 2f / 3f, templateUrl = resizerUrl + "{transforms}/" + favorite.imageportrait, url = resizerUrl + favorite.imageportrait),
        Image(Image.Type.Backdrop, 16f / 9f, templateUrl = resizerUrl + "{transforms}/" + favorite.imagelandscape, url = resizerUrl + favorite.imagelandscape),
        Image(Image.Type.Banner, 1f, templateUrl = resizerUrl + "{transforms}/" + favorite.imagebanner, url = resizerUrl + favorite.imagebanner),
    )

    fun mapImages(item: ContinueWatchingItem, resizerUrl: String): List<Image> = listOf(
        Image(Image.Type.Poster, 2f / 3f, templateUrl = resizerUrl + "{transforms}/" + item.imagePortrait, url = resizerUrl + item.imagePortrait),
        Image(Image.Type.Backdrop, 16f / 9f, templateUrl = resizerUrl + "{transforms}/" + item.imageLandscape, url = resizerUrl + item.imageLandscape),
        Image(Image.Type.Banner, 1f, templateUrl = resizerUrl + "{transforms}/" + item.imageBanner, url = resizerUrl + item.imageBanner),
    )
}
