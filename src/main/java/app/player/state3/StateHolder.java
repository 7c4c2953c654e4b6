/*
 * Wraps one mutable state flow created from an initial value; getValue reads that flow's current
 * value.
 */
package app.player.state3;

import stateflow.CoroutineBuilders;
import stateflow.MutableStateFlow;

public final class StateHolder {
    public final MutableStateFlow flow;

    public StateHolder(Object initialValue) {
        this.flow = CoroutineBuilders.create(initialValue);
    }

    public final Object getValue() {
        return this.flow.getValue();
    }
}
