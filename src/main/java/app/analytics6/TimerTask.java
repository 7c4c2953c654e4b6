/*
 * A single TimerListener whose type, chosen at construction, decides what each tick does. Type 0
 * sends a /ping with the fields that fit the current content and ad flags. Type 1 sends an
 * infinity session beat, but only when a session id exists. Type 2 sends /cdn when the CDN
 * switcher has entries and then posts an ActionRunnable to the main handler. Any other type resets
 * the session, stops its timer and fires stop. The tick value is sent as diffTime.
 */
package app.analytics6;

import android.os.Handler;

import app.ui.draw.ActionRunnable;

import app.fetch.VmapUtils;

import options.SessionOptions;

import common.SharedInstances;

import common.TimerListener;

import adapter.PlayerAdapterBase;

import flags.PlayerFlags;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class TimerTask implements TimerListener {
    public final int type;
    public final PlayerSession owner;

    public TimerTask(PlayerSession playerSession, int i) {
        this.type = i;
        this.owner = playerSession;
    }

    @Override
    public final void onTick(long currentTime) {
        int i = this.type;
        PlayerSession session = this.owner;
        switch (i) {
            case 0:
                session.getClass();
                HashMap params = new HashMap();
                params.put("diffTime", Long.toString(currentTime));
                RequestBuilder requestBuilder = session.requestBuilder;
                Map entitiesJson = requestBuilder.getEntities();
                if (!entitiesJson.isEmpty()) {
                    params.put("entities", VmapUtils.toJson(entitiesJson));
                }
                // These names tell buildFieldParams which values to fill. For example, content
                // that is playing and joined, with no ad, gives bitrate, throughput, fps,
                // playhead.
                LinkedList fields = new LinkedList();
                PlayerAdapterBase adapter = session.adapter;
                if (adapter != null) {
                    PlayerFlags flags = adapter.flags;
                    // Pause and playback fields exclude each other: a paused player sends only
                    // pauseDuration, while a playing one sends the rate fields.
                    if (flags.paused) {
                        fields.add("pauseDuration");
                    } else {
                        fields.add("bitrate");
                        fields.add("throughput");
                        fields.add("fps");
                        PlayerAdapterBase playerAdapter = session.adsAdapter;
                        if (playerAdapter != null && playerAdapter.flags.started) {
                            fields.add("adBitrate");
                        }
                    }
                    if (flags.joined) {
                        fields.add("playhead");
                    }
                    if (flags.buffering) {
                        fields.add("bufferDuration");
                    }
                    if (flags.seeking) {
                        fields.add("seekDuration");
                    }
                    session.adapter.getClass();
                }
                // Ad fields are checked on their own, so they are added even when there is no
                // content adapter.
                PlayerAdapterBase playerAdapter = session.adsAdapter;
                if (playerAdapter != null) {
                    PlayerFlags flags = playerAdapter.flags;
                    if (flags.started) {
                        fields.add("adPlayhead");
                        fields.add("adViewability");
                        fields.add("adViewedDuration");
                    }
                    if (flags.buffering) {
                        fields.add("adBufferDuration");
                    }
                    if (flags.paused) {
                        fields.add("adPauseDuration");
                    }
                }
                Map map = requestBuilder.buildFieldParams(params, fields, false, false);
                session.send("/ping", map);
                VmapUtils.logDebug("/ping");
                return;
            case 1:
                // Without a session id, this tick does nothing.
                if (((SessionOptions) session.infinity.options).sessionId != null) {
                    params = new HashMap();
                    params.put("diffTime", Long.toString(currentTime));
                    fields = new LinkedList();
                    fields.add("sessions");
                    map = session.requestBuilder.buildFieldParams(params, fields, false, false);
                    // The field parameters are passed again through buildParams for the beat path
                    // before sending.
                    map = session.requestBuilder.buildParams("/infinity/session/beat", map);
                    session.send("/infinity/session/beat", map);
                    session.getInfinitySession().getClass();
                    VmapUtils.logDebug("/infinity/session/beat");
                    return;
                }
                return;
            case 2:
                // /cdn is sent only when the switcher has entries, but the runnable below is
                // posted on every tick of this type.
                if (session.cdnSwitcher.getEntries(false).size() > 0) {
                    params = new HashMap();
                    map = session.requestBuilder.buildParams("/cdn", params);
                    session.send("/cdn", map);
                    VmapUtils.logDebug("/cdn");
                }
                Handler h = (Handler) SharedInstances.mainHandler.getValue();
                h.post(new ActionRunnable(session, 14));
                return;
            default:
                // Resets the session state and stops its timer before firing stop with no
                // parameters.
                session.resetState();
                session.timer.stop();
                session.fireStop((Map) null);
                return;
        }
    }
}
