package ag

import app.content.details.RepositoryCallRouter
import app1001.common.domain.model.subscription.ActivateVoucherResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException

/**
 * Redeems the voucher [code] through the router's one-key call (POST svod/vouchers/activate). A
 * refusal arrives as an error status whose body is the response with success false; it is
 * returned as that response, so its code and lock-out reach the screen.
 */
suspend fun RepositoryCallRouter.activate(code: String): Result<ActivateVoucherResponse> =
    fetchByKey(code).fold(
        onSuccess = { runCatching { it as ActivateVoucherResponse } },
        onFailure = { error ->
            val refusal = (error as? ResponseException)?.response
                ?.let { response -> runCatching { response.body<ActivateVoucherResponse>() }.getOrNull() }
            if (refusal != null) Result.success(refusal) else Result.failure(error)
        },
    )
