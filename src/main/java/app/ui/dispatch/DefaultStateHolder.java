package app.ui.dispatch;

import runtime.CompositionLocalKey;

/** Composition local whose default value comes from {@link MappedFlow}. */
public abstract class DefaultStateHolder {

    /**
     * The default is produced lazily by the factory only when no provider supplies a value.
     */
    public static final CompositionLocalKey defaultState =
            new CompositionLocalKey(MappedFlow.DEFAULT_FACTORY);
}
