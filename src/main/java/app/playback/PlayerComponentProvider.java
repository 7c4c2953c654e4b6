/*
 * Provider whose get builds one of five player components, picked by the variant fixed at
 * construction. The four constructors differ only in where the Arguments parameter sits. Three of
 * them hard-code variants 3, 4 and 2, and only the one taking an explicit int can select 0, 1 or
 * any other value. Each get reads the five Provider2 suppliers and the Arguments instance, casts
 * them to the types the chosen branch expects and constructs a new component from them, so the
 * same field supplies a different type depending on the variant.
 */
package app.playback;

import app.cast3.CastLoaderFactory;
import app.cast3.CastSessionHolder;
import app.cast3.RemoteSourceLoader;

import app.deficiency.DeficiencyNotifier;

import app.interstitial.InterstitialScheduler;
import app.interstitial.InterstitialService;

import app.mediasource.DashSourceDependencies;

import app.player.exo.ExoPlayer;

import app.player.state3.PlayerStore;
import app.player.state3.SourceStateStore;

import app.playback3.LicenseKeyHolder;
import app.playback3.PlayerEnvironment;
import app.playback3.SourceProvider;
import app.playback3.SourceRegistry;

import app.subscription2.EventEmitter;
import app.subscription2.SourceEventEmitter;

import baseurl.BaseUrlExclusionList;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.SourceLiveConfig;

import com.google.android.gms.cast.framework.CastContext;

import dash.DashTimeDelegate;

import drm.DrmManager;

import events.EventRouter;
import events.ScopeProvider;

import inject.Arguments;
import inject.Provider2;

import session.PlaybackEventSession;

import tracking.DependencyCreator;

public final class PlayerComponentProvider implements Provider2 {
    /**
     * Selects the branch in get; values 0 to 3 have their own case, and every other value,
     * including the 4 set by one constructor, falls to the default PlaybackEventSession branch.
     */
    public final int variant;
    /**
     * Despite its name this supplier yields a String only in cases 0 and 2; in case 1 it yields a
     * PlayerEnvironment, in case 3 a DependencyCreator and in the default branch an EventRouter.
     */
    public final Provider2 stringProvider;
    /**
     * Read through its instance field rather than a get call; it holds a PlayerConfig in cases 0,
     * 2 and 3, a SourceLiveConfig in case 1 and a LicenseKeyHolder in the default branch.
     */
    public final Arguments configProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    public final Provider2 fifthProvider;

    /**
     * Fixes variant 3, so get builds a RemoteSourceLoader; the field assignments are the same in
     * every constructor.
     */
    public PlayerComponentProvider(Arguments configProvider, Provider2 stringProvider, Provider2 secondProvider, Provider2 thirdProvider, Provider2 fourthProvider, Provider2 fifthProvider) {
        this.variant = 3;
        this.configProvider = configProvider;
        this.stringProvider = stringProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * The only constructor taking the variant as an argument, and so the only way to reach the
     * DrmSessionResolver and DashSourceDependencies branches (0 and 1).
     */
    public PlayerComponentProvider(Provider2 stringProvider, Arguments configProvider, Provider2 secondProvider, Provider2 thirdProvider, Provider2 fourthProvider, Provider2 fifthProvider, int variant) {
        this.variant = variant;
        this.stringProvider = stringProvider;
        this.configProvider = configProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Fixes variant 4, which has no case of its own and so builds a PlaybackEventSession through
     * the default branch.
     */
    public PlayerComponentProvider(Provider2 stringProvider, Provider2 secondProvider, Arguments configProvider, Provider2 thirdProvider, Provider2 fourthProvider, Provider2 fifthProvider) {
        this.variant = 4;
        this.stringProvider = stringProvider;
        this.secondProvider = secondProvider;
        this.configProvider = configProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Fixes variant 2, so get builds an InterstitialService.
     */
    public PlayerComponentProvider(Provider2 stringProvider, Provider2 secondProvider, Provider2 thirdProvider, Provider2 fourthProvider, Arguments configProvider, Provider2 fifthProvider) {
        this.variant = 2;
        this.stringProvider = stringProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.configProvider = configProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Casts are checked only at runtime: if a supplier returns a type other than the one the
     * branch expects, that cast throws ClassCastException before the component is constructed.
     * Every call constructs a new component, and each supplier is queried once, in the order
     * written.
     */
    @Override
    public final Object get() {
        switch (variant) {
            case 0: {
                String section = (String) stringProvider.get();
                PlayerConfig config = (PlayerConfig) configProvider.instance;
                PlayerStore store = (PlayerStore) secondProvider.get();
                SourceProvider sourceProvider = (SourceProvider) thirdProvider.get();
                DrmManager drm = (DrmManager) fourthProvider.get();
                SourceEventEmitter eventEmitter = (SourceEventEmitter) fifthProvider.get();
                return new DrmSessionResolver(section, config, store, sourceProvider, drm, eventEmitter);
            }
            case 1: {
                PlayerEnvironment environment = (PlayerEnvironment) stringProvider.get();
                // In this branch the Arguments value is a live config rather than a PlayerConfig.
                SourceLiveConfig liveConfig = (SourceLiveConfig) configProvider.instance;
                DashTimeDelegate timeDelegate = (DashTimeDelegate) secondProvider.get();
                CompositeLoaderFactory compositeLoaderFactory = (CompositeLoaderFactory) thirdProvider.get();
                BaseUrlExclusionList baseUrlExclusionList = (BaseUrlExclusionList) fourthProvider.get();
                SourceEventEmitter eventEmitter = (SourceEventEmitter) fifthProvider.get();
                return new DashSourceDependencies(environment, liveConfig, timeDelegate, compositeLoaderFactory, baseUrlExclusionList, eventEmitter);
            }
            case 2: {
                String section = (String) stringProvider.get();
                ScopeProvider scopeProvider = (ScopeProvider) secondProvider.get();
                SourceStateStore stateStore = (SourceStateStore) thirdProvider.get();
                ExoPlayer exoPlayer = (ExoPlayer) fourthProvider.get();
                PlayerConfig config = (PlayerConfig) configProvider.instance;
                InterstitialScheduler scheduler = (InterstitialScheduler) fifthProvider.get();
                return new InterstitialService(section, scopeProvider, stateStore, exoPlayer, config, scheduler);
            }
            case 3: {
                PlayerConfig config = (PlayerConfig) configProvider.instance;
                DependencyCreator dependencyCreator = (DependencyCreator) stringProvider.get();
                SourceProvider sourceProvider = (SourceProvider) secondProvider.get();
                CastContext castContext = (CastContext) thirdProvider.get();
                CastSessionHolder sessionHolder = (CastSessionHolder) fourthProvider.get();
                CastLoaderFactory castLoaderFactory = (CastLoaderFactory) fifthProvider.get();
                return new RemoteSourceLoader(config, dependencyCreator, sourceProvider, castContext, sessionHolder, castLoaderFactory);
            }
            default: {
                EventRouter eventRouter = (EventRouter) stringProvider.get();
                EventEmitter eventEmitter = (EventEmitter) secondProvider.get();
                LicenseKeyHolder licenseKeyHolder = (LicenseKeyHolder) configProvider.instance;
                PlayerEnvironment environment = (PlayerEnvironment) thirdProvider.get();
                DeficiencyNotifier deficiencyNotifier = (DeficiencyNotifier) fourthProvider.get();
                SourceRegistry sourceRegistry = (SourceRegistry) fifthProvider.get();
                return new PlaybackEventSession(eventRouter, eventEmitter, licenseKeyHolder, environment, deficiencyNotifier, sourceRegistry);
            }
        }
    }
}
