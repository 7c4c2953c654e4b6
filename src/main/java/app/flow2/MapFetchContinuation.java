/*
 * Keeps the fields that fetchMap carries across a suspension (a map, an iterator, the current
 * element and a map entry) and calls fetchMap again with itself when resumed.
 */
package app.flow2;

import app.functions.CallbackHolder;
import continuation.AwaitContinuation;
import data.MapEntry;

import java.util.Iterator;
import java.util.Map;

/** Continuation state that resumes the holder's map fetch call. */
public final class MapFetchContinuation extends AwaitContinuation {

    public final CallbackHolder source;
    public Map map;
    public CallbackHolder cachedSource;
    public Iterator iterator;
    public Object current;
    public MapEntry item;
    public int state;
    public Object result;

    public MapFetchContinuation(CallbackHolder source, AwaitContinuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so state 2 becomes -2147483646 and the low bits are kept.
        state |= Integer.MIN_VALUE;
        return source.fetchMap(this);
    }
}
