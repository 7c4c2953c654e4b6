/*
 * Fetches ISP information from the remote service and returns the response as is.
 */
package app.account

import app1001.common.domain.model.isp.ISPResponse

internal class ConfigurationLoader(
    private val repository: AppRepository
) {

    suspend fun load(): ISPResponse = repository.getRemoteService().getIspInfo()
}
