package flow;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Creation-extras key of the creation callback for view models with an assisted factory.
 */
public final class ViewModelKey implements CreationExtras.Key<Object> {
}
