/*
 * Wraps a movie for playback with a resume position, and writes itself to a Parcel as the movie
 * followed by that position.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MovieMedia(
    override val asset: Movie,
    override val progressInSeconds: Int = if (asset.watchedProgress > 0.0f && asset.watchedProgress < 1.0f) {
        asset.progressInSeconds
    } else {
        0
    }
) : Media() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asset.writeToParcel(parcel, flags)
        parcel.writeInt(progressInSeconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovieMedia> {
        /**
         * This must read in the same order that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): MovieMedia {
            return MovieMedia(Movie.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MovieMedia?> {
            return arrayOfNulls(size)
        }
    }
}
