/*
 * Reacts to flow values for an AudioTrackEventDispatcher owner, and kind chooses the value type.
 * Kind 0 maps connection states to a swap between selectionJob and playbackJob. Kind 1 takes a
 * per-track map with a selection, and any other kind takes a plain track list with a current
 * track. Both track branches hand the new map to dispatchTrackChanges before overwriting
 * trackSettings, audioTracks and activeTracks, and each leaves a different field empty.
 */
package app.audio.track;

import com.bitmovin.player.api.media.audio.AudioTrack;

import connection.ConnectionState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import selection.SelectedTrack;

import we.J_2;

public final class TrackSelectionCollector implements FlowCollector {
    public final int kind;
    public final AudioTrackEventDispatcher owner;

    public TrackSelectionCollector(AudioTrackEventDispatcher audioTrackEventDispatcher, int kind) {
        this.kind = kind;
        this.owner = audioTrackEventDispatcher;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Pair tracks;
        switch (this.kind) {
            case 0:
                ConnectionState connectionState = (ConnectionState) value;
                // Branches on the declaration order of the connection states.
                int ordinal = connectionState.ordinal();
                AudioTrackEventDispatcher audioTrackEventDispatcher = this.owner;
                // Ordinals 1 and 2 are ignored. 3 cancels playbackJob and stores a fresh
                // selectionJob, 0 does the reverse, and any other ordinal throws.
                if (ordinal == 1 || ordinal == 2) {
                    return Unit.INSTANCE;
                }
                Job coroutineJob;
                if (ordinal == 3) {
                    coroutineJob = audioTrackEventDispatcher.playbackJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    audioTrackEventDispatcher.selectionJob = J_2.D(audioTrackEventDispatcher.scope, null, null, new TrackStateLauncher(audioTrackEventDispatcher, null), 3);
                    return Unit.INSTANCE;
                } else if (ordinal != 0) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    coroutineJob = audioTrackEventDispatcher.selectionJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    audioTrackEventDispatcher.playbackJob = J_2.D(audioTrackEventDispatcher.scope, null, null, new TrackCollector(audioTrackEventDispatcher, null), 3);
                    return Unit.INSTANCE;
                }
            case 1:
                tracks = (Pair) value;
                AudioTrackEventDispatcher selectionOwner = this.owner;
                SelectedTrack selectedTrack = (SelectedTrack) tracks.getSecond();
                AudioTrack audioTrack = selectedTrack != null ? selectedTrack.track : null;
                Map param = (Map) tracks.getFirst();
                // Dispatch runs before the owner's fields change, so any owner field it reads
                // still holds the previous values.
                AudioTrackEventDispatcher.dispatchTrackChanges(selectionOwner, param, audioTrack);
                selectionOwner.trackSettings = param;
                List newTracks;
                List emptyTracks = EmptyList.INSTANCE;
                // In this branch audioTracks is always cleared. The selected track's entry in the
                // map becomes activeTracks, falling back to an empty list when nothing is selected
                // or the track has no entry.
                selectionOwner.audioTracks = emptyTracks;
                if (selectedTrack != null) {
                    newTracks = (List) param.get(selectedTrack.track);
                    if (newTracks == null) {
                        newTracks = emptyTracks;
                    }
                } else {
                    newTracks = emptyTracks;
                }
                selectionOwner.activeTracks = newTracks;
                return Unit.INSTANCE;
            default:
                Pair pair = (Pair) value;
                List trackList = (List) pair.getFirst();
                AudioTrack currentTrack = (AudioTrack) pair.getSecond();
                // Sizes the map for the list: Kotlin's mapCapacity turns 30 tracks into 41, and
                // any result below 16 is raised to 16, so 3 tracks give 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(trackList, 10));
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                Iterator it = trackList.iterator();
                while (it.hasNext()) {
                    // Each track becomes a key with an empty list, in list order, and a track
                    // listed twice collapses into one key.
                    linkedHashMap.put(it.next(), EmptyList.INSTANCE);
                }
                AudioTrackEventDispatcher listOwner = this.owner;
                AudioTrackEventDispatcher.dispatchTrackChanges(listOwner, linkedHashMap, currentTrack);
                // Here the per-track settings are emptied while audioTracks keeps the full list,
                // the reverse of the selection branch.
                listOwner.trackSettings = EmptyMap.INSTANCE;
                listOwner.audioTracks = trackList;
                listOwner.activeTracks = EmptyList.INSTANCE;
                return Unit.INSTANCE;
        }
    }
}
