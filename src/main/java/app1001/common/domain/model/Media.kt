package app1001.common.domain.model

import android.os.Parcelable

sealed class Media : Parcelable {
    /**
     * Every subclass must be Parcelable and supply an asset and a progress.
     */
    abstract val asset: MediaAsset
    abstract val progressInSeconds: Int

    // By default a media item has no neighbours to navigate to; subclasses may override.
    open fun next(): Media? = null
    open fun previous(): Media? = null
    open fun hasNext(): Boolean = false
}
