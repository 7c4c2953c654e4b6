package app.uricache

import coil.key.Keyer
import coil.request.Options

import android.content.ContentResolver
import android.net.Uri

internal class UriKeyGenerator : Keyer<Any> {

    override fun key(data: Any, configuration: Options): String {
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
