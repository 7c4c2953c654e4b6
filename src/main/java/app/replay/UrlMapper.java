/*
 * A single-method interface that turns a ViewMaskResolver and a LoggerDelegate into a String.
 */
package app.replay;

public interface UrlMapper {
    String map(ViewMaskResolver resolver, LoggerDelegate logger);
}
