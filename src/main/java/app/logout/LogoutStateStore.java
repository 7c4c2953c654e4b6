package app.logout;

import collections.EmptyList;

import flow.CoroutineBuilders;
import flow.MutableStateFlow;

/**
 * Singleton holder for the shared logout state flow.
 */
public final class LogoutStateStore {
    public static final LogoutStateStore INSTANCE = new LogoutStateStore();
    /**
     * Starts out holding an empty list, not a LogoutState.
     */
    public static final MutableStateFlow logoutState = CoroutineBuilders.mutableStateFlow(EmptyList.INSTANCE);
}
