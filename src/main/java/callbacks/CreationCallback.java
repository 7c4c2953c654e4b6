/*
 * Declares the one-method callback that turns a factory into a view model.
 */
package callbacks;

/**
 * Makes a view model from its assisted factory (Hilt's creation callback).
 */
public interface CreationCallback {
    Object invoke(Object factory);
}
