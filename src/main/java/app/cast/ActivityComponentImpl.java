/*
 * Activity-scoped dependency holder. The constructor wraps ServiceFactory ids 0 to 7, each over
 * the application component, in providers. createMapFactory lists 24 view-model classes, each
 * mapped to TRUE, and getViewModelKeys turns a freshly built copy of that map into a
 * ViewModelKeyMap. getViewModelComponentBuilder hands out a new ViewModelComponentHolder carrying
 * the same application component and owner this object was built with.
 */
package app.cast;

import com.google.common.collect.ImmutableMap;

import provider.MapFactory;
import provider.Provider2;
import provider.ProviderFactory;

import holders.ViewModelComponentHolder;

import maps.ViewModelKeyMap;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ActivityComponentImpl extends BaseActivityComponent {
    /**
     * Application component passed to every ServiceFactory here and to each view-model component
     * builder.
     */
    public final AppComponentImpl dependencies;
    /**
     * Passed on unchanged to every builder made by getViewModelComponentBuilder.
     */
    public final ViewModelComponentImpl owner;
    public final Provider2 service0;
    public final Provider2 service1;
    public final Provider2 service2;
    public final Provider2 service3;
    public final Provider2 service4;
    public final Provider2 service5;
    public final Provider2 service7;

    public ActivityComponentImpl(AppComponentImpl dependencies, ViewModelComponentImpl owner) {
        this.dependencies = dependencies;
        this.owner = owner;
        // Every factory here gets the application component and 0 as its third argument; the ids
        // run from 0 to 7.
        this.service0 = ProviderFactory.create(new ServiceFactory(dependencies, 0, 0));
        this.service1 = ProviderFactory.create(new ServiceFactory(dependencies, 1, 0));
        this.service2 = ProviderFactory.create(new ServiceFactory(dependencies, 2, 0));
        this.service3 = ProviderFactory.create(new ServiceFactory(dependencies, 3, 0));
        this.service4 = ProviderFactory.create(new ServiceFactory(dependencies, 4, 0));
        this.service5 = ProviderFactory.create(new ServiceFactory(dependencies, 5, 0));
        ProviderFactory.create(new ServiceFactory(dependencies, 6, 0));
        this.service7 = ProviderFactory.create(new ServiceFactory(dependencies, 7, 0));
    }

    /**
     * Builds a new map on each call; since every value is TRUE, only the key set carries
     * information.
     */
    public final MapFactory createMapFactory() {
        // The 24 expected entries match the put calls below, so the map does not resize.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(24);
        // Guava's builder throws IllegalArgumentException at build time if a class is put twice,
        // so each key must appear once.
        Boolean boolValue = Boolean.TRUE;
        // The classes, and their order, match ViewModelLazyHolder.getHiltViewModelMap, where each
        // class maps to a provider instead of TRUE.
        ImmutableMap map = builder.put(app.subscription.state.SubscriptionState.class, boolValue)
                .put(app.player.state.PlayerViewModel.class, boolValue)
                .put(auth.otp.OtpViewModel.class, boolValue)
                .put(app.profile.ProfileViewModel.class, boolValue)
                .put(startup.SplashViewModel.class, boolValue)
                .put(app.main.MainViewModel.class, boolValue)
                .put(app.subscription.SubscriptionViewModel.class, boolValue)
                .put(app.settings.SettingsViewModel.class, boolValue)
                .put(app.onboarding.OnboardingViewModel.class, boolValue)
                .put(app.state2.StateViewModel2.class, boolValue)
                .put(feature.password.CreatePasswordViewModel.class, boolValue)
                .put(app.resetpassword.RefreshHolder.class, boolValue)
                .put(app.login.phone.PhoneNumberViewModel.class, boolValue)
                .put(overview.AccountOverviewViewModel.class, boolValue)
                .put(app.ui.action.ChannelViewModel.class, boolValue)
                .put(verification.CodeVerificationViewModel.class, boolValue)
                .put(app.search.SessionState.class, boolValue)
                .put(splash.VisibilityHandler.class, boolValue)
                .put(app.subscription.SubscriptionPackageDetailsViewModel.class, boolValue)
                .put(ag.PaywallViewModel.class, boolValue)
                .put(app.billing.BillingViewModel.class, boolValue)
                .put(offers.PaywallOffersViewModel.class, boolValue)
                .put(magiclogin.MagicLoginViewModel.class, boolValue)
                .put(app.more.viewmodel.SafeModeViewModel.class, boolValue)
                .build();
        return new MapFactory(map);
    }

    public final ViewModelKeyMap getViewModelKeys() {
        // Nothing is cached, so each call rebuilds the 24-entry map before wrapping it.
        return new ViewModelKeyMap(createMapFactory().get());
    }

    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call makes a new holder with 11 as its first argument, plus this component's
        // dependencies and owner.
        return new ViewModelComponentHolder(11, dependencies, owner);
    }

}
