/*
 * Pairs a LoadStateCollector with an ErrorInfo in two final fields that are set only by the
 * constructor.
 */
package app.classref;

import collectors.LoadStateCollector;

import errors.ErrorInfo;

public final class ServiceBinding {
    public final LoadStateCollector descriptor;
    public final ErrorInfo factory;

    public ServiceBinding(LoadStateCollector layoutId, ErrorInfo factory) {
        this.descriptor = layoutId;
        this.factory = factory;
    }
}
