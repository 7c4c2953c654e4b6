package app.uricache

import app.request.KeyContext

import android.content.ContentResolver
import android.net.Uri

internal class UriKeyGenerator : CacheKeyFactory {

    override fun key(data: Any, configuration: KeyContext): String {
        // Any data that is not a Uri makes this cast throw ClassCastException.
        val uri = data as Uri

        // Every other scheme keys on the URI text alone, so these entries ignore configuration
        // changes.
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return uri.toString()
        }

        // Resource URIs also key on the night-mode bits of the UI mode.
        return uri.toString() + '-' + (configuration.context.resources.configuration.uiMode and 0x30)
    }
}
