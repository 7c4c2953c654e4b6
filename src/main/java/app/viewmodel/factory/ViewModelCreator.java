/*
 * Factory with two modes chosen by kind. Kind 0 builds one requested view model from the component
 * holder: it looks the class up among 22 lazy providers, then uses either that provider or a
 * creation callback from CreationExtras, failing when the class has neither or both, and it
 * registers a main-thread check to run when the view model is cleared. Any other kind treats
 * source as a Context, finds its Application and returns a new factory view model backed by a
 * fresh view-model component.
 */
package app.viewmodel.factory;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import callbacks.CreationCallback;

import com.google.common.collect.ImmutableMap;

import app.cast.AppComponentImpl;
import app.cast.ViewModelComponentImpl;
import app.cast.ViewModelLazyHolder;


import factories.ViewModelEntryPoint;
import factories.ViewModelFactoryImpl;

import flow.ViewModelKey;

import holders.ViewModelComponentHolder;

import re.JsonStreamDecoder;

import app.lottie.ProgressiveExtractorProvider;

import provider.Provider2;



import java.io.Closeable;

public final class ViewModelCreator implements ViewModelProvider.Factory {
    public final int kind;
    public final Object source;

    /**
     * kind picks the branch in create(), and source must have the type that branch casts to, or a
     * ClassCastException follows.
     */
    public ViewModelCreator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        // kind is fixed at construction, so one instance always takes the same branch.
        switch (this.kind) {
            case 0: {
                // A new guard for each created view model; it is wired up as a closeable at the
                // end of this branch.
                MainThreadGuard mainThreadGuard = new MainThreadGuard();
                ViewModelComponentHolder viewModelComponentHolder = (ViewModelComponentHolder) this.source;
                // The handle is built from extras, which throws IllegalArgumentException when they
                // lack the saved-state registry owner or the view-model store owner entries.
                SavedStateHandle savedState = SavedStateHandleSupport.createSavedStateHandle(extras);
                ViewModelLazyHolder lazyHolder = new ViewModelLazyHolder((AppComponentImpl) viewModelComponentHolder.first, (ViewModelComponentImpl) viewModelComponentHolder.second, savedState);
                ViewModelLazyHolder viewModelLazyHolder = (ViewModelLazyHolder) (ErrorLog) JsonStreamDecoder.decode(lazyHolder, ErrorLog.class);
                // Providers are keyed by the view model's class, so a class not listed gives a null provider.
                Provider2 provider = (Provider2) ImmutableMap.builderWithExpectedSize(22)
                        .put(app.subscription.state.SubscriptionState.class, viewModelLazyHolder.lazy0).put(app.player.state.PlayerViewModel.class, viewModelLazyHolder.lazy1)
                        .put(auth.otp.OtpViewModel.class, viewModelLazyHolder.lazy2).put(app.profile.ProfileViewModel.class, viewModelLazyHolder.lazy3)
                        .put(startup.SplashViewModel.class, viewModelLazyHolder.lazy4).put(app.main.MainViewModel.class, viewModelLazyHolder.lazy5)
                        .put(app.subscription.SubscriptionViewModel.class, viewModelLazyHolder.lazy6).put(app.settings.SettingsViewModel.class, viewModelLazyHolder.lazy7)
                        .put(app.onboarding.OnboardingViewModel.class, viewModelLazyHolder.lazy8).put(app.state2.StateViewModel2.class, viewModelLazyHolder.lazy9)
                        .put(feature.password.CreatePasswordViewModel.class, viewModelLazyHolder.lazy10).put(app.resetpassword.RefreshHolder.class, viewModelLazyHolder.lazy11)
                        .put(app.login.phone.PhoneNumberViewModel.class, viewModelLazyHolder.lazy12).put(overview.AccountOverviewViewModel.class, viewModelLazyHolder.lazy13)
                        .put(app.ui.action.ChannelViewModel.class, viewModelLazyHolder.lazy14).put(verification.CodeVerificationViewModel.class, viewModelLazyHolder.lazy15)
                        .put(app.search.SessionState.class, viewModelLazyHolder.lazy16).put(splash.VisibilityHandler.class, viewModelLazyHolder.lazy17)
                        .put(app.subscription.SubscriptionPackageDetailsViewModel.class, viewModelLazyHolder.lazy18).put(ag.PaywallViewModel.class, viewModelLazyHolder.lazy19)
                        .put(app.billing.BillingViewModel.class, viewModelLazyHolder.lazy20).put(offers.PaywallOffersViewModel.class, viewModelLazyHolder.lazy21)
                        .build().get(cls);
                ViewModelKey viewModelKey = ActivityViewModelFactory.VIEW_MODEL_KEY;
                // A missing callback reads as null; the branch below needs it null for
                // provider-built classes and non-null otherwise.
                CreationCallback creationCallback = (CreationCallback) extras.get(viewModelKey);
                ((ViewModelLazyHolder) (ErrorLog) JsonStreamDecoder.decode(lazyHolder, ErrorLog.class)).getClass();
                Object obj = ImmutableMap.of().get(cls);
                ViewModel a0_2Var;
                // Example: a class with a provider and no callback gets provider.get(); the same
                // class with a callback in extras throws IllegalStateException instead.
                if (obj == null) {
                    if (creationCallback != null) {
                        throw new IllegalStateException("Found creation callback but class " + cls.getName() + " does not have an assisted factory specified in @HiltViewModel.");
                    }
                    if (provider == null) {
                        throw new IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.getName() + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
                    }
                    a0_2Var = (ViewModel) provider.get();
                } else {
                    // A class found in both lookups fails with AssertionError before the callback
                    // is checked.
                    if (provider != null) {
                        throw new AssertionError("Found the @HiltViewModel-annotated class " + cls.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                    }
                    if (creationCallback == null) {
                        throw new IllegalStateException("Found @HiltViewModel-annotated class " + cls.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.");
                    }
                    a0_2Var = (ViewModel) creationCallback.invoke(obj);
                }
                // The closeable only runs assertMainThread, so clearing the view model off the
                // main thread throws.
                Closeable closeable = mainThreadGuard::assertMainThread;
                // If the view model is already cleared, the closeable runs at once instead of
                // being queued.
                a0_2Var.addCloseable(closeable);
                return a0_2Var;
            }
            default: {
                // extras are stored in the provider before the returned factory is built with it.
                ProgressiveExtractorProvider progressiveExtractorProvider = new ProgressiveExtractorProvider(7, false);
                progressiveExtractorProvider.value = extras;
                Context applicationContext = ((Context) this.source).getApplicationContext();
                // Unwrap context wrappers until the Application is reached.
                Context context = applicationContext;
                // Example: an Application returned directly exits at once; a ContextWrapper around
                // it takes one getBaseContext step; a non-wrapper that is not an Application
                // throws, naming the starting context.
                while (!(context instanceof Application)) {
                    if (!(context instanceof ContextWrapper)) {
                        throw new IllegalStateException("Could not find an Application in the given context: " + applicationContext);
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // The Application yields the app component through ViewModelEntryPoint, and its
                // self field feeds a new view-model component on each call.
                AppComponentImpl appComponentImpl2 = ((AppComponentImpl) (ViewModelEntryPoint) JsonStreamDecoder.decode((Application) context, ViewModelEntryPoint.class)).self;
                // The returned factory is itself the ViewModel instance handed back to the caller.
                return new ViewModelFactoryImpl(new ViewModelComponentImpl(appComponentImpl2), progressiveExtractorProvider);
            }
        }
    }
}
