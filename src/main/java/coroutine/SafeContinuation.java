/*
 * Lets one resumeWith call and one getOrThrow call meet in either order through a single volatile
 * result slot updated by compare-and-set. If resumeWith comes first, it stores the value and
 * getOrThrow returns it directly. If getOrThrow comes first, it stores COROUTINE_SUSPENDED and
 * returns it; the later resumeWith then marks the slot RESUMED and forwards the value to the
 * delegate. A second resume throws IllegalStateException.
 */
package coroutine;

import coroutine.internal.CoroutineStackFrame;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.Failure;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation2, CoroutineStackFrame {

    /**
     * The updater needs result to be a volatile field declared in this class, as it is.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation2 delegate;
    private volatile Object result;

    public SafeContinuation(Continuation2 delegate) {
        // Starts UNDECIDED, meaning neither side has acted yet.
        this(delegate, CoroutineSingletons.UNDECIDED);
    }

    public SafeContinuation(Continuation2 delegate, CoroutineSingletons initial) {
        this.delegate = delegate;
        this.result = initial;
    }

    public final Object getOrThrow() {
        Object outcome;
        Object current = this.result;
        Object undecided = CoroutineSingletons.UNDECIDED;
        // Example: with no result yet, the CAS to COROUTINE_SUSPENDED wins and the caller
        // suspends; if resumeWith stored 42 in the meantime, the CAS fails, the loop exits and 42
        // is read below and returned.
        if (current == undecided) {
            AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
            CoroutineSingletons value = CoroutineSingletons.COROUTINE_SUSPENDED;
            do {
                if (updater.compareAndSet(this, undecided, value)) {
                    return value;
                }
                current = updater.get(this);
            } while (current == undecided);

            current = this.result;
        }

        // RESUMED means the value already went to the delegate, so the caller still reports
        // suspension; a stored Failure rethrows its exception instead.
        if (current == CoroutineSingletons.RESUMED) {
            outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
        } else if (current instanceof Failure) {
            throw sneakyThrow(((Failure) current).exception);
        } else {
            outcome = current;
        }
        return outcome;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation2 delegate = this.delegate;
        // Null when the delegate is not itself a stack frame.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {
            Object current = this.result;
            Object expected = CoroutineSingletons.UNDECIDED;
            if (current == expected) {
                AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
                Object witness;
                do {
                    // Resume before getOrThrow: the value is parked here for getOrThrow to return,
                    // and the delegate is not called.
                    if (updater.compareAndSet(this, expected, result)) {
                        return;
                    }
                    witness = updater.get(this);
                } while (witness == expected);
            } else {
                // getOrThrow has already suspended, so the value must reach the delegate exactly
                // once, guarded by the move to RESUMED.
                expected = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (current == expected) {
                    AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
                    CoroutineSingletons value = CoroutineSingletons.RESUMED;
                    Object witness;
                    do {
                        if (updater.compareAndSet(this, expected, value)) {
                            this.delegate.resumeWith(result);
                            return;
                        }

                        witness = updater.get(this);
                    } while (witness == expected);
                } else {
                    // Any other state means a value was already delivered.
                    throw new IllegalStateException("Already resumed");
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so no check
        // happens at runtime and the original object propagates; the RuntimeException return type
        // lets getOrThrow write throw.
        throw (T) thrown;
    }
}
