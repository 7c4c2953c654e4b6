/*
 * Uploads report messages through a notifier that a controller exposes.
 */
package upload

/** Posts messages about uploads. */
fun interface UploadNotifier {
    fun post(message: String)
}

/** Controls uploads; [notifier] tells whether one may go on. */
interface UploadController {
    val notifier: UploadNotifier
}
