package castmedia

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Loads [request] on the receiver and suspends until the load's result arrives. */
suspend fun RemoteMediaClient.awaitLoad(request: MediaLoadRequestData): RemoteMediaClient.MediaChannelResult =
    suspendCancellableCoroutine { continuation ->
        load(request).setResultCallback { result -> continuation.resume(result) }
    }
