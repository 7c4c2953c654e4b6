/*
 * Tagged timed item that also reports a position as a string.
 */
package ads2;

public interface AdOffset extends Tagged {
    String getPosition();
}
