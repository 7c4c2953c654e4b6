/*
 * A mutable holder: kind and flag are fixed at construction, while value is public and stays null
 * until something assigns it.
 */
package app.lottie;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The creation extras an activity-retained component was made with (Hilt's SavedStateHandleHolder).
 */
public final class ProgressiveExtractorProvider {
    public final int kind;
    public final boolean flag;
    public CreationExtras value;

    public ProgressiveExtractorProvider(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
