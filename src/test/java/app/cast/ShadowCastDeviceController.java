/*
 * Stands in for the Cast device connection under Robolectric, answering its calls from a
 * CastReceiver chosen in the constructor by the device id in the Cast options. Connecting posts
 * its outcome to the main looper and reports it to the listener registered through zzk, so zzk
 * must have run before that post executes. Namespace and message calls, and the queries zza, zzb
 * and zzc, are forwarded to the receiver. Launch and stop arrive through write, which
 * ShadowGoogleApi.doWrite calls. The connected flag and application metadata are this shadow's own
 * state, set by those calls and read back by zzl and zzd. reset clears process-wide Cast and
 * MediaRouter singletons between tests.
 */
package app.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import stub.cast.CastReceiver;

/**
 * The Cast framework's connection to a Cast device (play-services-cast's device controller client,
 * com.google.android.gms.cast.zzbt, which Cast.zza makes for a CastSession) goes through Google Play
 * services' device controller service, which Robolectric lacks. This shadow connects it to the
 * stand-in receiver instead (stub.cast.CastReceiver, found by the session's CastDevice): connecting,
 * launching and stopping the receiver application, and the media channel's messages.
 * Calls the framework writes through GoogleApi.doWrite (launch / stop the receiver application) come
 * here (ShadowGoogleApi, write).
 */
@Implements(className = "com.google.android.gms.cast.zzbt", isInAndroidSdk = false)
public class ShadowCastDeviceController extends ShadowGoogleApi {
    /**
     * Posting to the main looper delivers the connection outcome after zze has returned, as a
     * callback on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * zze treats null as a device not on the network.
     */
    private CastReceiver receiver;
    /**
     * Set by zzk; zze's posted callback reads it, so a connect before registration would find it
     * null.
     */
    private com.google.android.gms.cast.zzq connectionListener;
    private boolean connected;
    private ApplicationMetadata metadata;

    @Implementation
    protected void __constructor__(Context context, Cast.CastOptions options) {
        // Read through field by its declared name, since the device is only reachable that way
        // here.
        CastDevice device = (CastDevice) field(options, "zza");
        receiver = CastReceiver.forDevice(device.getDeviceId());
    }

    /**
     * For a test's end (Robolectric calls no resetter of a shadow given by @Config): the Cast
     * framework's CastContext and androidx's global MediaRouter, process-wide singletons which
     * Robolectric does not reset with the Android state they are built on, are dropped, so the next
     * test's app builds its own.
     */
    public static void reset() {
        androidx.mediarouter.media.MediaRouter.resetGlobalRouter();
        try {
            // CastContext keeps its shared instance in this static field; set(null, null) clears
            // it.
            Field shared = com.google.android.gms.cast.framework.CastContext.class.getDeclaredField("zzd");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails loudly, so a mismatch stops the test instead of leaving the
            // old singleton for the next test.
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object target, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not those of its
            // superclasses; any miss becomes IllegalStateException.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** connect: the device answers (or, when it is not on the network, the connection fails). */
    @Implementation
    protected Task<Void> zze() {
        // The outcome is delivered later to the listener, so the caller sees an asynchronous
        // connect.
        main.post(() -> {
            if (receiver == null) {
                connectionListener.zzb(com.google.android.gms.common.ConnectionResult.NETWORK_ERROR);
            } else {
                connected = true;
                connectionListener.zza();
            }
        });
        // The task completes at once whatever the outcome; success or failure is only reported
        // through the listener.
        return Tasks.forResult(null);
    }

    /** disconnect */
    @Implementation
    protected Task<Void> zzf() {
        // Only the flag changes; the receiver and metadata are left as they were.
        connected = false;
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> zzg(String namespace) {
        return receiver.zzg(namespace);
    }

    @Implementation
    protected Task<Void> zzh(String namespace, String message) {
        return receiver.zzh(namespace, message);
    }

    @Implementation
    protected Task<Void> zzi(String namespace, Cast.MessageReceivedCallback callback) {
        return receiver.zzi(namespace, callback);
    }

    @Implementation
    protected void zzk(com.google.android.gms.cast.zzq listener) {
        connectionListener = listener;
    }

    @Implementation protected double zza() { return receiver.zza(); }
    @Implementation protected int zzb() { return receiver.zzb(); }
    @Implementation protected int zzc() { return receiver.zzc(); }
    @Implementation protected ApplicationMetadata zzd() { return metadata; }
    /**
     * Non-null only while the receiver has an application running.
     */
    @Implementation protected String zzj() { return receiver.applicationId() == null ? null : "Ready to cast"; }
    @Implementation protected boolean zzl() { return connected; }
    @Implementation protected boolean zzm() { return false; }

    /**
     * A call written through this connection (GoogleApi.doWrite): the framework's remote calls of
     * play-services-cast 21.2.0 are launchApplication (zzaz: app id), joinApplication (zzbg: app id)
     * and stopApplication (zzbd: session id); the others are not answered by the stand-in.
     */
    Task<?> write(TaskApiCall<?, ?> call) {
        // Two reflective hops through fields named zaa reach the remote call object; its class
        // name then selects the operation.
        Object remoteCall = field(field(call, "zaa"), "zaa");
        switch (remoteCall.getClass().getName()) {
            case "com.google.android.gms.cast.zzaz":
            case "com.google.android.gms.cast.zzbg":
                // Both launch and join read the application id from the remote call's zzb field.
                // The metadata is kept so zzd can return it afterwards.
                Cast.ApplicationConnectionResult launched = receiver.launch((String) field(remoteCall, "zzb"));
                metadata = launched.getApplicationMetadata();
                return Tasks.forResult(launched);
            case "com.google.android.gms.cast.zzbd":
                receiver.stopApplication();
                // Cleared so zzd reports no application after the stop.
                metadata = null;
                return Tasks.forResult(null);
            default:
                // Any other remote call fails with API_NOT_CONNECTED instead of being answered.
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
    }
}
