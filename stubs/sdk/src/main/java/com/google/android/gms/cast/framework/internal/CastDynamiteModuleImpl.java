// Stand-in for Google Play services' Cast module, which no registry serves. The Cast framework
// (play-services-cast-framework 21.2.0) loads it through DynamiteModule under this class name and
// talks to it through the framework's module interfaces (internal.cast.zzah and what it hands out):
// the CastContext's implementation, its session manager (sessions starting and ending, session and
// cast state listeners) and each session's module side. It publishes the stand-in receivers
// (stub.cast.CastReceiver) as MediaRouter routes for the app's receiver application id
// (stub.cast.CastRouteProvider); selecting one starts a Cast session through the app's session
// provider, as the module does: the CastSession connects to the device, launches the receiver
// application and reports back; ending the session (or unselecting the route) ends it.
package com.google.android.gms.cast.framework.internal;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import stub.cast.CastRouteProvider;

public class CastDynamiteModuleImpl extends Binder implements com.google.android.gms.internal.cast.zzah {
    /**
     * This returns this object for any descriptor, unlike android.os.Binder, whose
     * queryLocalInterface gives the attached owner only when the descriptor matches and null
     * otherwise.
     */
    @Override public IInterface queryLocalInterface(String descriptor) { return this; }
    @Override public IBinder asBinder() { return this; }

    /** newCastContextImpl */
    @Override
    public com.google.android.gms.cast.framework.zzx zze(IObjectWrapper appContext, CastOptions options,
            com.google.android.gms.internal.cast.zzaj router, Map providers) {
        return new CastContextImpl((Context) ObjectWrapper.unwrap(appContext), options, router, providers);
    }

    /** newCastSessionImpl: the module side of a CastSession (its device connection reports here). */
    @Override
    public com.google.android.gms.cast.framework.zzaa zzf(CastOptions options, IObjectWrapper session,
            com.google.android.gms.cast.framework.zzu device) {
        return new CastSessionImpl(options, (SessionImpl) ObjectWrapper.unwrap(session), device);
    }

    /** newReconnectionServiceImpl: no reconnection service (sessions are not resumed after the app dies). */
    @Override
    public com.google.android.gms.cast.framework.zzah zzg(IObjectWrapper service, IObjectWrapper sessionManager, IObjectWrapper discoveryManager) {
        return null;
    }

    /** newSessionImpl: the module side of a Session ([app] is the app side: start, end, its Session object). */
    @Override
    public com.google.android.gms.cast.framework.zzak zzh(String category, String sessionId, com.google.android.gms.cast.framework.zzas app) {
        return new SessionImpl(category, sessionId, app);
    }

    /** newFetchBitmapTaskImpl: images are not fetched (no notification or lock screen art). */
    @Override
    public com.google.android.gms.cast.framework.media.internal.zzi zzi(IObjectWrapper task, com.google.android.gms.cast.framework.media.internal.zzk callback,
            int width, int height, boolean b, long maxBytes, int i1, int i2, int i3) {
        return null;
    }

    /** A plain local binder: the framework's interfaces extend IInterface. */
    abstract static class Local extends Binder implements IInterface {
        @Override public IBinder asBinder() { return this; }
    }

    /** The CastContext's implementation: its merged route selector, discovery and session managers. */
    static final class CastContextImpl extends Local implements com.google.android.gms.cast.framework.zzx {
        final Context appContext;
        final CastOptions options;
        final com.google.android.gms.internal.cast.zzaj router;
        Map<String, IBinder> providers;
        final SessionManagerImpl sessions = new SessionManagerImpl(this);
        final DiscoveryImpl discovery = new DiscoveryImpl();
        final RouteCallback routes = new RouteCallback(this);
        final Handler main = new Handler(Looper.getMainLooper());

        @SuppressWarnings("unchecked")
        CastContextImpl(Context appContext, CastOptions options, com.google.android.gms.internal.cast.zzaj router, Map providers) {
            this.appContext = appContext;
            this.options = options;
            this.router = router;
            this.providers = new HashMap<>(providers);
            main.post(this::startDiscovery);
        }

