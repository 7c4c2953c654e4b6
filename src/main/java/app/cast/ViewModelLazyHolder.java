/*
 * Per-SavedStateHandle component that builds 24 SwitchingProviders, each given the application
 * component, this holder and an index from 0 to 23. getHiltViewModelMap publishes them keyed by
 * view-model class. The constructor only builds and stores the providers, and each rebuilt map
 * hands out those same provider instances. The assisted map it returns is empty.
 */
package app.cast;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Provider;

import provider.Provider2;

public final class ViewModelLazyHolder extends BaseComponent {
    /**
     * Stored as given; each provider receives this holder and so can reach the handle through this
     * public field.
     */
    public final SavedStateHandle handle;
    public final Provider2 lazy0;
    public final Provider2 lazy1;
    public final Provider2 lazy2;
    public final Provider2 lazy3;
    public final Provider2 lazy4;
    public final Provider2 lazy5;
    public final Provider2 lazy6;
    public final Provider2 lazy7;
    public final Provider2 lazy8;
    public final Provider2 lazy9;
    public final Provider2 lazy10;
    public final Provider2 lazy11;
    public final Provider2 lazy12;
    public final Provider2 lazy13;
    public final Provider2 lazy14;
    public final Provider2 lazy15;
    public final Provider2 lazy16;
    public final Provider2 lazy17;
    public final Provider2 lazy18;
    public final Provider2 lazy19;
    public final Provider2 lazy20;
    public final Provider2 lazy21;
    public final Provider2 lazy22;
    public final Provider2 lazy23;

    public ViewModelLazyHolder(AppComponentImpl appComponent, ViewModelComponentImpl viewModelComponent, SavedStateHandle handle) {
        this.handle = handle;
        // The index is the only argument that differs among the 24 providers, so changing it
        // changes what the class paired with that field in getHiltViewModelMap receives.
        this.lazy0 = new SwitchingProvider(appComponent, this, 0);
        this.lazy1 = new SwitchingProvider(appComponent, this, 1);
        this.lazy2 = new SwitchingProvider(appComponent, this, 2);
        this.lazy3 = new SwitchingProvider(appComponent, this, 3);
        this.lazy4 = new SwitchingProvider(appComponent, this, 4);
        this.lazy5 = new SwitchingProvider(appComponent, this, 5);
        this.lazy6 = new SwitchingProvider(appComponent, this, 6);
        this.lazy7 = new SwitchingProvider(appComponent, this, 7);
        this.lazy8 = new SwitchingProvider(appComponent, this, 8);
        this.lazy9 = new SwitchingProvider(appComponent, this, 9);
        this.lazy10 = new SwitchingProvider(appComponent, this, 10);
        this.lazy11 = new SwitchingProvider(appComponent, this, 11);
        this.lazy12 = new SwitchingProvider(appComponent, this, 12);
        this.lazy13 = new SwitchingProvider(appComponent, this, 13);
        this.lazy14 = new SwitchingProvider(appComponent, this, 14);
        this.lazy15 = new SwitchingProvider(appComponent, this, 15);
        this.lazy16 = new SwitchingProvider(appComponent, this, 16);
        this.lazy17 = new SwitchingProvider(appComponent, this, 17);
        this.lazy18 = new SwitchingProvider(appComponent, this, 18);
        this.lazy19 = new SwitchingProvider(appComponent, this, 19);
        this.lazy20 = new SwitchingProvider(appComponent, this, 20);
        this.lazy21 = new SwitchingProvider(appComponent, this, 21);
        this.lazy22 = new SwitchingProvider(appComponent, this, 22);
        this.lazy23 = new SwitchingProvider(appComponent, this, 23);
    }

    /**
     * The view-model providers keyed by the view models' own classes.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new immutable map on each call; the expected size matches the 24 puts, and
        // Guava's build throws IllegalArgumentException on a repeated class. The raw Map cast
        // drops the builder's generic types so the result fits the declared return type, with each
        // Provider2 cast to Provider. The keys, and their order, match
        // ActivityComponentImpl.createMapFactory.
        return (Map) ImmutableMap.builderWithExpectedSize(24)
                .put(app.subscription.state.SubscriptionState.class, (Provider) lazy0)
                .put(app.player.state.PlayerViewModel.class, (Provider) lazy1)
                .put(auth.otp.OtpViewModel.class, (Provider) lazy2)
                .put(app.profile.ProfileViewModel.class, (Provider) lazy3)
                .put(startup.SplashViewModel.class, (Provider) lazy4)
                .put(app.main.MainViewModel.class, (Provider) lazy5)
                .put(app.subscription.SubscriptionViewModel.class, (Provider) lazy6)
                .put(app.settings.SettingsViewModel.class, (Provider) lazy7)
                .put(app.onboarding.OnboardingViewModel.class, (Provider) lazy8)
                .put(app.state2.StateViewModel2.class, (Provider) lazy9)
                .put(feature.password.CreatePasswordViewModel.class, (Provider) lazy10)
                .put(app.resetpassword.RefreshHolder.class, (Provider) lazy11)
                .put(app.login.phone.PhoneNumberViewModel.class, (Provider) lazy12)
                .put(overview.AccountOverviewViewModel.class, (Provider) lazy13)
                .put(app.ui.action.ChannelViewModel.class, (Provider) lazy14)
                .put(verification.CodeVerificationViewModel.class, (Provider) lazy15)
                .put(app.search.SessionState.class, (Provider) lazy16)
                .put(splash.VisibilityHandler.class, (Provider) lazy17)
                .put(app.subscription.SubscriptionPackageDetailsViewModel.class, (Provider) lazy18)
                .put(ag.PaywallViewModel.class, (Provider) lazy19)
                .put(app.billing.BillingViewModel.class, (Provider) lazy20)
                .put(offers.PaywallOffersViewModel.class, (Provider) lazy21)
                .put(magiclogin.MagicLoginViewModel.class, (Provider) lazy22)
                .put(app.more.viewmodel.SafeModeViewModel.class, (Provider) lazy23)
                .build();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty, so no class gets an assisted factory from this holder.
        return ImmutableMap.of();
    }

}
