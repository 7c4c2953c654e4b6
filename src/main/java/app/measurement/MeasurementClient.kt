/*
 * Wraps the platform MeasurementManager in suspend functions. The status, source and trigger calls
 * each suspend a cancellable coroutine and pass its continuation, wrapped in AdItemStateMap, as
 * the outcome receiver. ErrorKind(0) fills the argument before it.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.buildinfo.AdItemStateMap
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(
    context: Context,
) {
    private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Suspends until the manager delivers the API status as an integer.
     */
    suspend fun getMeasurementApiStatus() = suspendCancellableCoroutine<Int> {
        manager.getMeasurementApiStatus(ErrorKind(0), AdItemStateMap(it))
    }

    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) =
        suspendCancellableCoroutine<Unit> {
            manager.registerSource(uri, inputEvent, ErrorKind(0), AdItemStateMap(it))
        }

    suspend fun registerTrigger(uri: Uri) = suspendCancellableCoroutine<Unit> {
        manager.registerTrigger(uri, ErrorKind(0), AdItemStateMap(it))
    }

    suspend fun registerWebSource(request: BaseDownloadService) = suspendCancellableCoroutine<Unit> {
        TODO()
    }

    suspend fun registerWebTrigger(
        request: ErrorLog,
    ) = suspendCancellableCoroutine<Unit> {
        TODO()
    }

    suspend fun deleteRegistrations(request: DeletionRequest) =
        suspendCancellableCoroutine<Unit> {
            TODO()
        }
}
