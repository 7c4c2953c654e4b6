/*
 * Turns player adapter callbacks for a PlayerSession into analytics requests. Each handler builds
 * parameters with owner.requestBuilder.buildParams, sends them with owner.send under the event
 * path, and logs a notice. Join, pause and resume first check the ad adapter, and can finish an ad
 * break or adjust content flags and chronometers. The buffer-underrun and error requests also
 * carry an entities JSON when the entities map is not empty. Errors update the owner before the
 * request is built, and a fatal error calls handleFatal after sending.
 */
package app.analytics6;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.fetch.VmapUtils;

import common.SeekState;

import common.Clock;

import adapter.PlayerEventListener;

import adapter.PlayerAdapterBase;

import ads.AdAdapter;

import flags.AdFlags;

import flags.PlayerFlags;

public final class SessionEventListener implements PlayerEventListener {
    public final PlayerSession owner;

    public SessionEventListener(PlayerSession playerSession) {
        this.owner = playerSession;
    }

    /**
     * When no ad has started, this may fire start, finishes any ad break and sends /joinTime. When
     * an ad has started, nothing is sent: the content adapter's joined flag is cleared and its
     * join chrono start time is set to null instead.
     */
    @Override // adapter.PlayerEventListener
    public final void onJoinTime(Map map) {
        PlayerAdapterBase playerAdapter = owner.adsAdapter;
        if (playerAdapter == null || !playerAdapter.flags.started) {
            // Start fires only when the session is initiated but not yet started, and it runs
            // before /joinTime so the start request goes out first.
            if (owner.initiated && !owner.started) {
                owner.settings.getClass();
                owner.fireStart(map);
            }
            AdAdapter adAdapter = owner.adsAdapter;
            if (adAdapter != null) {
                AdAdapter.finishBreak(adAdapter);
            }
            Map responseMap = owner.requestBuilder.buildParams("/joinTime", map);
            owner.send("/joinTime", responseMap);
            VmapUtils.logNotice("/joinTime " + responseMap.get("joinDuration") + "ms");
            return;
        }
        PlayerAdapterBase adAdapter2 = owner.adapter;
        if (adAdapter2 != null) {
            adAdapter2.flags.joined = false;
            ((SeekState) adAdapter2.chronos.joinChrono).startTime = null;
        }
    }

    /**
     * The pause chrono starts when the content is buffering or seeking. Otherwise it starts only
     * while an ad has started. /pause is sent in every case, even when there is no content
     * adapter.
     */
    @Override // adapter.PlayerEventListener
    public final void onPause(Map map) {
        PlayerAdapterBase mediaAdapter = owner.adapter;
        if (mediaAdapter != null) {
            PlayerFlags flags = mediaAdapter.flags;
            if (!flags.buffering && !flags.seeking) {
                PlayerAdapterBase adAdapter = owner.adsAdapter;
                if (adAdapter != null && adAdapter.flags.started) {
                    ((SeekState) mediaAdapter.chronos.pauseChrono).start();
                }
            } else {
                ((SeekState) mediaAdapter.chronos.pauseChrono).start();
            }
        }
        Map responseMap = owner.requestBuilder.buildParams("/pause", map);
        owner.send("/pause", responseMap);
        VmapUtils.logNotice("/pause at " + responseMap.get("playhead") + "s");
    }

    @Override // adapter.PlayerEventListener
    public final void onResume(Map map) {
        AdAdapter playerAdapter = owner.adsAdapter;
        // An open ad break is finished before /resume is built, so the resume is never sent while
        // inAdBreak is still set.
        if (playerAdapter != null && ((AdFlags) playerAdapter.flags).inAdBreak) {
            AdAdapter.finishBreak(playerAdapter);
        }
        Map responseMap = owner.requestBuilder.buildParams("/resume", map);
        owner.send("/resume", responseMap);
        VmapUtils.logNotice("/resume " + responseMap.get("pauseDuration") + "ms");
    }

    @Override // adapter.PlayerEventListener
    public final void onSeek(Map extras) {
        // A seek is recorded with the given extras; the view continues.
        Map responseMap = owner.requestBuilder.buildParams("/seek", extras);
        owner.send("/seek", responseMap);
        VmapUtils.logNotice("/seek to " + responseMap.get("playhead") + "s");
    }

    /**
     * Only stamps pauseTime on the pause chrono when buffering begins during a pause; no request
     * is sent here.
     */
    @Override // adapter.PlayerEventListener
    public final void onBufferBegin() {
        PlayerAdapterBase mediaAdapter = owner.adapter;
        if (mediaAdapter != null && mediaAdapter.flags.paused) {
            SeekState seekState = (SeekState) mediaAdapter.chronos.pauseChrono;
            seekState.pauseTime = Clock.now();
        }
        VmapUtils.logNotice("Buffer begin");
    }

    @Override // adapter.PlayerEventListener
    public final void onBufferEnd(Map map) {
        // All buffer-end handling is left to the session.
        owner.fireBufferEnd(map);
    }

    @Override // adapter.PlayerEventListener
    public final void onBufferUnderrun(LinkedHashMap linkedHashMap) {
        RequestBuilder requestBuilder = owner.requestBuilder;
        Map responseMap = requestBuilder.buildParams("/bufferUnderrun", linkedHashMap);
        Map entitiesJson = requestBuilder.getEntities();
        // An empty entities map is left out entirely, not sent as an empty JSON value.
        if (!entitiesJson.isEmpty()) {
            responseMap.put("entities", VmapUtils.toJson(entitiesJson));
        }
        owner.send("/bufferUnderrun", responseMap);
        VmapUtils.logNotice("/bufferUnderrun to " + responseMap.get("playhead") + " in " + responseMap.get("bufferDuration") + "ms");
    }

    @Override // adapter.PlayerEventListener
    public final void onError(HashMap data) {
        owner.getClass();
        // The level must equal "fatal" exactly; a missing level counts as non-fatal.
        boolean isFatal = "fatal".equals(data.get("errorLevel"));
        // errorLevel is removed before the map goes to buildParams, so it is not sent as a
        // parameter.
        data.remove("errorLevel");
        owner.update(null);
        RequestBuilder requestBuilder = owner.requestBuilder;
        Map responseMap = requestBuilder.buildParams("/error", data);
        Map entitiesJson = requestBuilder.getEntities();
        if (!entitiesJson.isEmpty()) {
            responseMap.put("entities", VmapUtils.toJson(entitiesJson));
        }
        owner.send("/error", responseMap);
        VmapUtils.logNotice("/error  " + responseMap.get("errorCode"));
        // handleFatal runs only after the /error request has been sent.
        if (isFatal) {
            owner.handleFatal();
        }
    }
}
