/*
 * Load error policy that reads a fallback type and an optional error fallback config from the
 * player config when it is built. Retry count and retry delay use the superclass only for
 * FallbackType.Default and throw StateRegistrationException for any other type. Whether an error
 * allows fallback depends on which config variant is set.
 */
package app.player.exo

import app.state.ClientSettings
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.PlayerConfig
import datasource.InvalidResponseCodeException
import app.state.StateRegistrationException
import fallback.FallbackType
import loading.LoadErrorInfo
import java.io.IOException

class FallbackLoadErrorPolicy(playerConfig: PlayerConfig) : ClientSettings() {
    val fallbackType = playerConfig.h.a
    val loadErrorFallbackConfig: LoadErrorFallbackConfig? = playerConfig.j.u

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return if (fallbackType == FallbackType.Default) {
            super.getMinimumLoadableRetryCount(dataType)
        } else {
            throw StateRegistrationException()
        }
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        return if (fallbackType == FallbackType.Default) {
            super.getRetryDelayMsFor(loadErrorInfo)
        } else {
            throw StateRegistrationException()
        }
    }

    override fun isEligibleForFallback(exception: IOException): Boolean {
        // For HttpStatusCode, an exception that is not an InvalidResponseCodeException gives a
        // null code, which is not in the set, so the result is false.
        return when (val loadErrorFallbackConfig = loadErrorFallbackConfig) {
            is LoadErrorFallbackConfig.HttpStatusCode -> {
                (exception as? InvalidResponseCodeException)?.responseCode in loadErrorFallbackConfig.a
            }
            is LoadErrorFallbackConfig.Custom -> {
                // The callback result is cast to Boolean, so a non-Boolean return throws
                // ClassCastException.
                loadErrorFallbackConfig.a.invoke(exception) as Boolean
            }
            // With no config set, the superclass decides.
            null -> {
                super.isEligibleForFallback(exception)
            }
            else -> {
                throw StateRegistrationException()
            }
        }
    }
}
