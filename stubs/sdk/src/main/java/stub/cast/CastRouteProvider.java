// Stand-in for Google Play services' Cast module's device discovery, which no registry serves: it
// publishes the stand-in receivers (CastReceiver.published()) to the app's MediaRouter as remote
// playback routes for the app's receiver application (the Cast control categories), each route's
// extras holding its CastDevice as Play services' Cast routes do, so the cast button lists them.
package stub.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;

public final class CastRouteProvider extends MediaRouteProvider {
    private static CastRouteProvider instance;

    private CastRouteProvider(Context context) {
        super(context);
    }

    /** Publishes the receivers as routes for [appId] (call on the main thread). */
    public static synchronized void publish(Context context, String appId) {
        MediaRouter router = MediaRouter.getInstance(context);
        if (instance == null || instance.getContext() != context.getApplicationContext()) {
            if (instance != null) router.removeProvider(instance);
            instance = new CastRouteProvider(context.getApplicationContext());
            router.addProvider(instance);
        }
        MediaRouteProviderDescriptor.Builder routes = new MediaRouteProviderDescriptor.Builder();
        for (CastReceiver receiver : CastReceiver.published()) {
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CastMediaControlIntent.categoryForCast(appId));
            filter.addCategory("com.google.android.gms.cast.CATEGORY_CAST");
            filter.addCategory(CastMediaControlIntent.categoryForRemotePlayback(appId));
            Bundle extras = new Bundle();
            receiver.device().putInBundle(extras);
            routes.addRoute(new MediaRouteDescriptor.Builder(receiver.deviceId(), receiver.friendlyName())
                    .setDescription("Chromecast")
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                    .setVolumeMax(20)
                    .setVolume(20)
                    .setEnabled(true)
                    .setCanDisconnect(true)
                    .setExtras(extras)
                    .build());
        }
        // The routes are those CastReceiver.published() holds at this call, and receivers added
        // later show only after another publish, unlike Play services, which keeps discovering
        // devices while a scan is active.
        instance.setDescriptor(routes.build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        // RouteController's methods do nothing by default, so selecting these routes or changing
        // their volume reaches no receiver, whereas Play services' Cast routes talk to the device.
        return new RouteController() { };
    }
}
