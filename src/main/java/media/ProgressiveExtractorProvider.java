/*
 * A mutable holder for one activity's CreationExtras; the field stays null until something sets
 * it.
 */
package media;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of an activity while it lives (Hilt's SavedStateHandleHolder).
 */
public final class ProgressiveExtractorProvider {
    public CreationExtras creationExtras;
}
