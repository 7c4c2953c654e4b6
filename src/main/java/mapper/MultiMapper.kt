package mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl
import request.KeyContext
import util.isAssetUri

/**
 * Maps the input data depending on [kind]:
 *  - 0: a [ByteArray] into a [ByteBuffer]
 *  - 1: a [Uri] with scheme [ContentResolver.SCHEME_FILE] or no scheme into a [File]
 *  - 2: an [HttpUrl] into its string form
 *  - 3: a resource id into an android.resource [Uri]
 *  - 4: an android.resource [Uri] with a type and name into one with the numeric resource id
 *  - otherwise: a [String] into a [Uri]
 */
class MultiMapper(val kind: Int) {
  fun map(data: Any, keyContext: KeyContext): Any? {
  return when (kind) {
    0 -> ByteBuffer.wrap(data as ByteArray)
    1 -> run {
      val uri = data as Uri
      if (uri.isAssetUri) {
        null
      } else if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
        // An absolute path with at least one segment is required, so "/" alone or a relative path
        // maps to null.
        if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
          if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path?.let { File(it) }
          } else {
            // Without a scheme, the string form is the path itself.
            File(uri.toString())
          }
        } else {
          null
        }
      } else {
        null
      }
    }
    2 -> (data as HttpUrl).toString()
    3 -> run {
      val context = keyContext.context
      val resId = (data as Number).toInt()

      val resourceName = try {
        context.resources.getResourceEntryName(resId)
      } catch (e: Resources.NotFoundException) {
        return null
      }
      if (resourceName == null) return null
      // The name lookup only confirms that the id exists, and the URI carries the numeric id.
      Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + '/' + resId)
    }
      4 -> run {
      val uri = data as Uri

      return when {
        uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> null
        uri.authority.isNullOrBlank() -> null
        uri.pathSegments.size != 2 -> null
        else -> run {
          val authority = uri.authority ?: ""
          val res = keyContext.context.packageManager.getResourcesForApplication(authority)
          val id = res.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
          // An unknown type or name throws here instead of returning null like the checks above.
          if (id == 0) error("Invalid android.resource URI: $uri")
          Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
        }
      }
    }
    else -> Uri.parse(data as String)
  }
  }
}
