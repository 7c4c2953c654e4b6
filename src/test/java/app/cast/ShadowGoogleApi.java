/*
 * Shadows GoogleApi.doWrite so that the Cast device controller client, whose shadow extends this
 * class, answers its own writes. Every other client's write runs the real method through
 * Robolectric's reflector.
 */
package app.cast;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A call the Cast framework writes through a Cast device connection (launch or stop the receiver
 * application) goes to that connection (ShadowCastDeviceController) instead of Google Play services;
 * every other GoogleApi's calls go their usual way.
 */
@Implements(className = "com.google.android.gms.common.api.GoogleApi", isInAndroidSdk = false)
public class ShadowGoogleApi {
    @RealObject private GoogleApi<?> realApi;

    @Implementation
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Task doWrite(TaskApiCall call) {
        // The check holds when Robolectric uses the subclass shadow for that client, which
        // inherits this doWrite.
        if (this instanceof ShadowCastDeviceController) return ((ShadowCastDeviceController) this).write(call);
        // @Direct calls the real doWrite rather than this shadow, so the call does not loop back
        // here.
        return reflector(GoogleApiReflector.class, realApi).doWrite(call);
    }

    @ForType(GoogleApi.class)
    interface GoogleApiReflector {
        @Direct
        Task doWrite(TaskApiCall call);
    }
}
