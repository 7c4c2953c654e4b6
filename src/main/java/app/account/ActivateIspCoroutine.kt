/*
 * Returns true only when the remote activation response's status is exactly "ok".
 */
package app.account

suspend fun AppRepository.activateIsp(activationCode: String): Boolean =
    getRemoteService().activateIsp(activationCode).status == "ok"
