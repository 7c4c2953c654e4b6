/*
 * Groups the settings for one named identity instance: API keys, storage provider, storage
 * directory and file name, and an optional logger.
 */
package app.identity

import app.flow2.IdentityStorageProvider
import app.logging.Logger

import java.io.File

data class IdentityConfiguration(
    val instanceName: String,
    val apiKey: String?,
    val experimentApiKey: String? = null,
    val identityStorageProvider: IdentityStorageProvider,
    val storageDirectory: File,
    val fileName: String,
    val logger: Logger?
)
