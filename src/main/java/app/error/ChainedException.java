/*
 * A checked exception that passes its message and cause unchanged to Exception.
 */
package app.error;

public final class ChainedException extends Exception {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
