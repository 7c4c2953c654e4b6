/*
 * Anything that exposes a time in seconds as a boxed Double.
 */
package ads2;

public interface Timed {
    Double getSeconds();
}
