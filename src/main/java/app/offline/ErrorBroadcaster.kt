/*
 * Turns a download error into a local broadcast. It formats a message for the error code, filling
 * in the given replacement strings, then sends an intent that carries the content id, the numeric
 * code and that message.
 */
package app.offline

import android.content.Intent
import app.error.ErrorCode
import app.offline.util.ErrorCategories

/**
 * Because it implements the function type, an instance can be passed wherever an error callback is
 * expected and called as broadcaster(contentId, code, replacements).
 */
class ErrorBroadcaster(private val service: BaseDownloadService) : (String, ErrorCode, Array<String>) -> Unit {
    override fun invoke(contentId: String, errorCode: ErrorCode, replacements: Array<String>){
        // The replacements array is spread into the varargs of the message lookup.
        val errorMessage = ErrorCategories.getMessage(service, errorCode, *replacements)
        val intent = Intent(CALLBACK_ERROR_ACTION)
        intent.putExtra(CALLBACK_SOURCE_KEY, contentId)
        intent.putExtra(ERROR_CODE_KEY, errorCode.value)
        intent.putExtra(ERROR_MESSAGE_KEY, errorMessage)
        service.localBroadcastManager.c(intent)
    }

    companion object {
        /**
         * Receivers must register for this action and read the extras under the three keys below.
         */
        private const val CALLBACK_ERROR_ACTION = "com.bitmovin.player.callback.error"

        private const val CALLBACK_SOURCE_KEY = "callback_source"
        private const val ERROR_CODE_KEY = "error_code"
        private const val ERROR_MESSAGE_KEY = "error_message"
    }
}
