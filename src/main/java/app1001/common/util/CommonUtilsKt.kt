package app1001.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app1001.common.domain.model.Image
import timber.log.Timber

/**
 * This method tries to convert a [drawableName] parameter to a drawable id.
 * @receiver A [Context] to perform operation.
 * @param drawableName A name of the drawable resource.
 * @param defaultId An id that would be returned if the lookup of the specified [drawableName] fails with an exception.
 */
fun Context.getDrawableId(
  drawableName: String,
  defaultId: Int
): Int {
  return try {
    // getIdentifier returns 0 rather than throwing when no drawable has this name, so a missing
    // name yields 0, not defaultId.
    resources.getIdentifier(drawableName, "drawable", packageName)
  } catch (e: Exception) {
    defaultId
  }
}

/**
 * Gets the first image of the given [type], falling back to a related type
 * and then to the first image of the list.
 */
fun List<Image>.pickImageByType(
  type: Image.Type
): Image {
  return when (type) {
    Image.Type.Poster ->
      firstOrNull { it.type == type }
        ?: firstOrNull { it.type == Image.Type.PosterClean }
        ?: firstImageOrDefault()

    Image.Type.PosterClean ->
      firstOrNull { it.type == type }
        ?: firstOrNull { it.type == Image.Type.Poster }
        ?: firstImageOrDefault()

    Image.Type.Backdrop ->
      firstOrNull { it.type == type }
        ?: firstOrNull { it.type == Image.Type.BackdropClean }
        ?: firstImageOrDefault()

    Image.Type.BackdropClean ->
      firstOrNull { it.type == type }
        ?: firstOrNull { it.type == Image.Type.Backdrop }
        ?: firstImageOrDefault()

    Image.Type.Logo ->
      firstOrNull { it.type == type } ?: firstImageOrDefault()

    // Banner borrows Backdrop, not a clean variant, while Logo has no related type to fall back
    // on.
    Image.Type.Banner ->
      firstOrNull { it.type == type }
        ?: firstOrNull { it.type == Image.Type.Backdrop }
        ?: firstImageOrDefault()
  }
}

fun List<Image>.firstImageOrDefault(): Image {
  // An empty list gives a default Image, so callers never get null or an exception.
  return this.firstOrNull() ?: Image()
}

fun Context.sendEmail(to: String, subject: String, text: String?) {
  try {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "vnd.android.cursor.item/email"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, text)

    startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    // A missing email app and other failures are only logged, and the caller gets no signal.
    Timber.d(e)
  } catch (e: Throwable) {
    Timber.d(e)
  }
}

/** [runCatching] that logs the failure. */
inline fun <T> runCatchingWithLog(block: () -> T): Result<T> =
  runCatching(block).onFailure { Timber.e(it) }

/** [runCatching] on a receiver that logs the failure. */
inline fun <R, T> R.runCatchingWithLog(block: R.() -> T): Result<T> =
  runCatching(block).onFailure { Timber.e(it) }
