/*
 * Declares what an event serializer offers: list its items, parse a payload through an await
 * continuation, open a session from settings, host options, scope and context, describe or rename
 * an EventItem, and read or decode results. Only parse and read declare checked exceptions,
 * JSONException and IOException respectively, so their callers must handle them.
 */
package app.events.serialization;

import continuation.AwaitContinuation;
import host.HostOptions;
import payload.Payload;
import resume.ResumeHandle;
import scheduling.TaskContext;
import scheduling.TaskScope;
import session.SerializerSession;
import settings.SerializerSettings;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public interface EventSerializer {
    List getItems();

    Object parse(Payload payload, AwaitContinuation continuation) throws JSONException;

    SerializerSession create(SerializerSettings settings, HostOptions options, TaskScope scope, TaskContext context);

    String describe(EventItem event);

    Object read(ResumeHandle handle, Object gestureIo) throws IOException;

    Object decode(AwaitContinuation continuation);

    void setName(EventItem event, String name);
}
