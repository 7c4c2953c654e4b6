// Stand-in for a Cast receiver device (a Chromecast running the app's receiver), which no registry serves.
// It takes the place of the device connection the Cast framework's RemoteMediaClient sends through
// (com.google.android.gms.cast.zzr in play-services-cast 21.2.0) and answers the media namespace as a
// receiver does: LOAD fetches the stream's manifest (its duration; a manifest that cannot be loaded
// fails the load), PLAY / PAUSE / SEEK / STOP change the playback, each answered with MEDIA_STATUS.
// It renders nothing; time advances while it plays. The receivers published to the Cast module's
// stand-in (published()) are found as Cast routes; a session connecting to one launches the
// receiver application on it (launch) and stops it when the session ends with stopCasting
// (stopApplication).
package stub.cast;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastReceiver implements com.google.android.gms.cast.zzr {
    public static final String MEDIA_NAMESPACE = "urn:x-cast:com.google.cast.media";

    private static final List<CastReceiver> published = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String deviceId;
    private final String friendlyName;
    private String applicationId;
    private String transportSessionId;
    private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();
    private int mediaSessionId = 0;
    private JSONObject media;
    private String playerState = "IDLE";
    private String idleReason;
    private double position;
    private long positionAtMs;

    public CastReceiver() { this("stand-in-receiver", "Living Room TV"); }

    public CastReceiver(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    /** The receivers found on the network: one, "Living Room TV". */
    public static synchronized List<CastReceiver> published() {
        if (published.isEmpty()) published.add(new CastReceiver());
        return Collections.unmodifiableList(new ArrayList<>(published));
    }

    /** The published receiver with [deviceId]; null when none. */
    public static synchronized CastReceiver forDevice(String deviceId) {
        for (CastReceiver receiver : published()) if (receiver.deviceId.equals(deviceId)) return receiver;
        return null;
    }

    public String deviceId() { return deviceId; }

    public String friendlyName() { return friendlyName; }

    /** The receiver application running on the device; null when none. */
    public synchronized String applicationId() { return applicationId; }

    /** This device as the Cast framework describes it (the route's CastDevice). */
    public CastDevice device() {
        try {
            java.lang.reflect.Constructor<CastDevice> constructor = CastDevice.class.getDeclaredConstructor(String.class, String.class, String.class,
                    String.class, String.class, int.class, List.class, int.class, int.class, String.class, String.class, int.class, String.class,
                    byte[].class, String.class, boolean.class, com.google.android.gms.cast.internal.zzz.class);
            constructor.setAccessible(true);
            return constructor.newInstance(deviceId, "127.0.0.1", friendlyName, "Chromecast", "1.0", 8009, new ArrayList<>(),
                    CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT, 0, deviceId, null, 0, null, null, null, false, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches (or joins) the receiver application [appId]: the result a device controller reports. */
    public synchronized Cast.ApplicationConnectionResult launch(String appId) {
        boolean launched = !appId.equals(applicationId);
        if (launched) {
            applicationId = appId;
            transportSessionId = UUID.randomUUID().toString();
        }
        String sessionId = transportSessionId;
        ApplicationMetadata metadata;
        try {
            java.lang.reflect.Constructor<ApplicationMetadata> constructor = ApplicationMetadata.class.getDeclaredConstructor(String.class, String.class,
                    List.class, List.class, String.class, android.net.Uri.class, String.class, String.class);
            constructor.setAccessible(true);
            metadata = constructor.newInstance(appId, "Receiver", new ArrayList<>(), Collections.singletonList(MEDIA_NAMESPACE), null, null, null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The launch always reports Status.RESULT_SUCCESS with the fixed status "Ready to cast",
        // whatever the application id; a real device can refuse a launch, for example for an
        // application it cannot run.
        return new Cast.ApplicationConnectionResult() {
            @Override public ApplicationMetadata getApplicationMetadata() { return metadata; }
            @Override public String getApplicationStatus() { return "Ready to cast"; }
            @Override public String getSessionId() { return sessionId; }
            @Override public boolean getWasLaunched() { return launched; }
            @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
        };
    }

    /** Stops the receiver application: its playback stops. */
    public synchronized void stopApplication() {
        applicationId = null;
        transportSessionId = null;
        playerState = "IDLE";
        idleReason = "CANCELLED";
        media = null;
    }

    /** Joins [client] to this receiver, as the framework does when a session's application connects. */
    public void connect(RemoteMediaClient client) {
        client.zzr(this);
        zzi(MEDIA_NAMESPACE, client);
    }

    /** Leaves the client, as the framework does when the session ends: the playback stops. */
    public void disconnect(RemoteMediaClient client) {
        client.zzr(null);
        zzg(MEDIA_NAMESPACE);
        playerState = "IDLE";
        idleReason = "CANCELLED";
        media = null;
    }

    /** The media of the last load (contentId, streamType, metadata, customData, duration); null when none. */
    public synchronized JSONObject loadedMedia() { return media; }

    public synchronized String playerState() { return playerState; }

    /** The playback position in seconds. */
    public synchronized double position() {
        return "PLAYING".equals(playerState) ? position + (System.currentTimeMillis() - positionAtMs) / 1000.0 : position;
    }

    @Override
    public Task<Void> zzh(String namespace, String message) {
        if (!MEDIA_NAMESPACE.equals(namespace)) return Tasks.forResult(null);
        try {
            JSONObject request = new JSONObject(message);
            long requestId = request.optLong("requestId");
            switch (request.optString("type")) {
                case "LOAD": load(request, requestId); break;
                case "PLAY": setState("PLAYING", requestId); break;
                case "PAUSE": setState("PAUSED", requestId); break;
                case "SEEK": seek(request, requestId); break;
                case "STOP": stop(requestId); break;
                case "GET_STATUS": sendStatus(requestId); break;
                // Commands other than the six above, such as SET_VOLUME or the QUEUE_ requests,
                // get INVALID_REQUEST here, while a real media receiver handles them.
                default: send(new JSONObject().put("type", "INVALID_REQUEST").put("requestId", requestId).put("reason", "INVALID_COMMAND"));
            }
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    private void load(JSONObject request, long requestId) throws JSONException {
        JSONObject loading = request.getJSONObject("media");
        boolean autoplay = request.optBoolean("autoplay", true);
        double start = request.optDouble("currentTime", 0);
        String url = loading.optString("contentUrl", loading.optString("contentId"));
        new Thread(() -> {
            Double duration = manifestDuration(url);
            main.post(() -> {
                try {
                    if (duration == null) {
                        synchronized (this) { playerState = "IDLE"; idleReason = "ERROR"; media = null; }
                        send(new JSONObject().put("type", "LOAD_FAILED").put("requestId", requestId));
                        return;
                    }
                    if (loading.optString("streamType").equals("BUFFERED")) loading.put("duration", duration);
                    synchronized (this) {
                        media = loading;
                        mediaSessionId++;
                        idleReason = null;
                        position = Math.max(0, start);
                        positionAtMs = System.currentTimeMillis();
                        playerState = autoplay ? "PLAYING" : "PAUSED";
                    }
                    sendStatus(requestId);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
        }).start();
    }

    private void setState(String state, long requestId) throws JSONException {
        synchronized (this) {
            if (media != null) {
                position = position();
                positionAtMs = System.currentTimeMillis();
                playerState = state;
            }
        }
        sendStatus(requestId);
    }

    private void seek(JSONObject request, long requestId) throws JSONException {
        synchronized (this) {
            if (media != null) {
                double target = request.has("relativeTime") ? position() + request.optDouble("relativeTime") : request.optDouble("currentTime", position());
                double duration = media.optDouble("duration", Double.MAX_VALUE);
                position = Math.max(0, Math.min(target, duration));
                positionAtMs = System.currentTimeMillis();
                String resume = request.optString("resumeState");
                if (resume.equals("PLAYBACK_START")) playerState = "PLAYING";
                else if (resume.equals("PLAYBACK_PAUSE")) playerState = "PAUSED";
            }
        }
        sendStatus(requestId);
    }

    private void stop(long requestId) throws JSONException {
        synchronized (this) {
            playerState = "IDLE";
            idleReason = "CANCELLED";
        }
        sendStatus(requestId);
        synchronized (this) { media = null; }
    }

    private void sendStatus(long requestId) throws JSONException {
        JSONArray statuses = new JSONArray();
        synchronized (this) {
            if (media != null || idleReason != null) {
                // The playback rate, supportedMediaCommands and volume are fixed values here,
                // while a real receiver reports its actual rate, volume and mute state.
                JSONObject status = new JSONObject()
                        .put("mediaSessionId", mediaSessionId)
                        .put("playbackRate", 1)
                        .put("playerState", playerState)
                        .put("currentTime", position())
                        .put("supportedMediaCommands", 15)
                        .put("volume", new JSONObject().put("level", 1).put("muted", false));
                if (idleReason != null) status.put("idleReason", idleReason);
                if (media != null) status.put("media", media);
                statuses.put(status);
            }
        }
        send(new JSONObject().put("type", "MEDIA_STATUS").put("requestId", requestId).put("status", statuses));
    }

    private void send(JSONObject message) {
        Cast.MessageReceivedCallback callback = callbacks.get(MEDIA_NAMESPACE);
        if (callback != null) main.post(() -> callback.onMessageReceived(null, MEDIA_NAMESPACE, message.toString()));
    }

    /** The stream's duration in seconds read from its DASH (mediaPresentationDuration) or HLS (#EXTINF) manifest; null when it cannot be loaded. */
    static Double manifestDuration(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) return null;
            String manifest;
            try (InputStream in = connection.getInputStream()) {
                manifest = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher dash = Pattern.compile("mediaPresentationDuration=\"PT(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?\"").matcher(manifest);
            if (dash.find()) {
                return (dash.group(1) == null ? 0 : Double.parseDouble(dash.group(1)) * 3600)
                        + (dash.group(2) == null ? 0 : Double.parseDouble(dash.group(2)) * 60)
                        + (dash.group(3) == null ? 0 : Double.parseDouble(dash.group(3)));
            }
            double total = 0;
            Matcher hls = Pattern.compile("#EXTINF:([\\d.]+)").matcher(manifest);
            while (hls.find()) total += Double.parseDouble(hls.group(1));
            // Any other content, such as a plain media file, gives null here and so fails the
            // load, whereas a real receiver can play such a file.
            return manifest.startsWith("#EXTM3U") ? total : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Task<Void> zzi(String namespace, Cast.MessageReceivedCallback callback) {
        callbacks.put(namespace, callback);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> zzg(String namespace) {
        callbacks.remove(namespace);
        return Tasks.forResult(null);
    }

    @Override public double zza() { return 1.0; }
    @Override public int zzb() { return -1; }
    @Override public int zzc() { return -1; }
    @Override public ApplicationMetadata zzd() { return null; }
    @Override public Task<Void> zze() { return Tasks.forResult(null); }
    @Override public Task<Void> zzf() { return Tasks.forResult(null); }
    @Override public String zzj() { return null; }
    @Override public void zzk(com.google.android.gms.cast.zzq listener) { }
    @Override public boolean zzl() { return false; }
    @Override public boolean zzm() { return true; }
    @Override public ApiKey getApiKey() { return null; }
}
