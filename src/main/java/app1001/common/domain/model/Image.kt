/*
 * Holds one artwork image of a given kind, with its aspect ratio and two URLs, and can travel
 * through kotlinx.serialization or Android Parcels. writeToParcel and the nested Creator write and
 * read the four fields in one fixed order, and CREATOR exposes that Creator. Companion helpers
 * pick the first image of a kind from a list, build three images from one resizer base URL, and
 * take the last path segment of image URLs.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val type: Type = Type.Poster,
    val aspectRatio: Float = 0f,
    val templateUrl: String = "",
    val url: String = ""
) : Parcelable, java.io.Serializable {

    /**
     * Field order here must match createFromParcel; the enum is written as its name so
     * Type.valueOf can rebuild it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeFloat(aspectRatio)
            writeString(templateUrl)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Type {
        Poster,
        PosterClean,
        Backdrop,
        BackdropClean,
        Logo,
        Banner
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                Type.valueOf(parcel.readString()!!),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()

        private const val TRANSFORM = "{transforms}"

        fun List<Image>.portraitImage() = firstOrNull { it.type == Type.Poster }

        fun List<Image>.landscapeImage() = firstOrNull { it.type == Type.Backdrop }

        fun List<Image>.bannerImage() = firstOrNull { it.type == Type.Banner }

        /**
         * Example: base "B" and portrait "p.jpg" give templateUrl "B{transforms}/p.jpg" and url
         * "Bp.jpg", with ratio 1/1.5, about 0.667; the base is joined with no separator.
         */
        fun imagesFromUrls(imageResizerServiceUrl: String, imagePortrait: String, imageLandscape: String, imageBanner: String): List<Image> {
            return listOf(
                Image(Type.Poster, 1 / 1.5f, imageResizerServiceUrl + TRANSFORM + "/" + imagePortrait, imageResizerServiceUrl + imagePortrait),
                Image(Type.Backdrop, (16 / 9f), imageResizerServiceUrl + TRANSFORM + "/" + imageLandscape, imageResizerServiceUrl + imageLandscape),
                Image(Type.Banner, 1f, imageResizerServiceUrl + TRANSFORM + "/" + imageBanner, imageResizerServiceUrl + imageBanner)
            )
        }

        /**
         * A null image yields an empty string; otherwise this is the text after the last slash of
         * url, for example "c.jpg" from "x/c.jpg".
         */
        fun Image?.lastSegment() = this?.let { it.url.split("/").lastOrNull() } ?: ""
        /**
         * JvmName keeps these plain functions from clashing on the JVM with the same-named
         * extensions, which compile to the same signature.
         */
        @JvmName("lastSegmentOf") fun lastSegment(image: Image?) = image.lastSegment()
        @JvmName("portraitImageOf") fun portraitImage(images: List<Image>) = images.portraitImage()
        @JvmName("landscapeImageOf") fun landscapeImage(images: List<Image>) = images.landscapeImage()
        @JvmName("bannerImageOf") fun bannerImage(images: List<Image>) = images.bannerImage()
        fun urlsFromImages(images: List<Image>): List<Pair<String, Type>> {
            val urls = images.map { image -> image.url.split("/").lastOrNull() to image.type }
            return urls.filter { it.first != null }.map { it.first!! to it.second }
        }
    }
}
