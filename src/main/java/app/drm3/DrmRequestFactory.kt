/*
 * Builds the HTTP license callback for Widevine, PlayReady or NagraConnect DRM configs and wraps
 * it into a session object. createDrmSessionManager calls createLicenseRequest. That method picks
 * a download source type from the config class and stacks a loader factory under a user-agent data
 * source factory. It then copies the config's non-null headers into the callback's key request
 * properties and attaches the type's certificate handler through applyCertificate. ClearKey and
 * unrecognised configs stop with an exception before any callback exists.
 */
package app.drm3

import app.event.CallbackAdapter
import certificate.CertificateHandler
import app.player.media.LoaderDataSourceFactory
import app.player.media.UserAgentDataSourceFactory
import app.error.ChainedException
import holder.OwnerHolder
import license.HttpLicenseCallback
import app.deficiency.EventLogger
import logging.LogCategory
import network.DefaultSourceUri
import network.SourceUri
import player.PlayerDefaults
import source.DownloadSourceType
import app.ui.compose.ComposeUtils
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.PlayReadyConfig
import com.bitmovin.player.api.drm.WidevineConfig

object DrmRequestFactory {
    /**
     * Builds the license callback with no adapter, the default player config and a CallbackAdapter
     * over the transport as its logger, then passes it on with a fresh empty header map and an
     * empty int array.
     */
    fun createDrmSessionManager(config: DrmConfig, userAgent: String, transport: com.google.firebase.perf.transport.a_2): C2.K_2 {
        val license = createLicenseRequest(

            drmConfig = config,
            userAgent = userAgent,
            adapter = null,
            playerConfig = PlayerDefaults.config,
            logger = CallbackAdapter(transport, 24),
            DefaultSourceUri()

        )
        val keyRequest = HashMap<String, String>()
        val uuid = n2.e_2.a
        val drmScheme = C2.D_2.d
        val emptyList = IntArray(0)
        val clientSetting = Id.a_2()
        val drmSession = C2.h_2(
                config.b,
                drmScheme,
                license,
                keyRequest,
                false,
                emptyList,
                true,
                clientSetting,
                300000L

        )

        return C2.K_2(drmSession, C2.p())
    }

    fun createLicenseRequest(drmConfig: DrmConfig,
                             userAgent: String,
                             adapter: CallbackAdapter?,
                             playerConfig: PlayerConfig,
                             logger: EventLogger,
                             networkEngine: SourceUri):
            HttpLicenseCallback {
        // Set only in the Widevine branch, and read again below to pick the Widevine certificate.
        var isWidevine = false

        // ClearKey throws IllegalStateException and any unlisted type throws ChainedException, so
        // only the three supported types reach the factories.
        val downloadSourceType = when (drmConfig) {

            is WidevineConfig -> {

                isWidevine = true

                DownloadSourceType.DrmLicenseWidevine

            }

            is ClearKeyConfig -> throw IllegalStateException("Unexpected networking setup for ClearKey requested.")

            is NagraConnectConfig -> {

                DownloadSourceType.DrmLicenseNagraConnect

            }

            is PlayReadyConfig -> DownloadSourceType.DrmLicensePlayReady

            else -> throw ChainedException("Unsupported DRM config: $drmConfig", null)

        }

        // True only for a PlayReady config whose a member is non-null; Widevine and NagraConnect
        // configs always give false here.
        val widevineHeeft2Leven = drmConfig is PlayReadyConfig && drmConfig.a != null

        // The network engine is wrapped with ComposeUtils.wrap(…, false) first; the optional
        // adapter is passed through as given, including null.
        val loaderFactory = LoaderDataSourceFactory(

            downloadSourceType,
            ComposeUtils.wrap(networkEngine, false), adapter

        )

        // Layers the user agent, player config and logger over the loader factory; the result is
        // handed to the callback below.
        val dataSourceFactory = UserAgentDataSourceFactory(userAgent, downloadSourceType, loaderFactory, playerConfig, logger)

        val callback = HttpLicenseCallback(drmConfig.a, widevineHeeft2Leven, dataSourceFactory)

        // A null header map is treated as empty, so the copy and the count check below still work.
        val unfilteredDrmConfigHeaders = drmConfig.c ?: emptyMap()


        // Keeps only entries whose key and value are both non-null; for example {A→x, null→y,
        // B→null} keeps just A→x.
        val filterNotNull = mutableMapOf<String, String>()

        unfilteredDrmConfigHeaders.forEach {
            if (it.key != null && it.value != null) {
                filterNotNull[it.key] = it.value
            }

        }


        // Dropped entries are logged once; with the example above the count is 3 − 1 = 2 and the
        // listed keys are [null, B].
        if (filterNotNull.size != unfilteredDrmConfigHeaders.size) {

            val filteredUnSpecified = unfilteredDrmConfigHeaders.size - filterNotNull.size

            val message = "There are $filteredUnSpecified DRM HTTP header with `null` key or value. Filtered header key values: ${unfilteredDrmConfigHeaders.keys - filterNotNull.keys}"

            logger.log(LogCategory.General, message)

        }


        filterNotNull.forEach {
            // Each write holds the lock of keyRequestProperties, so it cannot interleave with
            // other code that synchronizes on the same map.
            synchronized(callback.keyRequestProperties) {
                callback.keyRequestProperties[it.key] = it.value
            }
        }


        when {

            // Each supported type supplies its own certificate handler from its config.
            isWidevine -> {

                applyCertificate(callback, (drmConfig as WidevineConfig).g)

            }

            drmConfig is NagraConnectConfig -> {

                val certificate = (drmConfig as NagraConnectConfig).g

                applyCertificate(callback, certificate)

            }

            drmConfig is PlayReadyConfig -> {

                applyCertificate(callback, (drmConfig as PlayReadyConfig).f)

            }

        }

        return callback

    }

    /**
     * Apply the given [certificateHandler] to the given [mediaDrmCallback] if a
     * [certificateHandler] is specified.
     */
    fun applyCertificate(mediaDrmCallback: HttpLicenseCallback, certificateHandler: CertificateHandler?) {
        // A null handler does nothing, so any requestHandler the callback already has is kept.
        if (certificateHandler != null) {
            mediaDrmCallback.requestHandler = OwnerHolder(certificateHandler)
        }
    }


}
