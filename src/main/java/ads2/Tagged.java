/*
 * Timed item that also exposes an AdTag.
 */
package ads2;

public interface Tagged extends Timed {
    AdTag getTag();
}
