/*
 * Turns a (code, message) warning callback into an ApiError emitted on the owner's event emitter.
 * Kind 0 requires an ImaAdController owner, and any other kind requires an ImaAdBreakTranslator; a
 * mismatched owner fails its cast when the callback is invoked.
 */
package ima.ads

import errors.ErrorCode
import events.ApiError

internal class ErrorForwarder(
    owner: Any,
    kind: Int
) : (ErrorCode, String) -> Unit {

     private val kind = kind
        private val owner = owner

        override fun invoke(code: ErrorCode, message: String) {
            when (kind) {
                0 -> (owner as ImaAdController).eventEmitter.emit(ApiError(code, message))
                else -> (owner as ImaAdBreakTranslator).eventEmitter.emit(ApiError(code, message))
            }
        }
    }
