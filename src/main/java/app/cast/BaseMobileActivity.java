/*
 * Activity base that creates its ActivityComponentLazy on first use under a lock and routes the
 * default view-model factory through ColorBox.wrapFactory. In onCreate it fetches a
 * ProgressiveExtractorProvider from that lazy component and fills the provider's creation extras
 * if they are unset. onDestroy clears those extras again, so they are only set between the two
 * callbacks.
 */
package app.cast;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.player.state.ContextListener;

import androidx.activity.ComponentActivity;

import component.ComponentManagerHolder;

import factories.ColorBox;

import manager.ActivityComponentLazy;

import media.ProgressiveExtractorProvider;

import mobile.app.Mobile1001Activity;

public abstract class BaseMobileActivity extends ComponentActivity implements ComponentManagerHolder {
    /**
     * Monitor used only for the one-time creation in getLazyComponent.
     */
    public final Object lock = new Object();
    /**
     * volatile so that a thread seeing it non-null outside the lock also sees a fully constructed
     * object.
     */
    public volatile ActivityComponentLazy lazyComponent;
    public boolean injected = false;
    /**
     * Stays null unless onCreate ran with an application that implements ComponentManagerHolder.
     */
    public ProgressiveExtractorProvider savedState;

    public BaseMobileActivity() {
        // The cast makes construction throw ClassCastException unless the concrete activity is a
        // Mobile1001Activity.
        this.addOnContextAvailableListener(new ContextListener((Mobile1001Activity) this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return this.getLazyComponent().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the component exists, and the
     * inner one stops two racing threads from each building one.
     */
    public final ActivityComponentLazy getLazyComponent() {
        if (this.lazyComponent == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.lazyComponent == null) {
                    this.lazyComponent = new ActivityComponentLazy(this);
                }
            }
        }

        return this.lazyComponent;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return ColorBox.wrapFactory(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ComponentManagerHolder application, no provider is fetched and savedState
        // stays null.
        if (this.getApplication() instanceof ComponentManagerHolder) {
            ProgressiveExtractorProvider provider = this.getLazyComponent().createSavedStateProvider();
            this.savedState = provider;
            // Extras already present are kept; the defaults are filled in only when none were set.
            if (provider.creationExtras == null) {
                provider.creationExtras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressiveExtractorProvider savedState = this.savedState;
        // Null when onCreate skipped fetching the provider, hence the check.
        if (savedState != null) {
            savedState.creationExtras = null;
        }

    }
}
