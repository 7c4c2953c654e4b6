/*
 * Adapts suspend calls on a MeasurementClient into ListenableFuture results for a
 * MeasurementManager subclass. Each delegating method starts a coroutine with async on
 * Dispatchers.Default and converts the Deferred with asListenableFuture. Callers get a future at
 * once while the client call runs in the background.
 */
package app.measurement.register

import android.net.Uri
import android.view.InputEvent
import app.concurrent.asListenableFuture
import app.measurement.DeletionRequest
import app.measurement.MeasurementClient
import app.measurement.WebSourceRequest
import app.measurement.WebTriggerRequest
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MeasurementManagerImpl(private val service: MeasurementClient) : MeasurementManager() {

    /**
     * Each call builds a new CoroutineScope with no owner, so no lifecycle cancels the coroutine.
     * The future completes with whatever the client call produces.
     */
    fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): ListenableFuture<Unit> =
        CoroutineScope(Dispatchers.Default).async { service.registerSource(attributionSource, inputEvent) }
            .asListenableFuture()

    fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> = throw NullPointerException()
    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> =
        CoroutineScope(Dispatchers.Default).async { service.registerTrigger(trigger) }.asListenableFuture()

    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> = throw NullPointerException()
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> =
        throw NullPointerException()

    /**
     * Resolves to the Int status that the client returns.
     */
    override fun getMeasurementApiStatus(): ListenableFuture<Int> =
        CoroutineScope(Dispatchers.Default).async { service.getMeasurementApiStatus() }.asListenableFuture()
}
