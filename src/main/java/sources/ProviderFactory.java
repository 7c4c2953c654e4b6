/*
 * Builds one of ten player components on demand from three held objects. factoryId, fixed at
 * construction, selects the component in get(); each call asks the held objects for values in
 * first, second, third order, casts them to the chosen constructor's parameter types and
 * constructs a fresh instance, so repeated calls never share a result. The held objects must
 * supply values of the types the chosen case expects.
 */
package sources;

import app.cast3.CastMessagingService;
import app.deficiency.DeficiencyReporter;
import app.subscription2.EventEmitter;
import app.subscription2.SourceEventEmitter;
import app.player.exo.ExoPlayer;
import loading.ResourceLoader;
import sensor.orientation.VrOrientationController;
import app.playback3.PlaybackStateController;
import app.playback3.SourceProvider;
import app.playback3.TimeShiftService;
import reporting.ReportingConfig;
import reporting.ReportingService;
import scope.AppCoroutineScope;
import scope.SourceCoroutineScope;
import settings.PlayerSettings;
import app.player.state3.PlayerStore;
import app.player.state3.SourceStateStore;
import app.subtitle.CastSubtitleController;
import app.subtitle.CueTrackManager;
import app.subtitle.SourceSubtitleSync;
import app.subtitle.SubtitleTrackListController;
import app.subtitle.SubtitleTrackSync;
import app.player.flow.TimeService;
import vr.VrHandler;
import vr.VrSettings;

public final class ProviderFactory implements Fb.d_2 {
    /**
     * Selects the component: 0 to 8 pick specific constructors, and any other value, negatives
     * included, builds a ReportingService.
     */
    public final int factoryId;
    /**
     * Held objects supply constructor arguments by position and are asked only when get() runs,
     * not at construction.
     */
    public final Fb.d_2 firstProvider;
    public final Fb.d_2 secondProvider;
    public final Fb.d_2 thirdProvider;

    public ProviderFactory(Fb.d_2 provider, Fb.d_2 provider2, Fb.d_2 provider3, int factoryId) {
        this.factoryId = factoryId;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        switch (this.factoryId) {
            case 0:
                // A wrong-typed value throws ClassCastException at its cast, aborting get() before
                // the later held objects are asked.
                return new AudioTrackSource((CastMessagingService) this.firstProvider.get(), (EventEmitter) this.secondProvider.get(), (SourceProvider) this.thirdProvider.get());
            case 1:
                return new PlaybackStateController((PlayerStore) this.firstProvider.get(), (EventEmitter) this.secondProvider.get(), (ExoPlayer) this.thirdProvider.get());
            case 2:
                return new TimeShiftService((PlayerStore) this.firstProvider.get(), (SourceProvider) this.secondProvider.get(), (TimeService) this.thirdProvider.get());
            case 3:
                return new SubtitleTrackListController((SourceCoroutineScope) this.firstProvider.get(), (SourceStateStore) this.secondProvider.get(), (SourceEventEmitter) this.thirdProvider.get());
            case 4:
                return new CueTrackManager((PlayerStore) this.firstProvider.get(), (EventEmitter) this.secondProvider.get(), (ExoPlayer) this.thirdProvider.get());
            case 5:
                return new SubtitleTrackSync((PlayerStore) this.firstProvider.get(), (AppCoroutineScope) this.secondProvider.get(), (PlayerSettings) this.thirdProvider.get());
            case 6:
                // Here the first held object must supply a String rather than a component.
                return new SourceSubtitleSync((String) this.firstProvider.get(), (SourceStateStore) this.secondProvider.get(), (SourceCoroutineScope) this.thirdProvider.get());
            case 7:
                return new CastSubtitleController((AppCoroutineScope) this.firstProvider.get(), (PlayerStore) this.secondProvider.get(), (CastMessagingService) this.thirdProvider.get());
            case 8:
                return new VrHandler((EventEmitter) this.firstProvider.get(), (VrOrientationController) this.secondProvider.get(), (VrSettings) this.thirdProvider.get());
            default:
                // Fallback for every factoryId outside 0 to 8.
                return new ReportingService((ResourceLoader) this.firstProvider.get(), (ReportingConfig) this.secondProvider.get(), (DeficiencyReporter) this.thirdProvider.get());
        }
    }
}
