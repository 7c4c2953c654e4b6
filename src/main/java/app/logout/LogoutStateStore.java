/*
 * A process-wide singleton holding one MutableStateFlow of integer lists, which starts as an empty
 * list so it always has a value.
 */
package app.logout;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LogoutStateStore {
    public static final LogoutStateStore INSTANCE = new LogoutStateStore();
    public final MutableStateFlow<List<Integer>> logoutState = StateFlowKt.MutableStateFlow(Collections.<Integer>emptyList());
}
