/*
 * Fills in dependencies for one of three activity types, or runs a delegate setup step for any
 * AppCompatActivity, depending on the id given at construction. For the three known activities it
 * reaches the app-wide component through the activity's own activity component and assigns fields
 * on the activity. Each of those branches checks and sets the activity's initialized flag first,
 * so repeat calls on the same activity do nothing.
 */
package app.player.state;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.asset.ContentRepository;
import app.cast.ActivityComponentImpl;
import app.cast.AppComponentImpl;
import app.cast.CastExpandedComponent;
import app.cast.Marker;
import app.content.details.ContentAssetObserver;
import app.content.details.ContentRatingController;
import app.content.details.RepositoryCallRouter;
import app.datastore.PreferenceStore;
import app.lifecycle.Injectable;
import app.localization.StringTemplates;
import app.prefs.ReferrerStore;
import app.ui.draw.OnBackInvokedHandler;

import app1001.common.domain.model.device.AppInfo;
import app1001.common.domain.model.device.DeviceType;

import mobile.app.Mobile1001Activity;
import mobile.app.ui.cast.AlsharCastExpandedActivity;
import mobile.feature.player.brightcove.BitmovinPlayerActivity;

public final class ActivityInjector implements Injectable {
    /**
     * Chooses the branch in inject. The target must be an instance of the activity class that
     * branch casts to, otherwise the cast throws ClassCastException.
     */
    public final int id;
    public final AppCompatActivity target;

    public ActivityInjector(AppCompatActivity appCompatActivity, int i) {
        this.id = i;
        this.target = appCompatActivity;
    }

    @Override
    public final void inject(OnBackInvokedHandler onBackInvokedHandler) {
        switch (this.id) {
            case 0:
                BitmovinPlayerActivity bitmovinPlayerActivity = (BitmovinPlayerActivity) this.target;
                if (!bitmovinPlayerActivity.initialized) {
                    // The flag is set before any field is assigned, so if a later step throws, the
                    // next inject call still skips this activity.
                    bitmovinPlayerActivity.initialized = true;
                    // The activity component is cast through UiMarker to ActivityComponentImpl.
                    // Its dependencies field is the app component that supplies every value below.
                    AppComponentImpl component = ((ActivityComponentImpl) (UiMarker) bitmovinPlayerActivity.getActivityComponent()).dependencies;
                    bitmovinPlayerActivity.stateHolder = (StringTemplates) component.stringTemplates.get();
                    // Values read with get() come from the app component, while the wrappers built
                    // here with new are fresh for each injection.
                    bitmovinPlayerActivity.syncBookmarksUseCase = new ContentAssetObserver((ContentRepository) component.carouselRepository.get(), 2);
                    ContentRatingController contentRatingController = (ContentRatingController) component.contentRatingController.get();
                    bitmovinPlayerActivity.contentLoader = new RepositoryCallRouter(component.getRepository(), 4);
                    AppInfo appInfo = (AppInfo) component.appInfo.get();
                    // Called last, after the activity's fields have been assigned.
                    component.injectDependencies();
                }
                break;
            case 1:
                Mobile1001Activity mobile1001Activity = (Mobile1001Activity) this.target;
                if (!mobile1001Activity.initialized) {
                    // Same guard as the first branch: the flag is set before the component is
                    // read, so a second call assigns nothing.
                    mobile1001Activity.initialized = true;
                    AppComponentImpl component2 = ((ActivityComponentImpl) (Marker) mobile1001Activity.getActivityComponent()).dependencies;
                    mobile1001Activity.deviceType = (DeviceType) component2.deviceType.get();
                    mobile1001Activity.appInfo = (AppInfo) component2.appInfo.get();
                    mobile1001Activity.navigator = new RepositoryCallRouter(component2.getRepository(), 4);
                    mobile1001Activity.sessionStore = (StringTemplates) component2.stringTemplates.get();
                    ContentRatingController contentRatingController2 = (ContentRatingController) component2.contentRatingController.get();
                    component2.getRepository();
                    // Wraps the preference store taken from the app component in a new
                    // ReferrerStore for this activity.
                    mobile1001Activity.globalPreferences = new ReferrerStore((PreferenceStore) component2.preferences.get());
                }
                break;
            case 2:
                AlsharCastExpandedActivity alsharCastExpandedActivity = (AlsharCastExpandedActivity) this.target;
                if (!alsharCastExpandedActivity.initialized) {
                    // Only the flag changes in this branch. The cast and getClass call that follow
                    // throw if the activity component is null or is not a CastExpandedComponent.
                    alsharCastExpandedActivity.initialized = true;
                    ((CastExpandedComponent) alsharCastExpandedActivity.getActivityComponent()).getClass();
                }
                break;
            default:
                // Path for any other id. It reads the delegate once, then calls into it and into
                // the saved-state registry under the key androidx:appcompat, in that fixed order.
                // There is no initialized guard here, so every call repeats these steps.
                AppCompatActivity appCompatActivity = this.target;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                delegate.a();
                appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.d();
                break;
        }
    }
}