        String category() { return CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()); }

        Bundle selector() {
            return new MediaRouteSelector.Builder().addControlCategory(category()).build().asBundle();
        }

        /** Publishes the receivers for the app's receiver application and follows their routes. */
        void startDiscovery() {
            CastRouteProvider.publish(appContext, options.getReceiverApplicationId());
            try {
                router.zze(selector(), routes);
                router.zzd(selector(), MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
            sessions.castStateChanged();
        }

        @Override public Bundle zze() { return selector(); }
        @Override public com.google.android.gms.cast.framework.zzae zzf() { return discovery; }
        @Override public com.google.android.gms.cast.framework.zzam zzg() { return sessions; }
        /** App visibility (foreground / background) listener: not followed. */
        @Override public void zzh(com.google.android.gms.cast.framework.zzs listener) { }

        /** setReceiverApplicationId: new session providers; the routes follow the new id. */
        @Override
        @SuppressWarnings("unchecked")
        public void zzi(String appId, Map providers) {
            this.providers = new HashMap<>(providers);
            main.post(this::startDiscovery);
        }

        com.google.android.gms.cast.framework.zzaq provider() {
            IBinder binder = providers.get(category());
            return binder == null ? null : (com.google.android.gms.cast.framework.zzaq) binder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionProvider");
        }
    }

    static final class DiscoveryImpl extends Local implements com.google.android.gms.cast.framework.zzae {
        @Override public IObjectWrapper zze() { return ObjectWrapper.wrap(this); }
    }

    /** The MediaRouter's callback for the Cast routes: a selected route starts a session, an unselected one ends it. */
    static final class RouteCallback extends Local implements com.google.android.gms.internal.cast.zzal {
        private final CastContextImpl context;

        RouteCallback(CastContextImpl context) { this.context = context; }

        /** The module's version (older than the group-route handling). */
        @Override public int zze() { return 0; }
        @Override public void zzf(String routeId, Bundle extras) { context.sessions.castStateChanged(); }
        @Override public void zzg(String routeId, Bundle extras) { }
        @Override public void zzh(String routeId, Bundle extras) { context.sessions.castStateChanged(); }
        @Override public void zzi(String routeId, Bundle extras) throws android.os.RemoteException { context.sessions.start(routeId, extras); }
        @Override public void zzj(String groupRouteId, String routeId, Bundle extras) throws android.os.RemoteException { context.sessions.start(routeId, extras); }
        @Override public void zzk(String routeId, Bundle extras, int reason) throws android.os.RemoteException {
            if (context.sessions.current != null) context.sessions.end(reason == MediaRouter.UNSELECT_REASON_STOPPED);
        }
    }

    /** The session manager: the current session, session and cast state listeners. */
    static final class SessionManagerImpl extends Local implements com.google.android.gms.cast.framework.zzam {
        private final CastContextImpl context;
        final List<com.google.android.gms.cast.framework.zzao> sessionListeners = new CopyOnWriteArrayList<>();
        final List<com.google.android.gms.cast.framework.zzac> stateListeners = new CopyOnWriteArrayList<>();
        SessionImpl current;
        private int lastState = -1;

        SessionManagerImpl(CastContextImpl context) { this.context = context; }

        /** The cast state: connected or connecting with a session, else whether a Cast route is there. */
        @Override
        public int zze() {
            if (current != null) return current.connected ? CastState.CONNECTED : CastState.CONNECTING;
            try {
                return context.router.zzm(context.selector(), MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE)
                        ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE;
            } catch (android.os.RemoteException | RuntimeException e) {
                return CastState.NO_DEVICES_AVAILABLE;
            }
        }

        /** The current session's app-side Session object. */
        @Override
        public IObjectWrapper zzf() {
            try {
                return current == null ? ObjectWrapper.wrap(null) : current.app.zzc();
            } catch (android.os.RemoteException e) {
                return ObjectWrapper.wrap(null);
            }
        }

        @Override public IObjectWrapper zzg() { return ObjectWrapper.wrap(this); }

        @Override
        public void zzh(com.google.android.gms.cast.framework.zzac listener) {
            stateListeners.add(listener);
        }

        @Override
        public void zzi(com.google.android.gms.cast.framework.zzao listener) {
            sessionListeners.add(listener);
        }

        /** endCurrentSession */
        @Override
        public void zzj(boolean notify, boolean stopCasting) throws android.os.RemoteException {
            if (current != null) end(stopCasting);
        }

        @Override
        public void zzk(com.google.android.gms.cast.framework.zzac listener) throws android.os.RemoteException {
            for (com.google.android.gms.cast.framework.zzac l : stateListeners) if (same(l.zzb(), listener.zzb())) stateListeners.remove(l);
        }

        @Override
        public void zzl(com.google.android.gms.cast.framework.zzao listener) throws android.os.RemoteException {
            for (com.google.android.gms.cast.framework.zzao l : sessionListeners) if (same(l.zzb(), listener.zzb())) sessionListeners.remove(l);
        }

        /** startSession: selects the route the bundle names. */
        @Override
        public void zzm(Bundle bundle) {
            String routeId = bundle.getString("CAST_INTENT_TO_CAST_ROUTE_ID_KEY");
            if (routeId != null) {
                try {
                    context.router.zzi(routeId);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private static boolean same(IObjectWrapper a, IObjectWrapper b) {
            return ObjectWrapper.unwrap(a) == ObjectWrapper.unwrap(b);
        }

        /** Starts a session on the selected route through the app's session provider. */
        void start(String routeId, Bundle extras) throws android.os.RemoteException {
            if (current != null) end(false);
            com.google.android.gms.cast.framework.zzaq provider = context.provider();
            if (provider == null) return;
            SessionImpl session = (SessionImpl) ObjectWrapper.unwrap(provider.zzb(UUID.randomUUID().toString()));
            if (session == null) return;
            session.manager = this;
            current = session;
            session.connecting = true;
            for (com.google.android.gms.cast.framework.zzao l : sessionListeners) l.zzj(session.app.zzc());
            castStateChanged();
            session.app.zzf(extras);
            session.app.zzh(extras);
        }

        /** Ends the current session (stopping the receiver application when [stopCasting]). */
        void end(boolean stopCasting) throws android.os.RemoteException {
            SessionImpl session = current;
            if (session == null || session.disconnecting) return;
            session.disconnecting = true;
            for (com.google.android.gms.cast.framework.zzao l : sessionListeners) l.zzd(session.app.zzc());
            session.app.zzd(stopCasting);
            if (current == session) session.zzl(0);
        }

        void started(SessionImpl session, String sessionId) throws android.os.RemoteException {
            for (com.google.android.gms.cast.framework.zzao l : sessionListeners) l.zzi(session.app.zzc(), sessionId);
            castStateChanged();
        }

        /** The session is over (ended, or failed to start): listeners hear it, the route goes back to the phone. */
        void over(SessionImpl session, int error, boolean failedToStart) throws android.os.RemoteException {
            if (current != session) return;
            current = null;
            IObjectWrapper app = session.app.zzc();
            for (com.google.android.gms.cast.framework.zzao l : sessionListeners) {
                if (failedToStart) l.zzh(app, error); else l.zzc(app, error);
            }
            context.router.zzh();
            castStateChanged();
        }

        void castStateChanged() {
            int state = zze();
            if (state == lastState) return;
            lastState = state;
            for (com.google.android.gms.cast.framework.zzac l : stateListeners) {
                try {
                    l.zzc(state);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The module side of one session: its state, as the app-side Session reports it. */
    static final class SessionImpl extends Local implements com.google.android.gms.cast.framework.zzak {
        final String category;
        final String sessionId;
        final com.google.android.gms.cast.framework.zzas app;
        SessionManagerImpl manager;
        boolean connecting;
        boolean connected;
        boolean disconnecting;
        boolean suspended;

        SessionImpl(String category, String sessionId, com.google.android.gms.cast.framework.zzas app) {
            this.category = category;
            this.sessionId = sessionId;
            this.app = app;
        }

        @Override public int zze() { return 0; }
        @Override public int zzf() { return 0; }
        @Override public IObjectWrapper zzg() { return ObjectWrapper.wrap(this); }
        @Override public String zzh() { return category; }
        @Override public String zzi() { return sessionId; }
        /** notifyFailedToResumeSession */
        @Override public void zzj(int error) throws android.os.RemoteException { zzk(error); }

        /** notifyFailedToStartSession */
        @Override
        public void zzk(int error) throws android.os.RemoteException {
            connecting = false;
            connected = false;
            if (manager != null) manager.over(this, error, true);
        }

        /** notifySessionEnded */
        @Override
        public void zzl(int error) throws android.os.RemoteException {
            boolean wasStarted = connected || disconnecting;
            connecting = false;
            connected = false;
            disconnecting = false;
            if (manager != null) manager.over(this, error, !wasStarted);
        }

        /** notifySessionResumed */
        @Override public void zzm(boolean wasSuspended) throws android.os.RemoteException { zzn(sessionId); }

        /** notifySessionStarted */
        @Override
        public void zzn(String receiverSessionId) throws android.os.RemoteException {
            connecting = false;
            connected = true;
            suspended = false;
            if (manager != null) manager.started(this, receiverSessionId);
        }

        /** notifySessionSuspended */
        @Override
        public void zzo(int reason) throws android.os.RemoteException {
            suspended = true;
            if (manager != null) for (com.google.android.gms.cast.framework.zzao l : manager.sessionListeners) l.zzk(app.zzc(), reason);
        }

        @Override public boolean zzp() { return connected; }
        @Override public boolean zzq() { return connecting; }
        @Override public boolean zzr() { return !connected && !connecting && !disconnecting; }
        @Override public boolean zzs() { return disconnecting; }
        @Override public boolean zzt() { return false; }
        @Override public boolean zzu() { return suspended; }
    }

    /**
     * The module side of a CastSession: once its device connection is up it launches the receiver
     * application; the launch's outcome starts the session or fails it; ending disconnects.
     */
    static final class CastSessionImpl extends Local implements com.google.android.gms.cast.framework.zzaa {
        private final CastOptions options;
        private final SessionImpl session;
        private final com.google.android.gms.cast.framework.zzu device;
        private String receiverSessionId;

        CastSessionImpl(CastOptions options, SessionImpl session, com.google.android.gms.cast.framework.zzu device) {
            this.options = options;
            this.session = session;
            this.device = device;
        }

        /** disconnectFromDevice */
        @Override
        public void zze(boolean stopCasting, int reason) throws android.os.RemoteException {
            if (stopCasting && receiverSessionId != null) device.zze(receiverSessionId);
            receiverSessionId = null;
            device.zzb(reason);
        }

        /** The receiver application launched (or was joined). */
        @Override
        public void zzf(ApplicationMetadata metadata, String status, String sessionId, boolean wasLaunched) throws android.os.RemoteException {
            receiverSessionId = sessionId;
            session.zzn(sessionId);
        }

        /** The launch failed. */
        @Override
        public void zzg(int statusCode) throws android.os.RemoteException {
            device.zzb(statusCode);
            session.zzk(statusCode);
        }

        /** The device connection is up: launch the app's receiver application. */
        @Override
        public void zzh(Bundle connectionHint) throws android.os.RemoteException {
            device.zzd(options.getReceiverApplicationId(), options.getLaunchOptions());
        }

        /** The device connection failed or was lost. */
        @Override
        public void zzi(ConnectionResult result) throws android.os.RemoteException {
            device.zzb(result.getErrorCode());
            if (session.connected) session.zzl(result.getErrorCode()); else session.zzk(result.getErrorCode());
        }

        /** The device connection is suspended. */
        @Override
        public void zzj(int reason) throws android.os.RemoteException {
            session.zzo(reason);
        }
    }
}
