/*
 * Single-method factory that produces an EventSerializer for a given HostContext.
 */
package app.events.serialization;

import host.HostContext;

public interface SerializerFactory {
    EventSerializer create(HostContext context);
}
