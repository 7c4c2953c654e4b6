/*
 * A view model that keeps the component and the holder it was built with. At construction it
 * copies the holder's value into the creationExtras of its own media.ProgressiveExtractorProvider.
 * onCleared sets that copy back to null. A ViewModel is cleared only when its owner finishes for
 * good, not on a configuration change, so the value lives across rotations and is dropped at the
 * end.
 */
package factories;

import androidx.lifecycle.ViewModel;

import app.cast.ViewModelComponentImpl;
import app.lottie.ProgressiveExtractorProvider;

/**
 * Keeps an activity-retained component across configuration changes (Hilt's
 * ActivityRetainedComponentViewModel).
 */
public final class ViewModelFactoryImpl extends ViewModel {
    public final ViewModelComponentImpl component;
    public final ProgressiveExtractorProvider holder;
    public final media.ProgressiveExtractorProvider savedState = new media.ProgressiveExtractorProvider();

    public ViewModelFactoryImpl(ViewModelComponentImpl component, ProgressiveExtractorProvider holder) {
        this.component = component;
        this.holder = holder;
        this.savedState.creationExtras = holder.value;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        savedState.creationExtras = null;
    }
}
